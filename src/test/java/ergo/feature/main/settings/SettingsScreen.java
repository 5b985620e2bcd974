package ergo.feature.main.settings;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.app.R;

import java.util.ArrayList;
import java.util.List;

import ergo.feature.main.MainActivity;
import ergo.testing.Tap;

/**
 * Plays the user on MainActivity's Settings tab: opens it with the menu button and reads or taps
 * the list's rows by the texts they show.
 */
public final class SettingsScreen {

    private SettingsScreen() {
    }

    /** Taps the Settings button and returns the laid-out list. */
    public static RecyclerView open(MainActivity activity) {
        Tap.on(activity.findViewById(R.id.ac_main_button_settings));
        return list(activity);
    }

    /** The shown Settings tab's list, laid out tall enough for all its rows. */
    public static RecyclerView list(MainActivity activity) {
        idle();
        RecyclerView list = activity.findViewById(R.id.fr_settings_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    /** The texts of each row, joined with " | ". */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** Taps the first row that shows the text. */
    public static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                Tap.on(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }


    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that the view and its descendants show, joined with " | ". */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        return String.join(" | ", texts);
    }
}
