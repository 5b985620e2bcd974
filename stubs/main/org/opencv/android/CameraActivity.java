// STUB: stands in for OpenCV's Android CameraActivity, the plain Activity that ApiCompat names.
package org.opencv.android;

import android.app.Activity;

public class CameraActivity extends Activity {
}
