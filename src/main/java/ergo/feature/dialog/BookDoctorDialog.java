/*
 * Bottom sheet that shows a message with links and two buttons. Cancel closes it, while continue
 * opens the booking site in the app's web screen and then closes it. The sheet is forced fully
 * expanded when shown. The layout is inflated through view binding in onCreateView, and the text
 * and listeners are set in onViewStateRestored, which runs after the binding exists.
 */
package ergo.feature.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.zalnenia.app.databinding.DialogBookDoctorBinding;
import com.zalnenia.app.ee.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ergo.app.Config;
import ergo.app.Settings;
import ergo.common.base.BaseBottomSheetDialogFragment;
import ergo.common.view.OnSingleClickListener;
import ergo.feature.web.WebActivity;

public class BookDoctorDialog extends BaseBottomSheetDialogFragment {

    private DialogBookDoctorBinding bookDoctorBinding;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Without this the sheet can open at its peek height rather than at full height.
        dialog.setOnShowListener(d -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) d;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        bookDoctorBinding = DialogBookDoctorBinding.inflate(inflater, container, false);
        return bookDoctorBinding.getRoot();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        TextView messageTextView = bookDoctorBinding.dialogBookDoctorMessageTextView;
        // Needed for the links in the HTML message to respond to taps.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence message =
                HtmlCompat.fromHtml(getString(com.zalnenia.app.R.string.dialog_book_doctor_message), HtmlCompat.FROM_HTML_MODE_LEGACY);
        messageTextView.setText(message);

        bookDoctorBinding.dialogBookDoctorCancelButton.setOnClickListener(new OnSingleClickListener(v -> {
            dismissAllowingStateLoss();
        }));
        // Wrapped so a quick double tap cannot open the web screen twice.
        bookDoctorBinding.dialogBookDoctorContinueButton.setOnClickListener(new OnSingleClickListener(v -> {
            openWeb();
            // Allowing state loss keeps the dismiss from throwing if the fragment state was
            // already saved while the web screen starts.
            dismissAllowingStateLoss();
        }));
    }

    private void openWeb() {
        Intent webIntent = new Intent(requireContext(), WebActivity.class);
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        webIntent.putExtra(WebActivity.EXTRA_HEADERS, Config.createBookDoctorHeaders());

        String url = Uri.parse("https://book-doctor.example")
                .buildUpon()
                .appendPath(getCurrentLanguage())
                .toString();
        webIntent.putExtra(WebActivity.EXTRA_URL, url);
        webIntent.putExtra(WebActivity.EXTRA_DISABLED_BANK_LINK, true);
        startActivity(webIntent);
    }

    private String getCurrentLanguage() {
        String currentLanguage = Settings.getInstance().getLanguage();
        // A null language falls back to English.
        return currentLanguage != null ? currentLanguage : Settings.Value.LANGUAGE_EN;
    }
}
