/*
 * Callback that clickable settings row holders use to report which bound item was tapped.
 */
package ergo.feature.main.settings.adapter;

public interface OnSettingsListItemClickListener {
    void onSettingsListItemClick(SettingsListItem settingsListItem);
}
