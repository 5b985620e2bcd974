package ergo.feature.more;

import android.content.Context;

import ergo.feature.main.settings.SettingsDivider;

/**
 * Divides the More menu rows as the settings rows are: under every row but the last.
 */
public class MoreDivider extends SettingsDivider {

    public MoreDivider(final Context context) {
        super(context);
    }
}
