/*
 * Holder for the book-doctor row. Only taps on its button, not the whole row, reach the shared
 * listener.
 */
package ergo.feature.main.settings.adapter.bookdoctor;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.app.databinding.ItemBookDoctorBinding;

import ergo.common.view.OnSingleClickListener;
import ergo.feature.main.settings.adapter.OnSettingsListItemClickListener;

public class BookDoctorViewHolder extends RecyclerView.ViewHolder {
    private ItemBookDoctorBinding itemBookDoctorBinding;

    public BookDoctorViewHolder(@NonNull View itemView, OnSettingsListItemClickListener settingsListItemClickListener) {
        super(itemView);
        itemBookDoctorBinding = ItemBookDoctorBinding.bind(itemView);

        // The handler reads the item from the button's tag at click time instead of capturing it.
        // A recycled holder therefore reports the item from its latest bind.
        itemBookDoctorBinding.itemBookDoctorButton.setOnClickListener(new OnSingleClickListener(v -> {
            BookDoctorItem clickedBookDoctorItem = (BookDoctorItem) v.getTag();
            settingsListItemClickListener.onSettingsListItemClick(clickedBookDoctorItem);
        }));
    }

    public void updateAppearance(BookDoctorItem bookDoctorItem) {
        // Setting the tag is the only binding step, because this row has no per-item content to
        // display.
        itemBookDoctorBinding.itemBookDoctorButton.setTag(bookDoctorItem);
    }
}
