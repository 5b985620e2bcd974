/*
 * Builds a bottom sheet from dialog_receipt and wires its three buttons: close dismisses the sheet
 * here, while camera and gallery only call the activity through getListener and leave the sheet
 * shown.
 */
package ergo.feature.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.app.R;

import ergo.common.base.BaseBottomSheetDialog;
import ergo.common.base.BaseBottomSheetDialogFragment;

/**
 * Sheet that asks where a receipt comes from. Camera and gallery go to the host activity, which
 * must implement OnClickListener and dismisses the sheet itself.
 */
public class ReceiptDialog extends BaseBottomSheetDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getTheme passes this fragment's theme, so the sheet is styled by it.
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(getContext(), getTheme());
        dialog.setContentView(R.layout.dialog_receipt);

        View closeButton = dialog.findViewById(R.id.dlg_receipt_button_close);
        View cameraButton = dialog.findViewById(R.id.dlg_receipt_button_camera);
        View galleryButton = dialog.findViewById(R.id.dlg_receipt_button_gallery);

        closeButton.setOnClickListener(v -> dismiss());
        // The cast runs on each click, so an activity without OnClickListener fails with a
        // ClassCastException only when camera or gallery is tapped.
        cameraButton.setOnClickListener(v -> getListener().showCamera());
        galleryButton.setOnClickListener(v -> getListener().showGallery());

        return dialog;
    }

    private OnClickListener getListener() {
        return (OnClickListener) requireActivity();
    }

    public interface OnClickListener {
        void showCamera();

        void showGallery();
    }
}
