package ergo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Waits for answers from other threads (OkHttp, Picasso, the API server) while the paused main looper runs: each
 * round moves the clock by 20 ms (Picasso batches for 200 ms on it) and gives the threads 20 ms of real time.
 */
public final class MainLooperWait {

    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!done.getAsBoolean()) {
            if (System.nanoTime() - end > 0) throw new AssertionError("no answer within 30 s");
            round();
        }
    }

    /** Lets the app run for a while, for things that must not happen. */
    public static void forMillis(long millis) throws InterruptedException {
        for (long i = 0; i < millis / 20; i++) round();
    }

    /** The next activity the app starts of that class; others started before it are passed over. */
    public static Intent started(Class<? extends Activity> activity) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether the app starts an activity of that class within a second. */
    public static boolean starts(Class<? extends Activity> activity) throws InterruptedException {
        forMillis(1000);
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) return true;
        }
        return false;
    }

    private static void round() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(20);
    }

    private MainLooperWait() {}
}
