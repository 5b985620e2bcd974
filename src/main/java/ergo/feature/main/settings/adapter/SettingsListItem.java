/*
 * Contract for a settings row: a stable id used to match rows when diffing, and a layout resource
 * id that the adapter also uses as the view type.
 */
package ergo.feature.main.settings.adapter;

public interface SettingsListItem {

    String getId();

    int getLayoutResId();
}
