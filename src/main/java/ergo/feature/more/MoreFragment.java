/*
 * Shows a fixed menu of two entries, each pairing a title, an icon and a view id, in a vertical
 * list with dividers. The host context passed to onAttach must implement OnMoreClickListener. That
 * listener is handed to the adapter when the list is built in onViewStateRestored, after
 * getViewBinding has inflated the view, and it is dropped in onDetach.
 */
package ergo.feature.more;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;
import com.zalnenia.app.databinding.FragmentMoreBinding;

import ergo.feature.main.MainFragment;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends MainFragment {

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    private FragmentMoreBinding moreBinding;

    private OnMoreClickListener moreClickListener;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Stores the binding in a field as well as returning it, so that onViewStateRestored can
        // reach the RecyclerView.
        return moreBinding = FragmentMoreBinding.inflate(inflater, container, false);
    }

    @Override
    protected void restart() {
        // ignored
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement OnMoreClickListener.
        moreClickListener = (OnMoreClickListener) context;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // An anonymous ArrayList subclass filled in an instance initializer; the entries appear in
        // the list in the order they are added.
        final List<MoreItem> moreItems = new ArrayList<MoreItem>() {{
            add(new MoreItem(R.string.ac_main_menu_healthy, R.drawable.ic_heart, R.id.ac_main_button_healthy));
            add(new MoreItem(R.string.ac_main_menu_settings, R.drawable.ic_settings, R.id.ac_main_button_settings));
        }};

        final RecyclerView frMoreRecyclerView = moreBinding.frMoreRecyclerView;
        frMoreRecyclerView.setAdapter(new MoreAdapter(moreItems, moreClickListener));
        // requireContext throws if the fragment is not attached when this runs.
        frMoreRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        frMoreRecyclerView.addItemDecoration(new MoreDivider(requireContext()));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the fragment holds no reference to the host after it detaches.
        moreClickListener = null;
    }
}
