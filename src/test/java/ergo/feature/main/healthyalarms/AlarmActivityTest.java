/*
 * Drives the healthy-alarm screen under Robolectric. A stored reminder time of 8:30 must appear in
 * the hour and minute pickers, and the step buttons must move it to 9:29. Tapping the list's first
 * row must hide the overlay, and saving must finish the screen with an RTC_WAKEUP alarm set for a
 * future 9:29. The test then delivers that alarm's saved intent and a boot broadcast, and checks
 * that neither one leaves a notification or a new scheduled alarm.
 */
package ergo.feature.main.healthyalarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shawnlin.numberpicker.NumberPicker;
import com.zalnenia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import ergo.app.Settings;
import ergo.feature.main.settings.SettingsScreen;
import ergo.testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

    @Test
    public void savedReminderTimeIsArmedWhileThisFlavoursReceiversStayQuiet() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.getInstance().setLanguage("en");
        Settings.getInstance().setAlarmHour(8);
        Settings.getInstance().setAlarmMinute(30);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // setup() runs the activity through create, start and resume, so the pickers are laid out
        // and already hold the values read from Settings.
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        NumberPicker hours = activity.findViewById(R.id.hourPicker);
        NumberPicker minutes = activity.findViewById(R.id.minutePicker);
        assertEquals(8, hours.getValue());
        assertEquals(30, minutes.getValue());

        // Each tap moves its picker by one step: the hour goes from 8 to 9 and the minute from 30
        // to 29.
        Tap.on(activity.findViewById(R.id.incrementHour));
        Tap.on(activity.findViewById(R.id.decrementMinute));
        assertEquals(9, hours.getValue());
        assertEquals(29, minutes.getValue());
        RecyclerView reminderSwitch = activity.findViewById(R.id.ac_settings_recycler_view);
        // The overlay stays visible until the reminder row is switched on, which is the first
        // child of the settings list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.overlay).getVisibility());
        Tap.on(reminderSwitch.getChildAt(0));
        assertEquals(View.GONE, activity.findViewById(R.id.overlay).getVisibility());
        Tap.on(activity.findViewById(R.id.fr_healthy_button_save));

        assertTrue(activity.isFinishing());
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // getNextScheduledAlarm also removes the alarm from the shadow's list, so the peek at the
        // end sees only alarms set afterwards.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The calendar reads the trigger time in the JVM's default zone, the same clock the picker
        // values are compared against.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(29, at.get(Calendar.MINUTE));
        // The trigger must lie after the current time, whatever time of day the test runs.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // Config.isWorkHealthyEnabled is false in this flavour: the alarm posts no reminder and sets
        // no next one, and a reboot arms nothing
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper lets both broadcasts reach their receivers before the checks.
        SettingsScreen.idle();
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        // peek does not consume anything; null means no alarm was set after the one taken above.
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }
}
