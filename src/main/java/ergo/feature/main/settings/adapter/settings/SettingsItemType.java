/*
 * Lists each kind of settings row with two title string resources, one for when the row's item is
 * on and one for when it is off. Only PUSH_NOTIFICATIONS has a different off title. Every other
 * constant passes the same resource twice, so its title does not change with state.
 */
package ergo.feature.main.settings.adapter.settings;

import com.zalnenia.app.R;

public enum SettingsItemType {

    PROFILE_INFORMATION(R.string.settings_item_save_profile_info, R.string.settings_item_save_profile_info),

    CAMERA(R.string.settings_item_camera, R.string.settings_item_camera),

    PUSH_NOTIFICATIONS(R.string.settings_item_push_notifications, R.string.settings_item_push_notifications_denied),

    YOUR_DEVICES(R.string.settings_item_your_devices, R.string.settings_item_your_devices),

    WORK_HEALTHY_REMINDERS(R.string.settings_item_work_healthy, R.string.settings_item_work_healthy),

    KIOSK_MODE(R.string.settings_item_kiosk_mode, R.string.settings_item_kiosk_mode),

    /**
     * SettingsItem uses each constant's name() as its id, so renaming a constant changes that id.
     */
    FINGERPRINT(R.string.ac_login_settings_use_fingerprint, R.string.ac_login_settings_use_fingerprint);

    private final int titleEnabledStringResId;

    private final int titleDisabledStringResId;

    SettingsItemType(int titleEnabledStringResId, int titleDisabledStringResId) {
        this.titleEnabledStringResId = titleEnabledStringResId;
        this.titleDisabledStringResId = titleDisabledStringResId;
    }

    public int getTitleEnabledStringResId() {
        return titleEnabledStringResId;
    }

    public int getTitleDisabledStringResId() {
        return titleDisabledStringResId;
    }
}
