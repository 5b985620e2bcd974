/*
 * Runs the whole logout path from MainActivity's Settings tab, confirming the dialog with "yes",
 * against server state kept by the ApiData rule. The successful case checks that the session file
 * loses the signed-in token's and cookie's lines, that the local authorization and the site's
 * cookie are cleared, and that MainActivity restarts with the bank-link prompt extra. The failure
 * case shows the connection error through an unanswered proxy, then the server error when neither
 * token nor cookie is sent. In both, the user stays signed in and no loader remains.
 */
package ergo.feature.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zalnenia.app.R;

import ergo.app.Authorization;
import ergo.app.Settings;
import ergo.feature.main.MainActivity;
import ergo.testing.ApiData;
import ergo.testing.MainLooperWait;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Settings tab's logout button against the API server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogoutTest {

    @Rule
    public final ApiData api = new ApiData();

    @Test
    public void logoutEndsTheSessionsClearsLocalDataAndRestartsMainWithTheBankLinkPrompt() throws Exception {
        // The session file has one line for the token, one for the cookie and one unrelated line;
        // only the unrelated line may survive logout.
        api.write("sessions", "t-1\nSESSION=c-1\nother\n");
        signIn("t-1");
        CookieManager.getInstance().setCookie("https://mobile-app.example", "SESSION=c-1");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        logout(main);
        // Waits on the main looper for MainActivity to be started again and returns that intent.
        final Intent restart = MainLooperWait.started(MainActivity.class);

        assertTrue(restart.getBooleanExtra(MainActivity.EXTRA_PROMPT_BANK_LINK, false));
        assertTrue(main.isFinishing());
        assertEquals("other\n", api.read("sessions"));
        assertNull(Settings.getInstance().getAuthorization());
        assertNull(CookieManager.getInstance().getCookie("https://mobile-app.example"));
    }

    @Test
    public void connectionFailureAndServerErrorShowTheirMessages() throws Exception {
        signIn(null);
        // the way to the server is broken: a proxy that nobody answers
        final int closedPort;
        // Binding to port 0 gets a free port; closing the socket leaves nothing listening there,
        // so a proxy on that port refuses every connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // These properties send HTTPS through that dead proxy. The finally block clears them so
        // the second logout below, and later tests, connect directly.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closedPort));
        final MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            logout(main);
            // Waits until the connection-error text appears anywhere in the window's view tree.
            MainLooperWait.until(() -> shows(main.getWindow().getDecorView(), main.getString(R.string.api_error_connection_error_on_logout)));
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }

        // neither token nor cookie: the server refuses the request
        logout(main);
        // A refused request shows the server-error text instead and keeps the stored
        // authorization.
        MainLooperWait.until(() -> shows(main.getWindow().getDecorView(), main.getString(R.string.api_error_server_error_on_logout)));
        assertEquals("Mari", Settings.getInstance().getAuthorization().getFullName());
        // the loader that covered the request is gone with it
        assertNull(main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName())
                .getChildFragmentManager().findFragmentByTag("LoaderDialog"));
    }

    /**
     * A null token signs the user in with no token at all, which the second logout relies on.
     */
    private static void signIn(final String token) {
        final Authorization authorization = new Authorization();
        authorization.setToken(token);
        authorization.setFirstName("Mari");
        Settings.getInstance().setAuthorization(authorization);
    }

    /** Settings tab, logout button, "yes" in the dialog. */
    private static void logout(final MainActivity main) {
        // Advances the main looper clock by a second so that tasks queued at startup run before
        // the taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.ac_main_button_settings).performClick();
        // Idling after each tap lets the fragment transaction finish, so the fragment and then the
        // dialog can be found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment settings = main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
        settings.requireView().findViewById(R.id.partial_layout_name_button_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final DialogFragment dialog = (DialogFragment) settings.getChildFragmentManager().findFragmentByTag("Logout");
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search of the view tree; contentEquals compares the text as a CharSequence, so
     * styled text also matches.
     */
    private static boolean shows(final View view, final String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
