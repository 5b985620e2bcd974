/*
 * Robolectric tests of MainActivity's bottom menu and its bank-link flow. startMain builds the
 * activity with or without the bank-link prompt and lets the single-click guard's window pass.
 * openLoginPage builds the WebActivity that MainActivity started, and leave backs out of it and
 * delivers its result to MainActivity. authorize stores an Authorization parsed from JSON in the
 * shared Settings, and its flags decide whether the limits and policy buttons show. The tests
 * cover the prompt closing the app when no login happens and keeping it after one, and menu
 * visibility and selection. They also cover the web tabs' URLs, leaving a tab that was switched
 * off, and the More list.
 */
package ergo.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.app.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ergo.app.Authorization;
import ergo.app.Config;
import ergo.app.Settings;
import ergo.feature.main.settings.SettingsFragment;
import ergo.feature.more.MoreFragment;
import ergo.feature.web.WebActivity;
import ergo.feature.web.WebFragment;
import ergo.testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Every test runs in English, so URLs built with "en" and texts read through getString
        // match what the screens use.
        Settings.getInstance().setLanguage("en");
    }

    private static void authorize(String json) {
        // Settings' own Gson does the parsing, so the JSON keys here must match how
        // Authorization's fields are read.
        Settings.getInstance().setAuthorization(Settings.getInstance().getGson().fromJson(json, Authorization.class));
    }

    private static ActivityController<MainActivity> startMain(boolean promptBankLink) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_PROMPT_BANK_LINK, promptBankLink);
        // setup drives the activity through create, start and resume before the wait below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // past the single-click guard's first 250 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return main;
    }

    private static Fragment shown(MainActivity main) {
        // The fragment now in the container is the tab on screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.ac_main_layout_fragments);
    }

    /** Opens the bank-link page that MainActivity asks for, as the system would. */
    private static WebActivity openLoginPage(MainActivity main, Intent[] started) {
        // The started intent goes back through the one-element array so the caller can later
        // deliver a result for it. The page is built from that intent, and the looper is drained
        // so its fragment is in place.
        started[0] = shadowOf(main).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void leave(MainActivity main, WebActivity page, Intent started) {
        // Backing out finishes the page with whatever result it set. receiveResult then hands that
        // code and data to MainActivity as the answer to the intent it started.
        page.onBackPressed();
        shadowOf(main).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void bankLinkPromptOpensTheLoginPageAndLeavingItUnauthorizedClosesTheApp() {
        MainActivity main = startMain(true).get();
        Intent[] started = new Intent[1];
        WebActivity page = openLoginPage(main, started);

        assertEquals(WebActivity.class.getName(), started[0].getComponent().getClassName());
        // The page gets the English bank-link URL built with null for the other two arguments, and
        // both bank-link flags.
        assertEquals(Config.getBankLink("en", null, null), started[0].getStringExtra(WebActivity.EXTRA_URL));
        assertTrue(started[0].getBooleanExtra(WebActivity.EXTRA_BANK_LINK, false));
        assertTrue(started[0].getBooleanExtra(WebActivity.EXTRA_DISABLED_BANK_LINK, false));

        leave(main, page, started[0]);
        // Leaving without a login finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void afterTheLoginPageAuthorizesLeavingItKeepsTheApp() {
        MainActivity main = startMain(true).get();
        Intent[] started = new Intent[1];
        WebActivity page = openLoginPage(main, started);
        WebFragment webFragment = (WebFragment) page.getSupportFragmentManager().findFragmentByTag(WebFragment.class.getName());

        // The JSON is what the page would pass on a login. Draining the looper lets the posted
        // work store it before back is pressed.
        webFragment.didAuthorize("{\"token\":\"jwt\",\"firstName\":\"Mari\",\"lastName\":\"Tamm\"}");
        shadowOf(Looper.getMainLooper()).idle();
        leave(main, page, started[0]);

        // With an authorization stored, leaving keeps MainActivity, and the full name joins first
        // and last name with a space.
        assertFalse(main.isFinishing());
        assertEquals("Mari Tamm", Settings.getInstance().getAuthorization().getFullName());
    }

    @Test
    public void menuShowsLimitsAndPolicyOnlyWhenAllowedAndSelectsTheShownTab() {
        MainActivity main = startMain(false).get();
        // Without authorization the Submit tab is selected, and Settings is the only one of these
        // buttons that shows.
        assertTrue(main.findViewById(R.id.ac_main_button_submit).isSelected());
        assertEquals(View.GONE, main.findViewById(R.id.ac_main_button_limits).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ac_main_button_policy).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ac_main_button_card).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ac_main_button_healthy).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ac_main_button_settings).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ac_main_button_more).getVisibility());

        // The authorization is stored after start. The checks follow a tap on Settings, which
        // shows the Settings fragment, moves the selection from Submit and now shows limits and
        // policy.
        authorize("{\"token\":\"jwt\",\"limitsAvailable\":true,\"policyAvailable\":true}");
        Tap.on(main.findViewById(R.id.ac_main_button_settings));

        assertTrue(shown(main) instanceof SettingsFragment);
        assertTrue(main.findViewById(R.id.ac_main_button_settings).isSelected());
        assertFalse(main.findViewById(R.id.ac_main_button_submit).isSelected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ac_main_button_limits).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ac_main_button_policy).getVisibility());
        // five buttons fit: Settings stays, More stays hidden
        assertEquals(View.VISIBLE, main.findViewById(R.id.ac_main_button_settings).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ac_main_button_more).getVisibility());
    }

    @Test
    public void limitsAndPolicyOpenTheirPagesAndASwitchedOffTabIsLeftOnResume() {
        // Authorizing before start makes limits and policy available from the first menu.
        authorize("{\"token\":\"jwt\",\"limitsAvailable\":true,\"policyAvailable\":true}");
        ActivityController<MainActivity> controller = startMain(false);
        MainActivity main = controller.get();

        Tap.on(main.findViewById(R.id.ac_main_button_limits));
        WebFragment limits = (WebFragment) shown(main);
        assertEquals(Tab.LIMITS, limits.getTab());
        // The limits page loads the URL that Config builds for English with the stored token.
        assertEquals(Config.getLimitsUrl("en", null, "jwt"), shadowOf((android.webkit.WebView) limits.requireView()
                .findViewById(R.id.fr_web_web_view)).getLastLoadedUrl());
        assertTrue(main.findViewById(R.id.ac_main_button_limits).isSelected());

        Tap.on(main.findViewById(R.id.ac_main_button_policy));
        assertEquals(Tab.POLICY, ((WebFragment) shown(main)).getTab());

        // the user's policy page is switched off while the app is in the background
        authorize("{\"token\":\"jwt\",\"limitsAvailable\":true}");
        // After pause, resume and a drained looper, the policy tab, now switched off, gives way to
        // the limits tab.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Tab.LIMITS, ((WebFragment) shown(main)).getTab());
    }

    @Test
    public void moreListsHealthyAndSettingsAndOpensTheTappedOne() {
        MainActivity main = startMain(false).get();
        // this flavour never has seven buttons, so More stays hidden; its button still opens the menu
        Tap.on(main.findViewById(R.id.ac_main_button_more));
        assertTrue(shown(main) instanceof MoreFragment);

        // The list is measured and laid out by hand so the RecyclerView creates its rows; without
        // a layout it has no children to count.
        RecyclerView list = main.findViewById(R.id.fr_more_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Exactly two rows, healthy first and settings second. Clicking the second and draining
        // the looper must show SettingsFragment.
        assertEquals(2, list.getChildCount());
        assertEquals(main.getString(R.string.ac_main_menu_healthy), ((TextView) list.getChildAt(0).findViewById(R.id.item_more_text_view)).getText().toString());
        assertEquals(main.getString(R.string.ac_main_menu_settings), ((TextView) list.getChildAt(1).findViewById(R.id.item_more_text_view)).getText().toString());

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof SettingsFragment);
    }
}
