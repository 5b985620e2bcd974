/*
 * Robolectric tests of StartActivity's splash, which waits, then starts MainActivity with the
 * bank-link prompt extra and finishes. Both tests seed Settings before building the activity.
 * Together they show that the language and the saved Authorization are reset to et and null unless
 * a soft-login token is present.
 */
package ergo.feature.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ergo.app.Authorization;
import ergo.app.Settings;
import ergo.feature.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void splashWaitsThenStoresEstonianLogsOutAndOpensMainWithTheBankLinkPrompt() {
        // An Authorization parsed from JSON with only a token is saved, so the test can see
        // whether the splash keeps it.
        Settings.getInstance().setAuthorization(Settings.getInstance().getGson().fromJson("{\"token\":\"jwt\"}", Authorization.class));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        // Nothing is started after 1400 ms, but something is after 1600 ms in all here and after
        // 1500 ms in the next test, so the splash delay is longer than 1400 ms and at most 1500
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(start).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra(MainActivity.EXTRA_PROMPT_BANK_LINK, false));
        assertTrue(start.isFinishing());
        // This test never set a language, so et is the value the splash wrote.
        assertEquals("et", Settings.getInstance().getLanguage());
        // without a soft-login token the earlier login is not kept
        assertNull(Settings.getInstance().getAuthorization());
    }

    @Test
    public void withASoftLoginTokenTheLoginAndTheChosenLanguageStay() {
        Settings.getInstance().setSoftLoginToken("soft");
        // ru is set so the test can show that the soft-login path leaves a chosen language alone
        // instead of writing et.
        Settings.getInstance().setLanguage("ru");
        Settings.getInstance().setAuthorization(Settings.getInstance().getGson().fromJson("{\"token\":\"jwt\"}", Authorization.class));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertNotNull(shadowOf(start).getNextStartedActivity());
        assertEquals("ru", Settings.getInstance().getLanguage());
        assertEquals("jwt", Settings.getInstance().getAuthorization().getToken());
    }
}
