/*
 * Drives MainActivity through a stop and a restart under Robolectric while the enrolled
 * fingerprints change, then checks that the app logs the user out. The session held by the test
 * API is removed, the stored tokens are cleared, the signing key alias is deleted and
 * StartActivity opens as a new task.
 */
package ergo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import ergo.feature.main.MainActivity;
import ergo.feature.start.StartActivity;
import ergo.testing.ApiData;
import ergo.testing.FingerprintDevice;
import ergo.testing.MainLooperWait;

import java.security.KeyStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowFingerprintManager;

import stubs.AndroidKeyStoreProvider;

/** App.onActivityStarted checks the fingerprint-bound signing key whenever the app returns. */
@RunWith(RobolectricTestRunner.class)
public class AppKeystoreCheckTest {

    @Rule
    public final ApiData api = new ApiData();

    @Test
    public void aKeyThatCanNoLongerSignLogsOutThroughTheApiAndOpensStart() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final ShadowFingerprintManager fingerprints = FingerprintDevice.enrolled(app);
        // The test API starts with one session, t-1, the same token as the stored authorization,
        // so the logout has a session to remove.
        api.write("sessions", "t-1\n");
        final Authorization authorization = new Authorization();
        authorization.setToken("t-1");
        authorization.setFirstName("Mari");
        Settings.getInstance().setAuthorization(authorization);
        Settings.getInstance().setSoftLoginToken("soft-1");

        // the first start makes the key; it signs, so nothing happens
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(MainLooperWait.starts(StartActivity.class));
        main.pause().stop();

        // Enrolling a second fingerprint, both on the shadowed device and in the stubbed keystore,
        // is the change that leaves the existing key unable to sign when the activity starts
        // again.
        fingerprints.setDefaultFingerprints(2);
        AndroidKeyStoreProvider.fingerprintEnrolled();
        main.start();
        final Intent start = MainLooperWait.started(StartActivity.class);

        // NEW_TASK together with CLEAR_TASK makes StartActivity replace the whole back stack, so
        // MainActivity cannot be returned to.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
        assertEquals("", api.read("sessions"));
        assertNull(Settings.getInstance().getSoftLoginToken());
        assertNull(Settings.getInstance().getAuthorization());
        // AndroidKeyStore is opened by loading with null parameters; the alias must be gone after
        // the logout.
        final KeyStore keys = KeyStore.getInstance("AndroidKeyStore");
        keys.load(null);
        assertFalse(keys.containsAlias("ergo-signature-one-time"));
    }
}
