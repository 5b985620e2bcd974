/*
 * Lets the user pick a daily reminder time with hour and minute pickers and switch reminders on or
 * off with a single settings row. onCreate loads the stored time and calls prepareHealthSetting,
 * which redraws the switch row and the overlay. Each row click flips the pending
 * workHealthyNotificationsEnabled field and redraws through prepareHealthSetting again. save()
 * compares the pickers and the pending field with the stored Settings, schedules or cancels
 * through BootAlarmReceiver only when something changed, and then closes the screen.
 */
package ergo.feature.main.healthyalarms;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;
import com.zalnenia.app.databinding.ActivityAlarmBinding;
import com.shawnlin.numberpicker.NumberPicker;

import ergo.app.Settings;
import ergo.common.base.BaseToolbarActivity;
import ergo.common.util.BootAlarmReceiver;
import ergo.common.util.DeviceUtil;
import ergo.common.view.OnSingleClickListener;
import ergo.feature.dialog.ContactDialog;
import ergo.feature.dialog.DefaultDialog;
import ergo.feature.main.settings.adapter.OnSettingsListItemClickListener;
import ergo.feature.main.settings.adapter.SettingsListItem;
import ergo.feature.main.settings.adapter.SettingsRecyclerViewAdapter;
import ergo.feature.main.settings.adapter.settings.SettingsItem;
import ergo.feature.main.settings.adapter.settings.SettingsItemType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmActivity extends BaseToolbarActivity implements OnSettingsListItemClickListener {

    /**
     * Pending switch state from this screen, compared with the stored value in save(). It stays
     * null until a row click accepts a toggle, and each later click flips it.
     */
    Boolean workHealthyNotificationsEnabled = null;

    private ActivityAlarmBinding alarmBinding;

    @Override
    protected ViewBinding getViewBinding() {
        // Inflates only on the first call and caches the binding, so every method here works on
        // the same views through alarmBinding.
        if (alarmBinding == null) {
            alarmBinding = ActivityAlarmBinding.inflate(getLayoutInflater());
        }
        return alarmBinding;
    }

    @Override
    public Toolbar getToolbar() {
        // Dereferences alarmBinding, so getViewBinding must already have been called or this
        // throws a NullPointerException.
        return alarmBinding.toolbar.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below reads alarmBinding, which only getViewBinding assigns, so it has to run
        // after super.onCreate.
        super.onCreate(savedInstanceState);

        setupClickListeners();

        NumberPicker hoursPicker = alarmBinding.hourPicker;
        NumberPicker minutesPicker = alarmBinding.minutePicker;

        Typeface fsMeProBold = ResourcesCompat.getFont(this, R.font.fs_me_pro_bold);

        hoursPicker.setTypeface(fsMeProBold);
        minutesPicker.setTypeface(fsMeProBold);

        // The pickers start at the stored reminder time, and save() later compares against these
        // same stored values.
        hoursPicker.setValue(Settings.getInstance().getAlarmHour());
        minutesPicker.setValue(Settings.getInstance().getAlarmMinute());

        final TypedValue outValue = new TypedValue();
        // Resolves the theme's borderless ripple to a drawable resource id, which is then used as
        // the background of all four step buttons.
        getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);

        alarmBinding.incrementHour.setBackgroundResource(outValue.resourceId);
        alarmBinding.decrementHour.setBackgroundResource(outValue.resourceId);
        alarmBinding.incrementMinute.setBackgroundResource(outValue.resourceId);
        alarmBinding.decrementMinute.setBackgroundResource(outValue.resourceId);

        // Passing null makes the row show the stored setting combined with whether the device
        // allows notifications.
        prepareHealthSetting(null);
    }

    /**
     * When enabled is null, the value is the stored setting AND the device notification check. For
     * example, stored on but notifications blocked gives false and a visible overlay. Each call
     * builds a new adapter holding one PUSH_NOTIFICATIONS row, with this activity as its click
     * listener.
     */
    private void prepareHealthSetting(Boolean enabled) {
        boolean notificationEnabled = DeviceUtil.isNotificationEnabled(this);

        if (enabled == null) {
            enabled = Settings
                    .getInstance()
                    .isWorkHealthyNotificationsEnabled(this)
                    && notificationEnabled;
        }

        if (enabled) {
            alarmBinding.overlay.setVisibility(View.GONE);
        } else {
            alarmBinding.overlay.setVisibility(View.VISIBLE);
        }

        List<SettingsListItem> list = new ArrayList<>();
        list.add(new SettingsItem(SettingsItemType.PUSH_NOTIFICATIONS, enabled, true, 1.0f));
        SettingsRecyclerViewAdapter acAdapter = new SettingsRecyclerViewAdapter(list, this);
        RecyclerView acRecycler = alarmBinding.acSettingsRecyclerView;
        acRecycler.setAdapter(acAdapter);
        acRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    private void showNotificationDisabledError() {
        DefaultDialog.newInstance(
                getString(R.string.dlg_notifications_msg),
                getString(R.string.dlg_notifications_btn_positive)
        ).show(
                getSupportFragmentManager(),
                DefaultDialog.class.getName()
        );
    }

    private void setupClickListeners() {

        // The step buttons only add or subtract 1 from the picker's value. How the value behaves
        // past the limits is left to NumberPicker.
        alarmBinding.incrementHour.setOnClickListener(new OnSingleClickListener(view -> {
            alarmBinding.hourPicker.setValue(alarmBinding.hourPicker.getValue() + 1);
        }));

        alarmBinding.decrementHour.setOnClickListener(new OnSingleClickListener(view -> {
            alarmBinding.hourPicker.setValue(alarmBinding.hourPicker.getValue() - 1);
        }));

        alarmBinding.incrementMinute.setOnClickListener(new OnSingleClickListener(view -> {
            alarmBinding.minutePicker.setValue(alarmBinding.minutePicker.getValue() + 1);
        }));

        alarmBinding.decrementMinute.setOnClickListener(new OnSingleClickListener(view -> {
            alarmBinding.minutePicker.setValue(alarmBinding.minutePicker.getValue() - 1);
        }));

        alarmBinding.toolbar.pToolbarWebContact.setOnClickListener(new OnSingleClickListener(view ->
                new ContactDialog()
                        .show(getSupportFragmentManager(), ContactDialog.class.getName())));

        alarmBinding.toolbar.pToolbarWebBack.setOnClickListener(new OnSingleClickListener(view -> onBackPressed()));

        // Cancel closes without saving, so the pending toggle and the picker values are dropped.
        alarmBinding.frHealthyButtonCancel.setOnClickListener(new OnSingleClickListener(view -> finish()));
        alarmBinding.frHealthyButtonSave.setOnClickListener(new OnSingleClickListener(view -> save()));
    }

    /**
     * Example: stored on at 9:00, no toggle, pickers at 10:30 leads to the first branch, which
     * schedules 10:30. Stored on, toggled off: the first branch is skipped because the field is
     * FALSE, and the second branch disables, since false differs from true. Stored off, toggled
     * on: the second branch enables. If nothing changed, neither branch runs.
     */
    private void save() {
        NumberPicker hoursPicker = alarmBinding.hourPicker;
        NumberPicker minutesPicker = alarmBinding.minutePicker;

        int hour = hoursPicker.getValue();
        int minute = minutesPicker.getValue();

        Calendar calendar = Calendar.getInstance();
        // Keeps today's date. Only the hour and minute are replaced, so the seconds and
        // milliseconds stay those of the current moment.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        final boolean isWorkHealthyNotificationsEnabled = Settings
                .getInstance()
                .isWorkHealthyNotificationsEnabled(this);

        // Reschedules only when reminders are stored as on, the switch was not turned off here
        // and the time differs from the stored one.
        if (isWorkHealthyNotificationsEnabled && !Boolean.FALSE.equals(workHealthyNotificationsEnabled) &&
                (hour != Settings.getInstance().getAlarmHour()
                || minute != Settings.getInstance().getAlarmMinute())) {
            BootAlarmReceiver.setAlarm(this, true, calendar);
            Settings.getInstance().setWorkHealthyNotificationsEnabled(true, calendar);
        } else if (workHealthyNotificationsEnabled != null &&
                workHealthyNotificationsEnabled != isWorkHealthyNotificationsEnabled) {
            BootAlarmReceiver.setAlarm(this, workHealthyNotificationsEnabled, calendar);
            Settings.getInstance().setWorkHealthyNotificationsEnabled(workHealthyNotificationsEnabled, calendar);
        }

        // The screen closes whichever branch ran, including when nothing was saved.
        finish();
    }

    @Override
    public void onSettingsListItemClick(SettingsListItem clickedItem) {
        // Only the PUSH_NOTIFICATIONS row reacts. Clicks on any other item are ignored.
        if (clickedItem instanceof SettingsItem && ((SettingsItem) clickedItem).getSettingsItemType() == SettingsItemType.PUSH_NOTIFICATIONS) {

            if (workHealthyNotificationsEnabled == null) {
                boolean notificationEnabled = DeviceUtil.isNotificationEnabled(this);

                boolean enabled = Settings
                        .getInstance()
                        .isWorkHealthyNotificationsEnabled(this);

                // If the device blocks notifications, the toggle is not accepted and the field
                // stays null. The user gets the dialog, and on Android 13 or later also the
                // POST_NOTIFICATIONS permission request with code 1431.
                if (!notificationEnabled) {
                    showNotificationDisabledError();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1431);
                    }
                } else {
                    // Notifications are allowed here, so the row showed the stored value, and the
                    // first accepted click sets its opposite.
                    workHealthyNotificationsEnabled = !enabled;
                }
            } else {
                // Once a toggle has been accepted, later clicks flip the field without checking
                // device notifications again.
                workHealthyNotificationsEnabled = !workHealthyNotificationsEnabled;
            }

            // If the field is still null, this redraws the row from the stored and device state,
            // undoing the visual toggle.
            prepareHealthSetting(workHealthyNotificationsEnabled);
        }
    }

    @Override
    public void showInitialFragment(Bundle savedInstanceState) {

    }

    @Override
    public void showFragment(int containerResId, Fragment fragment, boolean addToBackStack, boolean animate) {

    }


}
