/*
 * A RecyclerView divider that passes the divider drawable and the default margin size to
 * BaseDivider and decides, child by child, whether a line is drawn.
 */
package ergo.feature.main.settings;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.app.R;

import ergo.adapter.BaseDivider;

public class SettingsDivider extends BaseDivider {
    /**
     * When true, the last row also gets a divider. When false, it is skipped.
     */
    private final boolean lastVisible;

    public SettingsDivider(final Context context) {
        this(context, false);
    }

    public SettingsDivider(final Context context, final boolean lastVisible) {
        super(ContextCompat.getDrawable(context, R.drawable.divider), context.getResources().getDimensionPixelSize(R.dimen.default_margin), 0);
        this.lastVisible = lastVisible;
    }

    @Override
    protected boolean draw(final View view, final RecyclerView parent) {
        final RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return false;
        }
        final int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            return false;
        }
        final int viewType = adapter.getItemViewType(pos);
        if (viewType == R.layout.item_book_doctor) {
            return false;
        } else if (lastVisible) {
            return view.getVisibility() != View.GONE;
        } else {
            // Example: with 5 items, position 3 draws because 4 is less than 5, and position 4
            // does not because 5 is not less than 5, so the last row has no line.
            return pos != RecyclerView.NO_POSITION && pos + 1 < adapter.getItemCount() && view.getVisibility() != View.GONE;
        }
    }
}
