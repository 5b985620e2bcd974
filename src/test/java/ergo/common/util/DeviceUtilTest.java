package ergo.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void fingerprintIsAvailableOnlyWithSecureLockScreenEnrolledFingerAndPermission() {
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        final ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);

        // no secure lock screen: keys that need authentication could not be made
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(false);
        assertFalse(DeviceUtil.isFingerprintAvailable(app));

        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        assertTrue(DeviceUtil.isFingerprintAvailable(app));

        shadowOf(app).denyPermissions(Manifest.permission.USE_BIOMETRIC);
        assertFalse(DeviceUtil.isFingerprintAvailable(app));

        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        fingerprints.setDefaultFingerprints(0);
        assertFalse(DeviceUtil.isFingerprintAvailable(app));
    }
}
