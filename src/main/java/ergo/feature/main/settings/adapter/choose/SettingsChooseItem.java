/*
 * Row model for a choose row: an enum type plus an optional value shown next to the title,
 * identified by the type's name.
 */
package ergo.feature.main.settings.adapter.choose;

import com.zalnenia.app.R;

import ergo.feature.main.settings.adapter.SettingsListItem;

public class SettingsChooseItem implements SettingsListItem {

    private final ChooseItemType chooseItemType;
    private final CharSequence value;

    public SettingsChooseItem(ChooseItemType chooseItemType) {
        // Delegates with a null value, for rows that show only a title.
        this(chooseItemType, null);
    }

    public SettingsChooseItem(ChooseItemType chooseItemType, CharSequence value) {
        this.chooseItemType = chooseItemType;
        this.value = value;
    }

    public ChooseItemType getChooseItemType() {
        return chooseItemType;
    }

    public CharSequence getValue() {
        return value;
    }

    @Override
    public String getId() {
        // Because the id is the enum name, two rows of the same type in one list would look like
        // the same item to SettingsListItemDiffUtil.
        return chooseItemType.name();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_choose;
    }
}
