/*
 * Checks that DeviceUtil.isFingerprintAvailable needs all three of a secure keyguard, the
 * USE_BIOMETRIC permission and at least one enrolled fingerprint. It starts from a device where
 * FingerprintDevice sets all of these up. It then takes away one condition at a time and restores
 * the previous one before the next check.
 */
package ergo.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;

import ergo.testing.FingerprintDevice;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void fingerprintIsAvailableOnlyWithSecureLockScreenEnrolledFingerAndPermission() {
        final Application app = RuntimeEnvironment.getApplication();
        // The returned shadow is kept so the enrolled fingerprints can be cleared at the end.
        final ShadowFingerprintManager fingerprints = FingerprintDevice.enrolled(app);
        assertTrue(DeviceUtil.isFingerprintAvailable(app));

        // no secure lock screen: keys that need authentication could not be made
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(false);
        assertFalse(DeviceUtil.isFingerprintAvailable(app));

        // The keyguard is made secure again, so the next false result comes only from the denied
        // permission.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(app).denyPermissions(Manifest.permission.USE_BIOMETRIC);
        assertFalse(DeviceUtil.isFingerprintAvailable(app));

        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        // With keyguard and permission both restored, zero enrolled fingerprints is the only
        // missing condition.
        fingerprints.setDefaultFingerprints(0);
        assertFalse(DeviceUtil.isFingerprintAvailable(app));
    }
}
