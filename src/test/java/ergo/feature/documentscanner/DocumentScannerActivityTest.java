/*
 * Checks that the scanner screen finishes cancelled with the invalid-camera toast when the camera
 * permission is granted but Robolectric provides no camera.
 */
package ergo.feature.documentscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.zalnenia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentScannerActivityTest {

    @Test
    public void withoutCameraTheScreenEndsCancelledWithTheCaptureError() throws InterruptedException {
        // with the permission the camera is tried; Robolectric has none
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Setup only starts the camera work. The failure and the finishing arrive later, so the
        // activity is polled below.
        final DocumentScannerActivity activity = Robolectric.buildActivity(DocumentScannerActivity.class).setup().get();

        // CameraX starts on its own threads and answers through the main looper
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            // Each round runs what has been posted to the main looper so far, then sleeps 50 ms.
            // At most 400 rounds allows roughly 20 seconds before the assertions run.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // Checked again because the loop can also end by running out of rounds.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.document_capture_error_invalid_camera), ShadowToast.getTextOfLatestToast());
    }
}
