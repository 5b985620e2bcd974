/*
 * Binds a SettingsContactItem row: it shows the contact entry's title and sends taps anywhere on
 * the row to the shared listener, with the item taken from the view tag.
 */
package ergo.feature.main.settings.adapter.contract;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.app.databinding.ItemContactBinding;

import ergo.common.view.OnSingleClickListener;
import ergo.feature.main.settings.adapter.OnSettingsListItemClickListener;
import ergo.feature.main.settings.adapter.SettingsListItem;

public class ContactViewHolder extends RecyclerView.ViewHolder {
    private final ItemContactBinding contactBinding;

    public ContactViewHolder(@NonNull View itemView, OnSettingsListItemClickListener settingsListItemClickListener) {
        super(itemView);
        contactBinding = ItemContactBinding.bind(itemView);

        // Attached once when the holder is created. The tag written in updateAppearance supplies
        // the current item, so a recycled holder needs no new listener.
        itemView.setOnClickListener(new OnSingleClickListener(v -> {
            SettingsListItem clickedSettingsListItem = (SettingsListItem) v.getTag();
            settingsListItemClickListener.onSettingsListItemClick(clickedSettingsListItem);
        }));
    }

    public void updateAppearance(SettingsContactItem settingsContactItem) {
        this.itemView.setTag(settingsContactItem);
        // Passes the enum's string resource id straight to setText instead of resolving the string
        // first.
        contactBinding.itemContactButtonContact.setText(settingsContactItem.getSettingsContact().getTitleStringResId());
    }
}
