/*
 * Binds a SettingsTitleItem to a header row by copying its title into the bound text view. Unlike
 * the settings row, it sets no tag and no click listener.
 */
package ergo.feature.main.settings.adapter.title;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.app.databinding.ItemTitleBinding;

public class SettingsTitleViewHolder extends RecyclerView.ViewHolder {

    private final ItemTitleBinding itemTitleBinding;

    public SettingsTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        itemTitleBinding = ItemTitleBinding.bind(itemView);
    }

    public void updateAppearance(@NonNull SettingsTitleItem settingsTitleItem) {
        itemTitleBinding.itemTitleTitle.setText(settingsTitleItem.getTitle());
    }
}
