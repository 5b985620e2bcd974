/*
 * Set of contact rows, each with its title string resource. The constant names also serve as row
 * ids through SettingsContactItem.getId.
 */
package ergo.feature.main.settings.adapter.contract;

import androidx.annotation.StringRes;

import com.zalnenia.app.R;

public enum SettingsContact {
    FAQ(R.string.settings_contact_faq),
    CONTACT_US(R.string.settings_contact_contact_us),
    REPORT_PROBLEM(R.string.settings_contact_report_problem);

    private final int titleStringResId;

    SettingsContact(@StringRes int titleStringResId) {
        this.titleStringResId = titleStringResId;
    }

    @StringRes
    public int getTitleStringResId() {
        return titleStringResId;
    }
}
