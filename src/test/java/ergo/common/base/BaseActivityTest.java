/*
 * Robolectric tests of behaviour shared by the app's screens, driven through MainActivity and its
 * Settings tab. The first test follows the window's FLAG_SECURE bit across pause and resume. It
 * then sends a finger tap marked as obscured to the screen's root view and expects the
 * overlay-error toast. The second test asks the activity and a fragment for a loader twice each,
 * draining the main looper between rounds. It then counts LoaderDialog fragments in each fragment
 * manager: repeats must add nothing, and dismissal must remove them.
 */
package ergo.common.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalnenia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ergo.app.Settings;
import ergo.feature.dialog.LoaderDialog;
import ergo.feature.main.MainActivity;
import ergo.feature.main.settings.SettingsScreen;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void screensAreSecureWhileNotResumedAndRefuseTapsThroughOverlays() {
        // The language is set before the activity is built, so the screen starts with a known
        // locale.
        Settings.getInstance().setLanguage("en");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // After setup the activity is resumed, so the bit is clear. Pausing must set it and
        // resuming must clear it again.
        assertEquals(0, secureFlag(controller.get()));
        controller.pause();
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, secureFlag(controller.get()));
        controller.resume();
        assertEquals(0, secureFlag(controller.get()));

        MotionEvent.PointerProperties finger = new MotionEvent.PointerProperties();
        finger.toolType = MotionEvent.TOOL_TYPE_FINGER;
        // The arguments after the arrays are meta state 0, button state 0, x and y precision 1,
        // device id 0, edge flags 0 and source 0. The last is the event flags, where
        // FLAG_WINDOW_IS_OBSCURED marks a touch that reached the window while another window
        // covered it.
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, new MotionEvent.PointerProperties[]{finger},
                new MotionEvent.PointerCoords[]{new MotionEvent.PointerCoords()}, 0, 0, 1, 1, 0, 0, 0, MotionEvent.FLAG_WINDOW_IS_OBSCURED);
        // the screen's root is a SecureLinearLayout
        ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(tap);
        assertEquals(controller.get().getString(R.string.screen_overlay_error), ShadowToast.getTextOfLatestToast());
    }

    private static int secureFlag(Activity activity) {
        // Masking with FLAG_SECURE gives either 0 or the flag itself, the two values the
        // assertions compare against.
        return activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE;
    }

    @Test
    public void loadersShowOnceAndHide() {
        Settings.getInstance().setLanguage("en");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsScreen.open(main);
        // The Settings tab's fragment is a BaseFragment, so its loader lives in its child fragment
        // manager, apart from the activity's.
        BaseFragment settings = (BaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.ac_main_layout_fragments);
        main.showLoaderDialog();
        settings.showLoaderDialog();
        // Fragment transactions commit later on the main looper, so draining it makes the first
        // loaders exist before the second pair of show calls runs.
        SettingsScreen.idle();
        main.showLoaderDialog();
        settings.showLoaderDialog();
        SettingsScreen.idle();
        // One loader per manager after two show calls each, so a repeated show does not stack a
        // second dialog.
        assertEquals(1, loaders(main.getSupportFragmentManager()));
        assertEquals(1, loaders(settings.getChildFragmentManager()));
        main.dismissLoaderDialog();
        settings.dismissLoaderDialog();
        SettingsScreen.idle();
        assertEquals(0, loaders(main.getSupportFragmentManager()));
        assertEquals(0, loaders(settings.getChildFragmentManager()));
    }

    /**
     * Only LoaderDialog instances are counted; other fragments in the manager, such as the shown
     * tab, are skipped.
     */
    private static int loaders(FragmentManager fragmentManager) {
        int count = 0;
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof LoaderDialog) {
                count++;
            }
        }
        return count;
    }
}
