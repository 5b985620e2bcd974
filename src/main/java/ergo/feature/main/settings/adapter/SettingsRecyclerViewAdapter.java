/*
 * Shows a list of SettingsListItem rows in a RecyclerView, using each item's layout resource id as
 * its view type. getItemViewType reports that id, and onCreateViewHolder inflates that layout and
 * picks the matching holder. onBindViewHolder then casts the row at the same position to the item
 * class that holder expects and passes it on. Every holder except the title holder gets the single
 * shared click listener and reports the item last bound to it.
 */
package ergo.feature.main.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.app.R;

import ergo.feature.main.settings.adapter.bookdoctor.BookDoctorItem;
import ergo.feature.main.settings.adapter.bookdoctor.BookDoctorViewHolder;
import ergo.feature.main.settings.adapter.choose.ChooseViewHolder;
import ergo.feature.main.settings.adapter.choose.SettingsChooseItem;
import ergo.feature.main.settings.adapter.contract.ContactViewHolder;
import ergo.feature.main.settings.adapter.contract.SettingsContactItem;
import ergo.feature.main.settings.adapter.settings.SettingsItem;
import ergo.feature.main.settings.adapter.settings.SettingsViewHolder;
import ergo.feature.main.settings.adapter.title.SettingsTitleItem;
import ergo.feature.main.settings.adapter.title.SettingsTitleViewHolder;

import java.util.List;

public class SettingsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Not final, so setSettingsListItems can replace the list. That setter sends no notify call,
     * so the caller has to tell the adapter what changed.
     */
    private List<SettingsListItem> settingsListItems;
    private final OnSettingsListItemClickListener settingsListItemClickListener;

    public SettingsRecyclerViewAdapter(List<SettingsListItem> settingsListItems, OnSettingsListItemClickListener settingsListItemClickListener) {
        this.settingsListItems = settingsListItems;
        this.settingsListItemClickListener = settingsListItemClickListener;
    }

    public List<SettingsListItem> getSettingsListItems() {
        return settingsListItems;
    }

    public void setSettingsListItems(List<SettingsListItem> settingsListItems) {
        this.settingsListItems = settingsListItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // viewType is itself a layout resource id, so it is inflated directly. attachToRoot is
        // false because RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(viewType, parent, false);

        if (viewType == R.layout.item_title) {
            return new SettingsTitleViewHolder(view);
        } else if (viewType == R.layout.item_contact) {
            return new ContactViewHolder(view, settingsListItemClickListener);
        } else if (viewType == R.layout.item_choose) {
            return new ChooseViewHolder(view, settingsListItemClickListener);
        } else if (viewType == R.layout.item_settings) {
            return new SettingsViewHolder(view, settingsListItemClickListener);
        } else if (viewType == R.layout.item_book_doctor) {
            return new BookDoctorViewHolder(view, settingsListItemClickListener);
        } else {
            // Looks up the resource entry name so the exception names the unsupported layout
            // rather than a bare integer.
            String name = context.getResources().getResourceEntryName(viewType);
            throw new IllegalStateException(String.format("Unsupported view type: %s", name));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Picks the branch by holder class, which onCreateViewHolder chose from the layout id of
        // the item at this position. An item whose getLayoutResId does not fit its own class would
        // fail the cast with ClassCastException. A holder class not listed here leaves the row
        // unbound.
        if (holder instanceof SettingsTitleViewHolder) {
            SettingsTitleItem settingsTitleItem = (SettingsTitleItem) settingsListItems.get(position);
            ((SettingsTitleViewHolder) holder).updateAppearance(settingsTitleItem);
        } else if (holder instanceof ContactViewHolder) {
            SettingsContactItem settingsContactItem = (SettingsContactItem) settingsListItems.get(position);
            ((ContactViewHolder) holder).updateAppearance(settingsContactItem);
        } else if (holder instanceof ChooseViewHolder) {
            SettingsChooseItem settingsChooseItem = (SettingsChooseItem) settingsListItems.get(position);
            ((ChooseViewHolder) holder).updateAppearance(settingsChooseItem);
        } else if (holder instanceof SettingsViewHolder) {
            SettingsItem settingsItem = (SettingsItem) settingsListItems.get(position);
            ((SettingsViewHolder) holder).updateAppearance(settingsItem);
        } else if (holder instanceof BookDoctorViewHolder) {
            BookDoctorItem bookDoctorItem = (BookDoctorItem) settingsListItems.get(position);
            ((BookDoctorViewHolder) holder).updateAppearance(bookDoctorItem);
        }
    }

    @Override
    public int getItemCount() {
        return settingsListItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items that return the same layout id share a view type, and so share recycled holders of
        // one class.
        return settingsListItems.get(position).getLayoutResId();
    }
}
