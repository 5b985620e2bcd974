/*
 * Robolectric tests of the InfoActivity prompt that MainActivity starts on resume, driven by files
 * written through the ApiData rule: version.json for a newer app version and banner.json for a
 * banner. Each test builds MainActivity and takes the intent of the InfoActivity start it caused.
 * It then pauses MainActivity, builds InfoActivity from that intent and taps its buttons. Finally
 * it resumes MainActivity to see whether the prompt starts again. The Settings singleton carries
 * the language and the stored version and banner timestamps between these steps.
 */
package ergo.feature.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnenia.app.R;

import ergo.app.Settings;
import ergo.feature.main.MainActivity;
import ergo.testing.ApiData;
import ergo.testing.MainLooperWait;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** MainActivity's resume asks the API server's replacement for the version and the banner. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /**
     * Holds the files the tests write as the server's answers, read back here through write, path
     * and read.
     */
    @Rule
    public final ApiData api = new ApiData();

    @Test
    public void newerVersionIsOfferedUntilLaterThenWaitsADay() throws Exception {
        // The description has Estonian and English texts; with the language set to en below, the
        // subtitle must show the English one.
        api.write("version.json", "{\"code\": 120, \"description\": {\"et\": \"Uus versioon\", \"en\": \"New version\"}}");
        Settings.getInstance().setLanguage("en");
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        // The caught start intent is replayed into a separately built InfoActivity, and
        // MainActivity is paused first, as it would be under the prompt.
        final Intent prompt = MainLooperWait.started(InfoActivity.class);
        main.pause();
        final InfoActivity info = Robolectric.buildActivity(InfoActivity.class, prompt).setup().get();
        assertEquals("New version", ((TextView) info.findViewById(R.id.ac_info_text_subtitle)).getText().toString());

        final Application app = RuntimeEnvironment.getApplication();
        // The package manager is given one activity for this package's market: link, so the action
        // button has somewhere to go; the test then checks that the started intent carries that
        // same Uri.
        final Intent playStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        final ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(playStore, store);
        info.findViewById(R.id.ac_info_button_action).performClick();
        assertEquals(playStore.getData(), shadowOf(info).getNextStartedActivity().getData());

        // Later finishes the prompt, and a resume right after it must not open the prompt again.
        info.findViewById(R.id.ac_info_button_later).performClick();
        assertTrue(info.isFinishing());
        main.resume();
        assertFalse(MainLooperWait.starts(InfoActivity.class));

        // a day later the version is asked again, and the prompt opens again
        Settings.getInstance().setVersionTimestamp(System.currentTimeMillis() - Duration.ofDays(1).toMillis());
        // The version timestamp now lies 86,400,000 ms (Duration.ofDays(1)) before now, and the
        // next pause and resume must start the prompt without InfoActivity being built again.
        main.pause().resume();
        MainLooperWait.started(InfoActivity.class);
    }

    @Test
    public void showableBannerOpensOnceWithItsImage() throws Exception {
        // A real PNG is copied in as the banner's image, so the ImageView can end up with a
        // decoded BitmapDrawable.
        Files.copy(Path.of("stubs/api-data/banner.png"), api.path("banner.png"));
        api.write("banner.json", banner(true, 1700000000L));
        Settings.getInstance().setLanguage("en");
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        final Intent opened = MainLooperWait.started(InfoActivity.class);
        main.pause();
        final InfoActivity info = Robolectric.buildActivity(InfoActivity.class, opened).setup().get();
        assertEquals("Title", ((TextView) info.findViewById(R.id.ac_info_text_title)).getText().toString());
        assertEquals("Text", ((TextView) info.findViewById(R.id.ac_info_text_subtitle)).getText().toString());
        final ImageView image = info.findViewById(R.id.ac_info_image_banner);
        // The image is not set straight away, so the test waits on the main looper until a
        // BitmapDrawable appears.
        MainLooperWait.until(() -> image.getDrawable() instanceof BitmapDrawable);

        info.findViewById(R.id.ac_info_button_action).performClick();
        // Tapping the action stores the banner's timestamp exactly as given, and the next resume
        // then does not open the same banner.
        assertEquals(1700000000L, Settings.getInstance().getBannerTimestamp());
        main.resume();
        assertFalse(MainLooperWait.starts(InfoActivity.class));

        // A banner with a newer timestamp but showable set to false must not bring the prompt
        // back.
        api.write("banner.json", banner(false, 1800000000L));
        main.pause().resume();
        assertFalse(MainLooperWait.starts(InfoActivity.class));
    }

    /**
     * Builds banner.json with title and description in et and en and an image url only for en; %b
     * and %d fill in showable and the timestamp.
     */
    private static String banner(final boolean showable, final long timestamp) {
        return String.format("{\"showable\": %b, \"timestamp\": %d, \"title\": {\"et\": \"Pealkiri\", \"en\": \"Title\"},"
                + " \"description\": {\"et\": \"Tekst\", \"en\": \"Text\"},"
                + " \"url\": {\"en\": \"https://mobile-app.example/files/banner.png\"}}", showable, timestamp);
    }
}
