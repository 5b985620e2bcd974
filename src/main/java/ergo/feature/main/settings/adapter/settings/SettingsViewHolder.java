/*
 * Binds a SettingsItem to one settings row. The item is stored as the row view's tag, so the click
 * listener set once in the constructor reads whichever item was bound last and passes it on. The
 * title text, its selected state and its color follow the on flag and alpha. The end of the row
 * shows either the info text or a toggle or arrow icon faded by the item's alpha.
 */
package ergo.feature.main.settings.adapter.settings;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.app.R;
import com.zalnenia.app.databinding.ItemSettingsBinding;

import ergo.common.view.OnSingleClickListener;
import ergo.feature.main.settings.adapter.OnSettingsListItemClickListener;
import ergo.feature.main.settings.adapter.SettingsListItem;

public class SettingsViewHolder extends RecyclerView.ViewHolder {

    private final ItemSettingsBinding settingsBinding;

    public SettingsViewHolder(@NonNull View itemView, OnSettingsListItemClickListener clickListener) {
        super(itemView);
        settingsBinding = ItemSettingsBinding.bind(itemView);
        // The item is read from the tag at click time rather than captured here, so a recycled
        // holder reports the item it currently shows; the cast relies on updateAppearance having
        // set the tag first.
        itemView.setOnClickListener(new OnSingleClickListener(view -> clickListener.onSettingsListItemClick((SettingsListItem) view.getTag())));
    }

    public void updateAppearance(SettingsItem settingsItem) {
        itemView.setTag(settingsItem);
        final TextView itemSettingsSettingTextView = settingsBinding.itemSettingsSettingTextView;
        final SettingsItemType settingsItemType = settingsItem.getSettingsItemType();
        itemSettingsSettingTextView.setText(settingsItem.isOn()
                ? settingsItemType.getTitleEnabledStringResId()
                : settingsItemType.getTitleDisabledStringResId());
        itemSettingsSettingTextView.setSelected(settingsItem.isOn());
        // Full text color needs both on and an alpha of exactly 1.0f; for example, on with alpha
        // 0.5 and off with alpha 1.0 both get gray_1.
        itemSettingsSettingTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), settingsItem.isOn() && settingsItem.getAlpha() == 1.0f ? R.color.button_text : R.color.gray_1));

        final TextView itemSettingsTextViewInfo = settingsBinding.itemSettingsTextViewInfo;
        final String info = settingsItem.getInfo();
        // Null or empty info shows the icon; any non-empty info hides the icon and shows the text
        // instead.
        if (TextUtils.isEmpty(info)) {
            final Drawable drawable;
            drawable = AppCompatResources.getDrawable(itemView.getContext(), (settingsItem.isToggle() ? R.drawable.ic_toggle : R.drawable.ic_arrow_right_black));
            // The float is truncated by the cast, e.g. alpha 0.5 gives 127. mutate() keeps the
            // alpha to this row; the icon's state is otherwise shared with every row that shows it.
            drawable.mutate().setAlpha((int) (settingsItem.getAlpha() * 255.0f));
            itemSettingsTextViewInfo.setVisibility(View.GONE);
            // The relative end slot puts the icon after the text, which is on the right in
            // left-to-right layouts.
            itemSettingsSettingTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        } else {
            itemSettingsTextViewInfo.setVisibility(View.VISIBLE);
            itemSettingsTextViewInfo.setText(info);
            // Clears any icon that an earlier binding of this recycled holder may have left on the
            // view.
            itemSettingsSettingTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }
}
