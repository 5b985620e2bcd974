package ergo.feature.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zalnenia.app.databinding.DialogEditBinding;

import ergo.common.base.BaseAlertDialog;
import ergo.common.base.BaseDialogFragment;

/**
 * Alert with a title, a message and one text input (dialog_edit). The positive button keeps the
 * dialog open and shows the error while validate refuses the text; otherwise it dismisses the
 * dialog and calls the listener.
 */
public class EditDialog extends BaseDialogFragment {

    private static final String ARGUMENT_TITLE = EditDialog.class.getName() + ".argument.TITLE";
    private static final String ARGUMENT_MESSAGE = EditDialog.class.getName() + ".argument.MESSAGE";
    private static final String ARGUMENT_HINT = EditDialog.class.getName() + ".argument.HINT";
    private static final String ARGUMENT_BUTTON_POSITIVE = EditDialog.class.getName() + ".argument.BUTTON_POSITIVE";
    private static final String ARGUMENT_BUTTON_NEGATIVE = EditDialog.class.getName() + ".argument.BUTTON_NEGATIVE";

    private EditDialogListener editDialogListener;
    private EditText input;

    /**
     * Arguments for a subclass's factory. All values are string resources.
     */
    protected static Bundle createArguments(
            @StringRes int title,
            @StringRes int message,
            @StringRes int hint,
            @StringRes int positiveButton,
            @StringRes int negativeButton
    ) {
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_TITLE, title);
        args.putInt(ARGUMENT_MESSAGE, message);
        args.putInt(ARGUMENT_HINT, hint);
        args.putInt(ARGUMENT_BUTTON_POSITIVE, positiveButton);
        args.putInt(ARGUMENT_BUTTON_NEGATIVE, negativeButton);
        return args;
    }

    /**
     * The listener is not kept when the fragment is recreated.
     */
    public void setEditDialogListener(EditDialogListener editDialogListener) {
        this.editDialogListener = editDialogListener;
    }

    public String getText() {
        return input.getText().toString();
    }

    protected EditText getInput() {
        return input;
    }

    /**
     * Returns the error to show for the text, or null when the text is accepted.
     */
    @Nullable
    protected String validate(@NonNull String text) {
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        DialogEditBinding editBinding = DialogEditBinding.inflate(LayoutInflater.from(requireContext()));
        input = editBinding.dlgEditInput;
        input.setHint(args.getInt(ARGUMENT_HINT));

        BaseAlertDialog dialog = new BaseAlertDialog(requireContext());
        dialog.setTitle(args.getInt(ARGUMENT_TITLE));
        dialog.setMessage(getString(args.getInt(ARGUMENT_MESSAGE)));
        dialog.setView(editBinding.getRoot());
        // The positive listener is replaced once shown, so a refused text does not close the
        // dialog. The negative button only dismisses it.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(args.getInt(ARGUMENT_BUTTON_POSITIVE)), (DialogInterface.OnClickListener) null);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(args.getInt(ARGUMENT_BUTTON_NEGATIVE)), (DialogInterface.OnClickListener) null);
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> onConfirmClick()));
        return dialog;
    }

    private void onConfirmClick() {
        String error = validate(getText());
        if (error != null) {
            input.setError(error);
            return;
        }
        dismiss();
        if (editDialogListener != null) {
            editDialogListener.onConfirm(this);
        }
    }

    public interface EditDialogListener {
        void onConfirm(EditDialog dialog);
    }
}
