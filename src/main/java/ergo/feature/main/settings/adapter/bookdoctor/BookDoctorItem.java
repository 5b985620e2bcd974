/*
 * Field-less row whose id is its layout resource id written as a decimal string, so every instance
 * has the same id.
 */
package ergo.feature.main.settings.adapter.bookdoctor;

import com.zalnenia.app.R;

import ergo.feature.main.settings.adapter.SettingsListItem;

public class BookDoctorItem implements SettingsListItem {
    @Override
    public String getId() {
        return String.valueOf(getLayoutResId());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_book_doctor;
    }
}
