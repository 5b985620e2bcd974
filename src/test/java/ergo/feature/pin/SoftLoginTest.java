/*
 * Each test reaches WebFragment the way the app does, through openPage, then calls setupSoftLogin
 * or promptSoftLogin as the page would. It drives the PinActivity or fingerprint dialog that
 * follows and hands the result back with returnPin. What the page receives is read from the last
 * JavaScript evaluated in the WebView; what is kept is read from Settings, where the PIN is stored
 * as a KeyStoreSignatureProcessor signature. openPage sets web and openPin sets pinIntent, and
 * both must be set before returnPin or pageGot run. Only tests that enroll a fingerprint set
 * sensor, and the login settings tests build LoginSettingsActivity directly.
 */
package ergo.feature.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import ergo.app.Authorization;
import ergo.app.Settings;
import ergo.common.security.signatureprocessor.KeyStoreSignatureProcessor;
import ergo.feature.dialog.fingerprint.FingerprintDialog;
import ergo.feature.loginsettings.LoginSettingsActivity;
import ergo.feature.main.MainActivity;
import ergo.feature.web.WebActivity;
import ergo.feature.web.WebFragment;
import ergo.testing.FingerprintDevice;
import ergo.testing.MainLooperWait;
import ergo.testing.Tap;


/** Soft login (PIN, fingerprint, login settings): the page's part is played on WebFragment's bridge. */
@RunWith(RobolectricTestRunner.class)
public class SoftLoginTest {

    /**
     * Indexed by digit value, so type maps the character '7' through '7' - '0' = 7 to keyboard_7.
     */
    private static final int[] KEYPAD = {R.id.ac_pin_button_keyboard_0, R.id.ac_pin_button_keyboard_1,
        R.id.ac_pin_button_keyboard_2, R.id.ac_pin_button_keyboard_3, R.id.ac_pin_button_keyboard_4,
        R.id.ac_pin_button_keyboard_5, R.id.ac_pin_button_keyboard_6, R.id.ac_pin_button_keyboard_7,
        R.id.ac_pin_button_keyboard_8, R.id.ac_pin_button_keyboard_9};

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowFingerprintManager sensor;
    private WebActivity web;
    /**
     * The intent that started PinActivity; returnPin passes it back as the request the result
     * answers.
     */
    private Intent pinIntent;

    @Test
    public void pageSetsUpAPinThatIsStrongAndRepeated() {
        openPage().setupSoftLogin("{}");
        PinActivity pin = openPin(web);
        assertTrue(pinIntent.getBooleanExtra(PinActivity.EXTRA_CREATE_MODE, false));

        // 1111 and 1234 are refused as weak, each shown in a snackbar. 2580 passes and the title
        // turns to the repeat prompt.
        type(pin, "1111");
        assertEquals(pin.getString(R.string.ac_pin_error_weak_pin), snackbar(pin));
        type(pin, "1234");
        assertEquals(pin.getString(R.string.ac_pin_error_weak_pin), snackbar(pin));
        type(pin, "2580");
        assertEquals(pin.getString(R.string.ac_pin_title_repeat), text(pin, R.id.ac_pin_text_view_title));
        // A repeat that differs, 2581, is refused and stores nothing; repeating 2580 completes
        // creation.
        type(pin, "2581");
        assertEquals(pin.getString(R.string.ac_pin_wrong_pin), snackbar(pin));
        assertNull(Settings.getInstance().getSoftLoginPin());
        type(pin, "2580");

        String token = returnPin(pin, Activity.RESULT_OK);
        // Settings holds the signature of "2580", not the digits. The token in the result equals
        // the stored soft login token and reaches the page through saveSoftLogin.
        assertEquals(new KeyStoreSignatureProcessor(app, false).sign("2580"), Settings.getInstance().getSoftLoginPin());
        assertEquals(Settings.getInstance().getSoftLoginToken(), token);
        assertEquals("saveSoftLogin(\"" + token + "\");", pageGot());
    }

    @Test
    public void pageAsksForThePinAndGetsTheToken() {
        storePin("2580", "token-1");
        // With a PIN already stored, the prompt opens PinActivity in enter mode.
        openPage().promptSoftLogin();
        PinActivity pin = openPin(web);
        assertEquals(pin.getString(R.string.ac_pin_title_enter), text(pin, R.id.ac_pin_text_view_title));

        type(pin, "2580");

        assertEquals("token-1", returnPin(pin, Activity.RESULT_OK));
        assertEquals("handleSoftLogin(\"token-1\");", pageGot());
    }

    @Test
    public void threeWrongPinsLogOutAndEndWithTheMaxAttemptsDialog() throws InterruptedException {
        storePin("2580", "token-1");
        // The authorization is parsed with Settings' own Gson, so it has a token the logout can
        // send.
        Settings.getInstance().setAuthorization(Settings.getInstance().getGson()
            .fromJson("{\"token\": \"auth-1\", \"firstName\": \"Mari\"}", Authorization.class));
        openPage().promptSoftLogin();
        PinActivity pin = openPin(web);

        // Two wrong PINs leave the token in place; the third starts the logout.
        type(pin, "1357");
        type(pin, "1357");
        assertEquals("token-1", Settings.getInstance().getSoftLoginToken());
        type(pin, "1357");
        // the API logout is tried; its answer or failure leads to the local logout
        MainLooperWait.until(() -> pin.getSupportFragmentManager().findFragmentByTag("maxPinEnterCountExceededMessage") != null);
        assertNull(Settings.getInstance().getSoftLoginToken());
        assertNull(Settings.getInstance().getAuthorization());

        DialogFragment dialog = (DialogFragment) pin.getSupportFragmentManager().findFragmentByTag("maxPinEnterCountExceededMessage");
        // The dialog cannot be cancelled, so only its positive button closes it. PinActivity then
        // finishes with RESULT_CANCELED and the max-attempts extra, and the page gets
        // handleSoftLogin() with no token.
        assertFalse(dialog.isCancelable());
        Tap.on(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        returnPin(pin, Activity.RESULT_CANCELED);
        assertTrue(shadowOf(pin).getResultIntent().getBooleanExtra(PinActivity.EXTRA_MAX_PIN_ENTER_ATTEMPT_EXCEEDED, false));
        assertEquals("handleSoftLogin();", pageGot());
    }

    @Test
    public void wrongPinsAreStillCountedWhenThePinScreenIsReopened() throws InterruptedException {
        storePin("2580", "token-1");
        WebFragment page = openPage();
        page.promptSoftLogin();
        PinActivity pin = openPin(web);
        type(pin, "1357");
        type(pin, "1357");
        // Skipping closes the PIN screen with RESULT_CANCELED after two wrong entries. One more
        // wrong entry on the reopened screen reaches the limit of three.
        pin.findViewById(R.id.ac_pin_button_skip).performClick();
        returnPin(pin, Activity.RESULT_CANCELED);

        page.promptSoftLogin();
        PinActivity reopened = openPin(web);
        type(reopened, "1357");
        MainLooperWait.until(() -> reopened.getSupportFragmentManager().findFragmentByTag("maxPinEnterCountExceededMessage") != null);
        assertNull(Settings.getInstance().getSoftLoginToken());
    }

    @Test
    public void fingerprintLogsInWhenEnabled() {
        // With an enrolled sensor and fingerprint login on, the prompt shows FingerprintDialog in
        // enter mode instead of starting PinActivity.
        sensor = FingerprintDevice.enrolled(app);
        storePin("2580", "token-1");
        Settings.getInstance().setSoftLoginFingerprintEnabled(true);
        WebFragment page = openPage();
        page.promptSoftLogin();
        idle();
        FingerprintDialog dialog = fingerprintDialog(page);
        assertFalse(dialog.isCreateMode());
        assertNull(shadowOf(web).getNextStartedActivityForResult());

        // A failed read only changes the dialog's text. A successful one sends the stored token to
        // the page, shows the success toast and dismisses the dialog.
        sensor.authenticationFails();
        idle();
        assertEquals(app.getString(R.string.dlg_fingerprint_error), text(dialog, R.id.dlg_fingerprint_text_view_info));
        sensor.authenticationSucceeds();
        idle();

        assertEquals("handleSoftLogin(\"token-1\");", pageGot());
        assertEquals(app.getString(R.string.dlg_fingerprint_success), ShadowToast.getTextOfLatestToast());
        assertNull(fingerprintDialog(page));
    }

    @Test
    public void afterPinCreationTheFingerprintIsOfferedAndItsButtonsTakeTheirPaths() {
        sensor = FingerprintDevice.enrolled(app);
        WebFragment page = openPage();
        // a finger: fingerprint login on, the new token to the page
        String token = createPin(page);
        // After a PIN is created, the fingerprint is offered in create mode.
        assertTrue(fingerprintDialog(page).isCreateMode());
        sensor.authenticationSucceeds();
        idle();
        assertTrue(Settings.getInstance().isSoftLoginFingerprintEnabled());
        assertEquals("saveSoftLogin(\"" + token + "\");", pageGot());

        // "use PIN": fingerprint off, the PIN's token to the page
        token = createPin(page);
        click(page, R.id.dlg_fingerprint_button_use_pin);
        assertFalse(Settings.getInstance().isSoftLoginFingerprintEnabled());
        assertEquals("saveSoftLogin(\"" + token + "\");", pageGot());

        // cancel in create mode: the same
        Settings.getInstance().setSoftLoginFingerprintEnabled(true);
        token = createPin(page);
        click(page, R.id.dlg_fingerprint_button_cancel);
        assertFalse(Settings.getInstance().isSoftLoginFingerprintEnabled());
        assertEquals("saveSoftLogin(\"" + token + "\");", pageGot());

        // "enter PIN" in enter mode: the PIN screen instead
        Settings.getInstance().setSoftLoginFingerprintEnabled(true);
        page.promptSoftLogin();
        idle();
        // The enter-PIN button opens PinActivity without the create or change extras, which is
        // enter mode.
        click(page, R.id.dlg_fingerprint_button_enter_pin);
        openPin(web);
        assertFalse(pinIntent.hasExtra(PinActivity.EXTRA_CREATE_MODE) || pinIntent.hasExtra(PinActivity.EXTRA_CHANGE_MODE));
    }

    @Test
    public void loginSettingsToggleFingerprintAndRemoveThePin() {
        storePin("2580", "token-1");
        // Without an enrolled fingerprint the list has 2 rows; with one it has 3, and the
        // fingerprint toggle is row 0. Row 1 then starts PinActivity in change mode, and row 2
        // removes the PIN.
        assertEquals(2, rows(Robolectric.buildActivity(LoginSettingsActivity.class, LoginSettingsActivity.newIntent(app)).setup().get()).getChildCount());

        sensor = FingerprintDevice.enrolled(app);
        LoginSettingsActivity settings = Robolectric.buildActivity(LoginSettingsActivity.class, LoginSettingsActivity.newIntent(app)).setup().get();
        assertEquals(3, rows(settings).getChildCount());
        Tap.on(rows(settings).getChildAt(0));
        assertTrue(Settings.getInstance().isSoftLoginFingerprintEnabled());

        Tap.on(rows(settings).getChildAt(1));
        Intent change = shadowOf(settings).getNextStartedActivity();
        assertEquals(PinActivity.class.getName(), change.getComponent().getClassName());
        assertTrue(change.getBooleanExtra(PinActivity.EXTRA_CHANGE_MODE, false));

        Tap.on(rows(settings).getChildAt(2));
        // Removing the PIN finishes the screen, clears the token and turns fingerprint login off.
        assertTrue(settings.isFinishing());
        assertNull(Settings.getInstance().getSoftLoginToken());
        assertFalse(Settings.getInstance().isSoftLoginFingerprintEnabled());
    }

    @Test
    public void changePinFromLoginSettingsKeepsTheToken() {
        storePin("2580", "token-1");
        LoginSettingsActivity settings = Robolectric.buildActivity(LoginSettingsActivity.class, LoginSettingsActivity.newIntent(app)).setup().get();
        // No fingerprint is enrolled here, so row 0 is the change-PIN row.
        Tap.on(rows(settings).getChildAt(0));
        PinActivity pin = Robolectric.buildActivity(PinActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(pin.getString(R.string.ac_pin_title_change), text(pin, R.id.ac_pin_text_view_title));

        // Change mode asks for the current PIN first. 1357 is refused, 2580 is accepted, and the
        // new 1397 must then be typed twice.
        type(pin, "1357");
        assertEquals(pin.getString(R.string.ac_pin_wrong_pin), snackbar(pin));
        type(pin, "2580");
        type(pin, "1397");
        assertEquals(pin.getString(R.string.ac_pin_title_repeat), text(pin, R.id.ac_pin_text_view_title));
        type(pin, "1397");

        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        // Only the stored PIN signature changes; the token stays the same.
        assertEquals(new KeyStoreSignatureProcessor(app, false).sign("1397"), Settings.getInstance().getSoftLoginPin());
        assertEquals("token-1", Settings.getInstance().getSoftLoginToken());
    }

    /** The web screen as the app opens it: MainActivity asked to prompt the bank link starts it. */
    private WebFragment openPage() {
        // English keeps the texts matched in these tests in one language.
        Settings.getInstance().setLanguage("en");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
            new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_PROMPT_BANK_LINK, true)).setup().get();
        idle();
        // The web screen is built from the intent MainActivity started for a result, and kept in
        // web for later results and page reads.
        web = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        idle();
        return (WebFragment) web.getSupportFragmentManager().findFragmentByTag(WebFragment.class.getName());
    }

    /**
     * Creates the PIN 2580 through the page and returns the token that PinActivity handed back.
     */
    private String createPin(WebFragment page) {
        page.setupSoftLogin("{}");
        PinActivity pin = openPin(web);
        type(pin, "2580");
        type(pin, "2580");
        return returnPin(pin, Activity.RESULT_OK);
    }

    private PinActivity openPin(Activity host) {
        idle();
        // Consumes the next start-for-result of the host and fails unless it targets PinActivity.
        pinIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PinActivity.class.getName(), pinIntent.getComponent().getClassName());
        return Robolectric.buildActivity(PinActivity.class, pinIntent).setup().get();
    }

    /** Hands PinActivity's result back to the web screen; returns the soft login token in it. */
    private String returnPin(PinActivity pin, int resultCode) {
        assertTrue(pin.isFinishing());
        assertEquals(resultCode, shadowOf(pin).getResultCode());
        // Delivers the result to WebActivity as the answer to pinIntent; idling lets the page call
        // and any dialog follow.
        shadowOf(web).receiveResult(pinIntent, resultCode, shadowOf(pin).getResultIntent());
        idle();
        // The token extra is null when the result carries none, as after a cancelled screen.
        return shadowOf(pin).getResultIntent().getStringExtra(PinActivity.EXTRA_SOFT_LOGIN_TOKEN);
    }

    private String pageGot() {
        WebView webView = web.findViewById(R.id.fr_web_web_view);
        // Only the most recent script is kept, so each check must come right after the step that
        // sent it.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private void storePin(String pin, String token) {
        // Uses the same signer as the app, so the stored PIN matches what PinActivity compares
        // against.
        Settings.getInstance().setSoftLoginPin(new KeyStoreSignatureProcessor(app, false).sign(pin));
        Settings.getInstance().setSoftLoginToken(token);
    }

    private static void type(Activity pin, String digits) {
        for (char digit : digits.toCharArray()) {
            // Each character must be a digit, since it indexes KEYPAD; the looper is idled once
            // after the last digit.
            pin.findViewById(KEYPAD[digit - '0']).performClick();
        }
        idle();
    }

    private static String snackbar(Activity activity) {
        // The Material snackbar's text view, found in the activity's view tree.
        return text(activity, com.google.android.material.R.id.snackbar_text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    private static FingerprintDialog fingerprintDialog(WebFragment page) {
        return (FingerprintDialog) page.getChildFragmentManager().findFragmentByTag(FingerprintDialog.class.getName());
    }

    /**
     * Idles first so a dialog shown by the last step is attached before its button is looked up.
     */
    private static void click(WebFragment page, int button) {
        idle();
        Tap.on(fingerprintDialog(page).getDialog().findViewById(button));
    }


    private static RecyclerView rows(LoginSettingsActivity settings) {
        return settings.findViewById(R.id.ac_login_settings_recycler_view);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
