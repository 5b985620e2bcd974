/*
 * Binds a list of MoreItem rows into a RecyclerView: every created holder gets the one shared
 * click listener, and each bind hands the holder the item at its position.
 */
package ergo.feature.more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.app.R;

import java.util.List;

/**
 * One item_more row per MoreItem.
 */
public class MoreAdapter extends RecyclerView.Adapter<MoreViewHolder> {

    /**
     * Kept by reference, so the row count and the rows bound come from whatever the list holds
     * when RecyclerView asks.
     */
    private final List<MoreItem> moreItems;
    private final OnMoreClickListener moreClickListener;

    public MoreAdapter(List<MoreItem> moreItems, OnMoreClickListener moreClickListener) {
        this.moreItems = moreItems;
        this.moreClickListener = moreClickListener;
    }

    @NonNull
    @Override
    public MoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are built for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        return new MoreViewHolder(view, moreClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreViewHolder holder, int position) {
        holder.set(moreItems.get(position));
    }

    @Override
    public int getItemCount() {
        return moreItems.size();
    }
}
