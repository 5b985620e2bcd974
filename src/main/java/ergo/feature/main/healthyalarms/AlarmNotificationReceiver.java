/*
 * Runs when the reminder alarm fires. If the feature is enabled in Config and reminders are stored
 * as on, it posts a notification in the stored language that opens MainActivity with the
 * healthy-notification extra. It then schedules the next alarm for the stored hour and minute
 * through BootAlarmReceiver. If either check fails, it posts nothing and sets no new alarm.
 */
package ergo.feature.main.healthyalarms;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zalnenia.app.R;

import ergo.app.Config;
import ergo.app.LocaleContextWrapper;
import ergo.app.NotificationHelper;
import ergo.app.Settings;
import ergo.common.util.BootAlarmReceiver;
import ergo.feature.main.MainActivity;

import java.util.Calendar;

public class AlarmNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Config.isWorkHealthyEnabled(context) && Settings.getInstance().isWorkHealthyNotificationsEnabled(context)) {
            // The strings come from the context wrapped with the stored language, while the color
            // is read from the original context.
            Context ctw = LocaleContextWrapper.wrap(context, Settings.getInstance().getLanguage());

            // Build notification
            final NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(ctw, NotificationHelper.CHANNEL_WORK_HEALTHY)
                            .setSmallIcon(R.drawable.ic_heart_notif)
                            .setContentTitle(ctw.getString(R.string.app_name))
                            .setColor(ContextCompat.getColor(context, R.color.red_dark))
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setDefaults(NotificationCompat.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentText(ctw.getString(R.string.notif_alarm_setting_description));

            // Set click intent
            final Intent contentIntent = new Intent(context, MainActivity.class);
            // NEW_TASK is needed because the activity is started from a receiver context rather
            // than an activity. CLEAR_TASK clears the existing task, so MainActivity becomes its
            // root.
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            contentIntent.putExtra(MainActivity.EXTRA_HEALTHY_NOTIFICATION, true);

            // The request code is fixed at 100, so every firing targets the same PendingIntent
            // slot, with its behavior decided by BootAlarmReceiver's flags.
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, contentIntent, BootAlarmReceiver.getPendingIntentFlags());
            notificationBuilder.setContentIntent(pendingIntent);

            // Show notification
            final NotificationManager notificationManager = (NotificationManager) ctw.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification id 1 is fixed, so cancelling and then posting replaces any earlier
            // reminder instead of stacking them.
            notificationManager.cancel(1);
            notificationManager.notify(1, notificationBuilder.build());

            // Uses today's date with the stored hour and minute. The seconds stay those of the
            // current moment.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Settings.getInstance().getAlarmHour());
            calendar.set(Calendar.MINUTE, Settings.getInstance().getAlarmMinute());
            BootAlarmReceiver.setAlarm(context, true, calendar);
        }
    }
}
