/*
 * Release-build Timber tree that forwards only warnings, errors and asserts to Logcat. Long
 * messages are split into pieces under 4000 characters, breaking at newlines first.
 */
package ergo.app;

import android.util.Log;

import androidx.annotation.NonNull;

import timber.log.Timber;

class ReleaseTree extends Timber.Tree
{
    private static final int MAX_LOG_LENGTH = 4000;

    @Override
    protected void log(final int priority, final String tag, final @NonNull String message, final Throwable t)
    {
        if (isLoggable(tag, priority)) {
            // Message is short enough, does not need to be broken into chunks
            if (message.length() < MAX_LOG_LENGTH) {
                if (priority == Log.ASSERT)
                    Log.wtf(tag, message);
                else
                    Log.println(priority, tag, message);
                return;
            }

            // Split by line, then ensure each line can fit into Log's maximum length.
            for (int i = 0, length = message.length(); i < length; i++) {
                int newline = message.indexOf('\n', i);
                newline = newline != -1 ? newline : length;
                do {
                    final int end = Math.min(newline, i + MAX_LOG_LENGTH);
                    final String part = message.substring(i, end);
                    if (priority == Log.ASSERT)
                        Log.wtf(tag, part);
                    else
                        Log.println(priority, tag, part);
                    i = end;
                } while (i < newline);
            }
        }
    }

    @Override
    protected boolean isLoggable(final String tag, final int priority)
    {
        // Only warn, error and assert pass; log() applies this same check before printing
        // anything.
        return priority != Log.VERBOSE && priority != Log.DEBUG && priority != Log.INFO;
    }
}
