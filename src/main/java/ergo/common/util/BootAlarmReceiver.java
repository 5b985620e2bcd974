/*
 * Reschedules a one-shot daily notification alarm. When settings enable work-healthy
 * notifications, onReceive builds today's date at the stored hour and minute and passes it to
 * setAlarm, which targets AlarmNotificationReceiver. setAlarm is public, so other code can
 * schedule or cancel the same alarm.
 */
package ergo.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ergo.app.Settings;
import ergo.feature.main.healthyalarms.AlarmNotificationReceiver;

import java.util.Calendar;

public class BootAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Settings.getInstance().isWorkHealthyNotificationsEnabled(context)) {
            final Calendar calendar = Calendar.getInstance();
            // Seconds and milliseconds keep their current values, so the alarm fires at that
            // offset within the set minute.
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, Settings.getInstance().getAlarmHour());
            calendar.set(Calendar.MINUTE, Settings.getInstance().getAlarmMinute());
            setAlarm(context, true, calendar);
        }
    }

    /**
     * Request code 101 with this intent identifies the alarm, so any previous one is cancelled
     * first. When not enabled, it only cancels. A time that has already passed moves to the next
     * day, which mutates the caller's Calendar.
     */
    public static void setAlarm(Context context, boolean enabled, Calendar alarmTime) {
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 101, new Intent(context, AlarmNotificationReceiver.class), getPendingIntentFlags());

        if (am != null) {
            am.cancel(pendingIntent);
            if (enabled) {
                if (alarmTime.getTimeInMillis() <= System.currentTimeMillis()) {
                    alarmTime.add(Calendar.DAY_OF_MONTH, 1);
                }

                // setExactAndAllowWhileIdle lets the alarm fire during Doze on API 23+. Either
                // call sets a single alarm, so the next day's alarm must be scheduled again by a
                // later call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
                } else {
                    am.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
                }
            }
        }
    }

    /**
     * FLAG_IMMUTABLE is added from API 23, where it exists. FLAG_UPDATE_CURRENT reuses the
     * matching pending intent with refreshed extras.
     */
    public static int getPendingIntentFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
