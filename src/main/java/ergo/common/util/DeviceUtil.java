package ergo.common.util;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.samsung.android.sdk.pass.SpassFingerprint;

/**
 * Collection of device utils
 *
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * @return true if notification is allowed for the application (both notifications and runtime
     * permission)
     */
    public static boolean isNotificationEnabled(final Context context) {
        final NotificationManagerCompat compat = NotificationManagerCompat.from(context);
        return compat.areNotificationsEnabled() && isNotificationPermissionGranted(context);
    }

    /**
     * @return true if application has granted POST_NOTIFICATIONS permission
     * Note: it checks permission only for Android 13+
     * always return true for previous versions
     */
    public static boolean isNotificationPermissionGranted(final Context context) {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return true if biometrics is enabled
     */
    public static boolean isFingerprintAvailable(final Context context) {
        // Samsung
        try {
            // The Samsung Pass SDK is tried first. Any exception, such as on devices without it,
            // is ignored and the standard check follows. A registered finger here returns true
            // without the lock screen or permission checks.
            SpassFingerprint spassFingerprint = new SpassFingerprint(context);
            if (spassFingerprint.hasRegisteredFinger()) {
                return true;
            }
        } catch (Exception ignored) {
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        final KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        // Keystore keys that require user authentication cannot be created without a secure lock
        // screen.
        if (keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
            // No secure lock screen set up
            return false;
        }
        final FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(context);
        final boolean fingerprintPermission = hasFingerprintPermission(context);
        return fingerprintManagerCompat.isHardwareDetected() && fingerprintManagerCompat.hasEnrolledFingerprints() && fingerprintPermission;
    }

    /**
     * @return screen height in pixels
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(final Context context) {
        final Display display;
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point point = new Point();
        // getSize reports the app-usable area, which can exclude system decorations such as the
        // navigation bar.
        display.getSize(point);
        return point.y;
    }

    /**
     * Check if the app has the permission {@link Manifest.permission#USE_FINGERPRINT} or permission {@link Manifest.permission#USE_BIOMETRIC} for SDK 28+
     *
     * @return true if the app has the permission to use biometric
     */
    private static boolean hasFingerprintPermission(final Context context) {
        // isFingerprintAvailable, the only caller, returns before reaching this method below M.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return ContextCompat.checkSelfPermission(context, android.Manifest.permission.USE_BIOMETRIC)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                return ContextCompat.checkSelfPermission(context, android.Manifest.permission.USE_FINGERPRINT)
                        == PackageManager.PERMISSION_GRANTED;
            }
        }
    }
}
