/*
 * Fixed set of choose rows, each pairing a title string, a trailing icon drawable and a title
 * color resource. SettingsChooseItem uses the constant's name as its row id, so renaming a
 * constant changes that id and DiffUtil's matching.
 */
package ergo.feature.main.settings.adapter.choose;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.zalnenia.app.R;

public enum ChooseItemType {
    LOGIN_SETTINGS(R.string.item_choose_title_login_settings, R.drawable.ic_arrow_right_black, R.color.button_text),
    CHANGE_PIN(R.string.ac_login_settings_change_pin, R.drawable.ic_arrow_right_black, R.color.button_text),
    /**
     * The only constant whose title color resource differs from the others.
     */
    REMOVE_PIN(R.string.ac_login_settings_remove_pin, R.drawable.ic_arrow_right_black, R.color.red_button_no_background_text),
    LANGUAGE(R.string.item_choose_title_language, R.drawable.ic_arrow_right_black, R.color.button_text),
    /**
     * An icon id of 0 stands for "no icon". ChooseViewHolder checks for 0 and passes null to
     * setIcon instead of loading a drawable.
     */
    VERSION(R.string.settings_item_version, 0, R.color.button_text);

    private final int titleStringResId;
    private final int iconDrawableResId;
    private final int titleColorResId;

    ChooseItemType(@StringRes int titleStringResId, @DrawableRes int iconDrawableResId, @ColorRes int titleColorResId) {
        this.titleStringResId = titleStringResId;
        this.iconDrawableResId = iconDrawableResId;
        this.titleColorResId = titleColorResId;
    }

    @StringRes
    public int getTitleStringResId() {
        return titleStringResId;
    }

    @DrawableRes
    public int getIconDrawableResId() {
        return iconDrawableResId;
    }

    @ColorRes
    public int getTitleColorResId() {
        return titleColorResId;
    }
}
