/*
 * Model for a section header row that holds one title string and uses the item_title layout. The
 * title is also the id, so two headers with equal text get equal ids.
 */
package ergo.feature.main.settings.adapter.title;

import androidx.annotation.NonNull;

import com.zalnenia.app.R;

import ergo.feature.main.settings.adapter.SettingsListItem;

public class SettingsTitleItem implements SettingsListItem {

    private final String title;

    public SettingsTitleItem(@NonNull String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getId() {
        return title;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_title;
    }
}
