/*
 * Row model wrapping one SettingsContact, laid out with item_contact. Its only field is that enum,
 * which decides both its id and the diff's content comparison.
 */
package ergo.feature.main.settings.adapter.contract;

import com.zalnenia.app.R;

import ergo.feature.main.settings.adapter.SettingsListItem;

public class SettingsContactItem implements SettingsListItem {

    private final SettingsContact settingsContact;

    public SettingsContactItem(SettingsContact settingsContact) {
        this.settingsContact = settingsContact;
    }

    public SettingsContact getSettingsContact() {
        return settingsContact;
    }

    @Override
    public String getId() {
        // The id is the enum constant's name, e.g. "CONTACT_US", so each contact entry is
        // distinguishable only once per list.
        return settingsContact.name();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_contact;
    }
}
