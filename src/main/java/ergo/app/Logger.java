package ergo.app;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

/**
 * Logging through Timber. Exceptions logged here are also recorded with Crashlytics as non-fatal
 * errors.
 */
public final class Logger
{
    private Logger()
    {
    }

    public static void d(final String tag, final String message)
    {
        Timber.tag(tag).d(message);
    }

    public static void w(final String tag, final String message)
    {
        Timber.tag(tag).w(message);
    }

    public static void logWithException(final Throwable throwable)
    {
        Timber.e(throwable);
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * The message goes to the Crashlytics log, which is sent along with the recorded exception.
     */
    public static void logWithException(final Throwable throwable, final String message)
    {
        Timber.e(throwable, message);
        FirebaseCrashlytics.getInstance().log(message);
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
