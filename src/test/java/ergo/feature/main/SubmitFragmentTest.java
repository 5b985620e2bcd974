/*
 * Checks the claim button on the Submit tab. It must delete files left in WebFragment's default
 * directory and open WebActivity on the submit form. The form URL carries the authorization token
 * when one is stored and the soft-login token otherwise.
 */
package ergo.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalnenia.app.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ergo.app.Authorization;
import ergo.app.Settings;
import ergo.feature.web.WebActivity;
import ergo.feature.web.WebFragment;

@RunWith(RobolectricTestRunner.class)
public class SubmitFragmentTest {

    private static String claim(MainActivity main) {
        // The clock is advanced 300 ms before each click, so two claims in one test both pass the
        // single-click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        main.findViewById(R.id.fr_submit_button_claim).performClick();
        // The started intent must target WebActivity, and its URL extra is returned for
        // comparison.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra(WebActivity.EXTRA_URL);
    }

    @Test
    public void claimClearsStoredFilesAndOpensTheFormWithTheLoginToken() throws Exception {
        Settings.getInstance().setLanguage("en");
        Settings.getInstance().setSoftLoginToken("soft");
        Settings.getInstance().setAuthorization(Settings.getInstance().getGson().fromJson("{\"token\":\"jwt\"}", Authorization.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A file made in the default directory before the claim must be gone after it.
        File leftOver = new File(WebFragment.getDefaultDir(main), "receipt.jpg");
        leftOver.createNewFile();

        // With both tokens stored, the authorization token wins as the token parameter.
        assertEquals("https://mobile-app.example/en/submit?token=jwt", claim(main));
        assertFalse(leftOver.exists());

        // without a login from the page, the soft-login token is sent instead
        Settings.getInstance().setAuthorization(null);
        // Once the authorization is cleared, the soft token travels as login_token.
        assertEquals("https://mobile-app.example/en/submit?login_token=soft", claim(main));
    }
}
