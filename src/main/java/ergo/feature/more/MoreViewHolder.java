/*
 * Binds a MoreItem to a menu row, showing its text with its icon at the start, and acts as the
 * row's own click listener. The set method stores the item as the view tag, and onClick reads it
 * back to pass to the OnMoreClickListener, so set must run before the row is tapped.
 */
package ergo.feature.more;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.app.databinding.ItemMoreBinding;

public class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final OnMoreClickListener moreClickListener;

    private final ItemMoreBinding moreBinding;

    public MoreViewHolder(@NonNull View itemView, OnMoreClickListener moreClickListener) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.moreClickListener = moreClickListener;
        moreBinding = ItemMoreBinding.bind(itemView);
    }

    public void set(MoreItem moreItem) {
        itemView.setTag(moreItem);

        final TextView itemMoreView = moreBinding.itemMoreTextView;
        itemMoreView.setText(moreItem.getStringId());

        final Drawable drawable = AppCompatResources.getDrawable(itemView.getContext(), moreItem.getDrawableId());

        // Indexes 1, 2 and 3 are top, end and bottom; those drawables, from the layout or an
        // earlier bind, are kept, and only the start one is replaced.
        final Drawable[] compoundDrawablesRelative = itemMoreView.getCompoundDrawablesRelative();
        itemMoreView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, compoundDrawablesRelative[1], compoundDrawablesRelative[2], compoundDrawablesRelative[3]);
    }

    @Override
    public void onClick(View view) {
        final MoreItem moreItem = (MoreItem) view.getTag();
        moreClickListener.onMoreClick(moreItem);
    }
}
