/*
 * Bottom sheet offering contact by phone or email, built wholly in onCreateDialog from its own
 * layout rather than through onCreateView. The fragment is the click listener for all three
 * buttons and routes each click by view id. The call and email actions hand off to IntentUtil and
 * show a long toast when it returns false.
 */
package ergo.feature.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.app.R;

import ergo.common.base.BaseBottomSheetDialog;
import ergo.common.base.BaseBottomSheetDialogFragment;
import ergo.common.util.IntentUtil;

public class ContactDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(getContext(), getTheme());
        dialog.setContentView(R.layout.dialog_contact);

        ImageButton closeButton = dialog.findViewById(R.id.dlg_contact_button_close);
        Button callButton = dialog.findViewById(R.id.dlg_contact_button_call);
        Button emailButton = dialog.findViewById(R.id.dlg_contact_button_email);

        // The call label is a format string filled with the contact phone number.
        callButton.setText(getString(R.string.dlg_contact_btn_call, getString(R.string.contact_phone)));
        emailButton.setText(getString(R.string.contact_email));

        closeButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);

        return dialog;
    }

    void onCloseClick() {
        // Plain dismiss, unlike BookDoctorDialog, which dismisses allowing state loss.
        dismiss();
    }

    void onCallClick() {
        Intent dialIntent = IntentUtil.newDialIntent(getString(R.string.contact_phone));
        // A false result from IntentUtil shows the no-phone error instead.
        if (!IntentUtil.startActivity(requireContext(), dialIntent)) {
            Toast.makeText(getContext(), R.string.all_error_no_phone, Toast.LENGTH_LONG).show();
        }
    }

    void onEmailClick() {
        // A false result shows the no-email error.
        if (!IntentUtil.resolveEmailIntent(requireContext(), getString(R.string.contact_email), null, null)) {
            Toast.makeText(getContext(), R.string.all_error_no_email, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three buttons fall through with no action.
        switch (view.getId()) {
            case R.id.dlg_contact_button_close:
                onCloseClick();
                break;

            case R.id.dlg_contact_button_call:
                onCallClick();
                break;

            case R.id.dlg_contact_button_email:
                onEmailClick();
                break;
        }
    }
}
