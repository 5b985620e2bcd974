/*
 * Binds a SettingsChooseItem to a row whose root view must be a ChooseButton. Taps on the whole
 * row go to the shared listener, with the item read back from the view's tag.
 */
package ergo.feature.main.settings.adapter.choose;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import ergo.common.view.OnSingleClickListener;
import ergo.feature.main.settings.ChooseButton;
import ergo.feature.main.settings.adapter.OnSettingsListItemClickListener;
import ergo.feature.main.settings.adapter.SettingsListItem;

public class ChooseViewHolder extends RecyclerView.ViewHolder {

    public ChooseViewHolder(@NonNull View itemView, OnSettingsListItemClickListener settingsListItemClickListener) {
        super(itemView);
        // The listener is attached once per holder. The item comes from the tag at click time, so
        // it is whatever updateAppearance stored most recently.
        itemView.setOnClickListener(new OnSingleClickListener(v -> {
            SettingsListItem clickedSettingsListItem = (SettingsListItem) v.getTag();
            settingsListItemClickListener.onSettingsListItemClick(clickedSettingsListItem);
        }));
    }

    public void updateAppearance(SettingsChooseItem settingsChooseItem) {
        // Storing the item in the tag is what lets the constructor's click handler find it.
        this.itemView.setTag(settingsChooseItem);

        ChooseItemType chooseItemType = settingsChooseItem.getChooseItemType();
        // The cast requires the item_choose layout's root to be a ChooseButton. Any other root
        // throws ClassCastException here.
        ChooseButton chooseButton = (ChooseButton) this.itemView;
        Context context = this.itemView.getContext();

        // The title is resolved from the enum's string id. The value is null when the item was
        // built with the one-argument constructor.
        chooseButton.setValues(context.getString(chooseItemType.getTitleStringResId()), settingsChooseItem.getValue());
        chooseButton.setTitleColor(chooseItemType.getTitleColorResId());

        int iconDrawableResId = chooseItemType.getIconDrawableResId();
        // An id of 0, as VERSION uses, clears the icon. Any other id is loaded through
        // AppCompatResources.
        chooseButton.setIcon(iconDrawableResId == 0 ? null : AppCompatResources.getDrawable(context, iconDrawableResId));
    }
}
