/*
 * Tells RecyclerView's DiffUtil how two snapshots of settings rows differ. Rows are matched by
 * equal getId values. A matched row counts as unchanged only when Gson serializes both objects to
 * equal JSON trees.
 */
package ergo.feature.main.settings.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;

import java.util.List;

public class SettingsListItemDiffUtil extends DiffUtil.Callback {

    private final List<SettingsListItem> oldItems;
    private final List<SettingsListItem> newItems;
    private final Gson gson;

    public SettingsListItemDiffUtil(List<SettingsListItem> oldItems, List<SettingsListItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
        gson = new Gson();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        SettingsListItem oldItem = oldItems.get(oldItemPosition);
        SettingsListItem newItem = newItems.get(newItemPosition);

        // Calls equals on the old item's id, so a null id on the old side throws here.
        return oldItem.getId().equals(newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        SettingsListItem oldItem = oldItems.get(oldItemPosition);
        SettingsListItem newItem = newItems.get(newItemPosition);

        // Compares the items' serialized fields instead of calling equals. For example, two
        // SettingsChooseItem rows of type LANGUAGE with values "A" and "B" differ and get rebound.
        // Two BookDoctorItem instances have no fields, so they always compare equal.
        return gson.toJsonTree(oldItem).equals(gson.toJsonTree(newItem));
    }
}
