// STUB: stands in for OpenCV's Android loader, whose natives are Android-only. It loads the Linux
// natives served in org.openpnp:opencv (x86_64 or ARMv8) instead.
package org.opencv.android;

public class OpenCVLoader {

    /** Loads the native library; says whether that worked. */
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
