/*
 * Apart from the empty noOp, each method forwards its arguments to one platform call and returns
 * the result. The calls are: build a NotificationChannel, start a KeyGenParameterSpec.Builder,
 * request permissions, or check one permission. None adds checks or fallbacks of its own. The
 * overloads take specific activity types, so callers can pass those activities directly.
 */
package ergo.app;

import android.app.NotificationChannel;
import android.security.keystore.KeyGenParameterSpec;

public final class ApiCompat {

    /**
     * Empty body, so calling it has no effect.
     */
    public static void noOp() {
    }

    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void requestPermissions(androidx.fragment.app.FragmentActivity activity,
                                          String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void requestPermissions(ergo.feature.main.healthyalarms.AlarmActivity activity,
                                          String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void requestPermissions(org.opencv.android.CameraActivity activity,
                                          String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static int checkPermission(org.opencv.android.CameraActivity activity,
                                      String permission) {
        // Returns the platform result of checkSelfPermission, which is the granted or denied
        // constant for the given permission.
        return activity.checkSelfPermission(permission);
    }

    public static KeyGenParameterSpec.Builder newKeyGenParameterSpecBuilder(
            String masterKeyAlias,
            int purposes
    ) {
        return new KeyGenParameterSpec.Builder(masterKeyAlias, purposes);
    }

}
