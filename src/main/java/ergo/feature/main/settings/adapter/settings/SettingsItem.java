/*
 * Immutable model for one settings row: its type, an on flag, whether it ends in a toggle or an
 * arrow icon, an icon alpha and optional info text. The shorter constructors chain into the full
 * one and default toggle to true, alpha to 1.0f and info to null. SettingsViewHolder reads these
 * values to draw the row.
 */
package ergo.feature.main.settings.adapter.settings;

import com.zalnenia.app.R;

import ergo.feature.main.settings.adapter.SettingsListItem;

public class SettingsItem implements SettingsListItem {

    private final SettingsItemType settingsItemType;

    private final boolean on;

    private final boolean toggle;

    private final float alpha;

    private final String info;

    public SettingsItem(SettingsItemType settingsItemType, boolean on) {
        this(settingsItemType, on, true);
    }

    public SettingsItem(SettingsItemType settingsItemType, boolean on, boolean toggle) {
        this(settingsItemType, on, toggle, 1.0f);
    }

    public SettingsItem(SettingsItemType settingsItemType, boolean on, boolean toggle, float alpha) {
        this(settingsItemType, on, toggle, alpha, null);
    }

    public SettingsItem(SettingsItemType settingsItemType, boolean on, boolean toggle, float alpha, String info) {
        this.settingsItemType = settingsItemType;
        this.on = on;
        this.toggle = toggle;
        this.alpha = alpha;
        this.info = info;
    }

    @Override
    public String getId() {
        // The enum constant's name is the row id, so two items of the same type get the same id.
        return settingsItemType.name();
    }

    public SettingsItemType getSettingsItemType() {
        return settingsItemType;
    }

    public boolean isOn() {
        return on;
    }

    public boolean isToggle() {
        return toggle;
    }

    public float getAlpha() {
        return alpha;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_settings;
    }
}
