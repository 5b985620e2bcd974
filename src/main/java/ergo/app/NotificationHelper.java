/*
 * Creates notification channels on Android O and later. The only channel, for work-healthy
 * notifications, is created when Config reports that feature enabled. Its name and description are
 * read from a context whose configuration uses the default locale.
 */
package ergo.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.zalnenia.app.R;

import java.util.Locale;

public final class NotificationHelper
{
    /**
     * Channel id; notifications meant for this channel must be posted with the same string.
     */
    public static final String CHANNEL_WORK_HEALTHY = "work_healthy";

    private NotificationHelper()
    {
    }

    public static void createNotificationChannels(final Context context)
    {
        // Notification channels exist only from API 26; on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Config.isWorkHealthyEnabled(context))
                createWorkHealthyNotificationChannel(context);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createWorkHealthyNotificationChannel(final Context context)
    {
        final Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(Locale.getDefault());
        // The copied configuration gives a context that resolves strings and colours in
        // Locale.getDefault(), so the channel name shown in system settings follows the default
        // locale.
        final Context wrappedContext = context.createConfigurationContext(new Configuration(configuration));
        final String name = wrappedContext.getString(R.string.fr_healthy_title);
        final String description = wrappedContext.getString(R.string.fr_healthy_title);
        final NotificationChannel channel = new NotificationChannel(CHANNEL_WORK_HEALTHY, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        channel.setLightColor(ContextCompat.getColor(wrappedContext, R.color.red_dark));
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        final NotificationManager notificationManager = (NotificationManager)wrappedContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel with an id that already exists updates its name and description
        // rather than adding a second channel, so repeated calls leave a single channel.
        if (notificationManager != null)
            notificationManager.createNotificationChannel(channel);
    }
}
