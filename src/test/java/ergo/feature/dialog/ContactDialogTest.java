/*
 * Robolectric tests of the contact dialog opened from the Settings tab's "Contact us" row. Setup
 * finds the dialog through the fragment tagged with its class name and empties the queue of
 * started activities. It also makes the shadow application throw on intents that no registered
 * activity resolves. The tests check that the call button's icon keeps its place across relayouts.
 * They check that call and email start dial and sendto intents once installApp registers matching
 * apps, and that close dismisses. They also check that toasts explain when no app takes the
 * intent.
 */
package ergo.feature.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import com.zalnenia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ergo.app.Settings;
import ergo.feature.main.MainActivity;
import ergo.feature.main.settings.SettingsScreen;
import ergo.testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class ContactDialogTest {

    /**
     * The application whose shadow records started activities and whose package manager gets the
     * fake apps.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The dialog of the ContactDialog fragment, taken afresh before each test.
     */
    private Dialog contact;

    @Before
    public void openContactUs() {
        Settings.getInstance().setLanguage("en");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsScreen.clickRow(SettingsScreen.open(activity), "Contact us");
        // The fragment is looked up by its class name. Activities started so far are then drained,
        // so later getNextStartedActivity calls see only what the buttons start.
        contact = ((ContactDialog) activity.getSupportFragmentManager().findFragmentByTag(ContactDialog.class.getName())).getDialog();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // startActivity throws ActivityNotFoundException when no app takes the intent
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void theCallIconKeepsItsPlaceBesideTheTextWhenTheButtonIsLaidOutAgain() {
        Button call = contact.findViewById(R.id.dlg_contact_button_call);
        // Index 0 of the relative compound drawables is the start drawable, the icon beside the
        // text.
        Drawable icon = call.getCompoundDrawablesRelative()[0];
        // At 600 wide the icon sits at a positive left offset. Widening to 800 and shrinking back
        // to 600 must give the same offset, so the position follows the current width and does not
        // build up across layouts.
        call.layout(0, 0, 600, 120);
        int placed = icon.getBounds().left;
        assertTrue(placed > 0);
        call.layout(0, 0, 800, 120);
        call.layout(0, 0, 600, 120);
        assertEquals(placed, icon.getBounds().left);
    }

    @Test
    public void callAndEmailOpenTheirAppsForTheSupportAndCloseDismisses() {
        // Registering a dialer for tel and a mail app for mailto lets both intents resolve instead
        // of throwing under checkActivities.
        installApp("dialer", Intent.ACTION_DIAL, "tel");
        installApp("mail", Intent.ACTION_SENDTO, "mailto");

        Tap.on(contact.findViewById(R.id.dlg_contact_button_call));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The scheme-specific part is what follows the scheme, here the support number the call
        // button dials.
        assertEquals("+372 600 0000", dial.getData().getSchemeSpecificPart());

        Tap.on(contact.findViewById(R.id.dlg_contact_button_email));
        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("info@zalnenia.example", email.getData().getSchemeSpecificPart());

        // Close must dismiss the dialog itself, which the isShowing check reads directly.
        Tap.on(contact.findViewById(R.id.dlg_contact_button_close));
        assertFalse(contact.isShowing());
    }

    @Test
    public void withoutSuchAppsTheButtonsSaySo() {
        // No apps are installed here, so each start fails and the button must answer with its
        // toast instead.
        Tap.on(contact.findViewById(R.id.dlg_contact_button_call));
        assertEquals("No app can make phone calls.", ShadowToast.getTextOfLatestToast());
        Tap.on(contact.findViewById(R.id.dlg_contact_button_email));
        assertEquals("No email app found.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Registers a fake activity named name plus ".Main", with a filter for the action, the DEFAULT
     * category and the scheme. DEFAULT is needed because startActivity matches implicit intents as
     * if they carried that category.
     */
    private void installApp(String name, String action, String scheme) {
        ComponentName component = new ComponentName(name, name + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
