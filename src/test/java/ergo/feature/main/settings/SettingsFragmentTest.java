/*
 * Exercises MainActivity's Settings tab for a signed-in user. It checks the rows the tab lists and
 * what each row starts: web pages, an email intent and a camera permission request. It also covers
 * the logout confirmation, the language dialog, kiosk mode with its password dialog, and the
 * fallbacks when no email app resolves or notifications are off. Before each test, signedInUser
 * stores the language, a soft login token and an authorization, then builds the activity. The
 * tests drive the screen through SettingsScreen, which finds and taps rows by their shown text,
 * and find fragments and dialogs by their tags.
 */
package ergo.feature.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.app.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import ergo.app.Authorization;
import ergo.app.Settings;
import ergo.feature.dialog.DefaultDialog;
import ergo.feature.dialog.KioskEditDialog;
import ergo.feature.main.MainActivity;
import ergo.feature.start.InfoActivity;
import ergo.feature.start.StartActivity;
import ergo.testing.ApiData;
import ergo.testing.MainLooperWait;
import ergo.feature.web.WebActivity;
import ergo.feature.web.WebFragment;
import ergo.testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Lets a test set what the server answers with, before the activity that asks for it is built.
     */
    @Rule
    public final ApiData api = new ApiData();

    /**
     * Kept so a test can pause, stop and destroy the finishing activity before it builds the one
     * that replaces it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void signedInUser() {
        Settings.getInstance().setLanguage("en");
        Settings.getInstance().setSoftLoginToken("soft");
        Authorization authorization = new Authorization();
        authorization.setFirstName("Mari");
        // This token reappears as the token parameter of the devices URL.
        authorization.setToken("tok");
        Settings.getInstance().setAuthorization(authorization);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // the soft login prompt that opens on start
        shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsRowsOpenTheirScreensAndActions() {
        RecyclerView list = SettingsScreen.open(activity);
        // On this default-size screen there is no "Kiosk mode" row; it only appears under the
        // sw600dp qualifier used below. The push row shows "not allowed" because this test grants
        // no notification permission.
        assertEquals(Arrays.asList("Client support", "Frequently asked questions", "Contact us", "Report a problem",
                "Settings", "Login settings", "Camera", "Push notifications (not allowed)", "Your devices",
                "Language | English", "Version | 5.2.4"), SettingsScreen.rows(list));

        // Each web row starts WebActivity. startedWebUrl consumes the next started intent, so each
        // check must follow its own click.
        SettingsScreen.clickRow(list, "Frequently asked questions");
        assertEquals("https://mobile-app.example/en/faq", startedWebUrl());
        SettingsScreen.clickRow(list, "Your devices");
        assertEquals("https://mobile-app.example/en/devices?token=tok", startedWebUrl());

        SettingsScreen.clickRow(list, "Report a problem");
        // The email row starts an ACTION_SENDTO intent. The address is the scheme-specific part of
        // its data URI, and the body begins with the version name and code.
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("support@zalnenia.example", email.getData().getSchemeSpecificPart());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("App version: 5.2.4 (119)"));

        SettingsScreen.clickRow(list, "Camera");
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));

        // With notifications not allowed, tapping the push row leaves the stored preference off.
        SettingsScreen.clickRow(list, "Push notifications");
        assertFalse(Settings.getInstance().isPushNotificationsEnabled());
    }

    @Test
    public void logoutAsksFirstAndNoKeepsTheUser() {
        SettingsScreen.open(activity);
        Fragment settings = settings(activity);

        // Answering "no" must dismiss the dialog without ever showing the loader and must keep the
        // stored authorization.
        Tap.on(activity.findViewById(R.id.partial_layout_name_button_logout));
        answer(settings, "Logout", DialogInterface.BUTTON_NEGATIVE);
        assertNull(settings.getChildFragmentManager().findFragmentByTag("Logout"));
        assertNull(settings.getChildFragmentManager().findFragmentByTag("LoaderDialog"));
        assertEquals("Mari", Settings.getInstance().getAuthorization().getFullName());
        // "yes" and the server's answers: SettingsLogoutTest
    }

    @Test
    public void languageChoiceIsStoredAndMainRestartsOnSettingsInIt() {
        RecyclerView list = SettingsScreen.open(activity);
        SettingsScreen.clickRow(list, "Language");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView languages = dialog.getListView();
        // The dialog's adapter lists three languages, with English at position 1.
        assertEquals("Estonian English Russian", languages.getAdapter().getItem(0) + " " + languages.getAdapter().getItem(1) + " " + languages.getAdapter().getItem(2));

        // performItemClick takes a null view, a position and an id; choosing English, the current
        // language, keeps the activity running.
        languages.performItemClick(null, 1, 1);
        assertFalse(activity.isFinishing());

        SettingsScreen.clickRow(list, "Language");
        // Russian, at position 2, is stored as "ru" and finishes the activity so that it restarts
        // in the new locale.
        languages.performItemClick(null, 2, 2);
        assertEquals("ru", Settings.getInstance().getLanguage());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        // The restarted activity is built from the intent the old one started. The checks then
        // expect its locale to be Russian and the Settings tab to be selected.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("ru", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The empty loop below drains every activity the restarted screen started, so
        // startedWebUrl then reads the FAQ page.
        assertTrue(restarted.findViewById(R.id.ac_main_button_settings).isSelected());
        while (shadowOf(restarted).getNextStartedActivity() != null) ;
        // the app's own texts are Russian now
        SettingsScreen.clickRow(SettingsScreen.list(restarted), "Часто задаваемые вопросы");
        // The FAQ URL now carries "ru" instead of "en".
        assertEquals("https://mobile-app.example/ru/faq", startedWebUrl());
    }

    /**
     * The sw600dp qualifier gives a tablet-sized screen, where the list offers the "Kiosk mode"
     * row.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void kioskModeLeavesTokensOutSkipsChecksAndResetsAfterIdling() throws Exception {
        RecyclerView list = SettingsScreen.open(activity);
        SettingsScreen.clickRow(list, "Kiosk mode");
        // A null result means the dialog closed, so the 4-digit password was accepted and stored;
        // turning kiosk mode on also finishes the activity.
        assertNull(kioskPassword(activity, "1234"));
        assertEquals("1234", Settings.getInstance().getKioskModePassword());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        // the server offers a new version and a banner; a kiosk opens neither
        api.write("version.json", "{\"code\": 120, \"description\": {\"en\": \"New\"}}");
        api.write("banner.json", "{\"showable\": true, \"timestamp\": 5, \"title\": {\"en\": \"Hi\"}}");
        // The activity restarts with EXTRA_FROM_SETTINGS set. Building the kiosk activity from
        // that intent shows it with the server data written above.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra(MainActivity.EXTRA_FROM_SETTINGS, false));
        MainActivity kiosk = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertFalse(MainLooperWait.starts(InfoActivity.class));
        RecyclerView kioskList = SettingsScreen.list(kiosk);
        // In kiosk mode the list drops "Login settings", and the devices URL is opened without the
        // token parameter.
        assertFalse(SettingsScreen.rows(kioskList).contains("Login settings"));
        SettingsScreen.clickRow(kioskList, "Your devices");
        assertEquals("https://mobile-app.example/en/devices", startedWebUrl());

        // A file placed in WebFragment's default directory shows whether the idle reset clears
        // that directory.
        File photo = new File(WebFragment.getDefaultDir(kiosk), "photo.jpg");
        assertTrue(photo.createNewFile());
        // The user interaction sets the moment the idle time is counted from.
        kiosk.onUserInteraction();
        // Nothing happens after 179 seconds; 2 more seconds, 181 in all, pass the idle limit.
        // StartActivity is then started and the photo is deleted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
        assertTrue(photo.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent start = shadowOf(kiosk).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertFalse(photo.exists());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void kioskPasswordsAreRefusedWhenTooShortTooLongOrWrong() {
        RecyclerView list = SettingsScreen.open(activity);
        SettingsScreen.clickRow(list, "Kiosk mode");
        // "123" has 3 characters, one below the minimum of 4. The second password has 17
        // characters, one above the maximum of 16. Both are refused with the dialog still open and
        // nothing stored.
        assertEquals("The password must have at least 4 characters.", kioskPassword(activity, "123"));
        assertEquals("The password can have at most 16 characters.", kioskPassword(activity, "12345678901234567"));
        assertNull(Settings.getInstance().getKioskModePassword());
        // The negative button closes the refused dialog so the row can open it again.
        answer(settings(activity), KioskEditDialog.class.getName(), DialogInterface.BUTTON_NEGATIVE);

        // turned on before; the dialog now asks for that password
        Settings.getInstance().setKioskModePassword("1234");
        SettingsScreen.clickRow(list, "Kiosk mode");
        // With kiosk mode already on, a wrong password keeps the dialog open. The right one clears
        // the stored password and turns kiosk mode off without restarting the activity.
        assertEquals("Wrong password.", kioskPassword(activity, "4321"));
        assertNull(kioskPassword(activity, "1234"));
        assertNull(Settings.getInstance().getKioskModePassword());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reportWithoutEmailAppToastsAndPushWithBothOffShowsTheDisabledDialog() {
        RecyclerView list = SettingsScreen.open(activity);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the email row falls back to a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        SettingsScreen.clickRow(list, "Report a problem");
        assertEquals("No email app found.", ShadowToast.getTextOfLatestToast());

        // The push preference is off and the runtime permission is granted, but notifications are
        // turned off for the app. The row then shows DefaultDialog in the activity's own fragment
        // manager and leaves the preference off.
        Settings.getInstance().setPushNotificationsEnabled(false);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        SettingsScreen.clickRow(list, "Push notifications");
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(DefaultDialog.class.getName()) instanceof DefaultDialog);
        assertFalse(Settings.getInstance().isPushNotificationsEnabled());
    }

    /**
     * SettingsFragment is added under its class name as tag; dialogs it shows live in its child
     * fragment manager.
     */
    private static Fragment settings(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
    }

    /**
     * The dialog is found by tag among the host's children, and the main looper is idled after the
     * click so the dismissal and any follow-up transaction finish.
     */
    private static void answer(Fragment host, String tag, int button) {
        DialogFragment dialog = (DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        SettingsScreen.idle();
    }

    /** Types the password into the kiosk dialog and confirms; returns the error it stays open with. */
    private static String kioskPassword(MainActivity activity, String password) {
        DialogFragment kiosk = (DialogFragment) settings(activity).getChildFragmentManager().findFragmentByTag(KioskEditDialog.class.getName());
        AlertDialog dialog = (AlertDialog) kiosk.getDialog();
        EditText input = dialog.findViewById(R.id.dlg_edit_input);
        input.setText(password);
        // The positive button runs the validation; idling lets a dismissal complete before
        // isShowing is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SettingsScreen.idle();
        return dialog.isShowing() ? input.getError().toString() : null;
    }

    /**
     * Consumes the next started intent and fails unless it targets WebActivity; returns its
     * EXTRA_URL.
     */
    private String startedWebUrl() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(WebActivity.EXTRA_URL);
    }
}
