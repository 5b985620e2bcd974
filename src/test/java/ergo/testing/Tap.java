package ergo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

/** A user's tap: after the app's single-click guard interval (250 ms), then what the click posts runs. */
public final class Tap {

    public static void on(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Tap() {}
}
