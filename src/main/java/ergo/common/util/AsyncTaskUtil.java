package ergo.common.util;

import android.os.AsyncTask;

/**
 * Collection of {@link AsyncTask} utils
 *
 */
public final class AsyncTaskUtil {

    private AsyncTaskUtil() {
    }

    /**
     * Cancel the task, interrupting it if it runs; null is ignored
     */
    public static void cancel(final AsyncTask<?, ?, ?> task) {
        if (task != null) {
            task.cancel(true);
        }
    }
}
