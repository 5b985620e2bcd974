package ergo.feature.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ergo.common.base.BaseAlertDialog;
import ergo.common.base.BaseDialogFragment;

/**
 * Alert with a message, a positive and an optional negative button. Clicks go to the parent
 * fragment when it is a DefaultDialogListener, otherwise to the activity when it is one.
 */
public class DefaultDialogFragment extends BaseDialogFragment {

    public static final String ARGUMENT_MESSAGE =
            DefaultDialogFragment.class.getName() + ".argument.MESSAGE";
    public static final String ARGUMENT_BUTTON_POSITIVE =
            DefaultDialogFragment.class.getName() + ".argument.BUTTON_POSITIVE";
    public static final String ARGUMENT_BUTTON_NEGATIVE =
            DefaultDialogFragment.class.getName() + ".argument.BUTTON_NEGATIVE";

    /**
     * A null negativeButtonText leaves the dialog with the positive button only.
     */
    public static DefaultDialogFragment newInstance(String message, String positiveButtonText, @Nullable String negativeButtonText) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT_MESSAGE, message);
        args.putString(ARGUMENT_BUTTON_POSITIVE, positiveButtonText);
        args.putString(ARGUMENT_BUTTON_NEGATIVE, negativeButtonText);

        DefaultDialogFragment dialogFragment = new DefaultDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        DialogInterface.OnClickListener listener = (dialog, which) -> onButtonClick(which);

        BaseAlertDialog dialog = new BaseAlertDialog(requireContext());
        dialog.setMessage(args.getString(ARGUMENT_MESSAGE));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, args.getString(ARGUMENT_BUTTON_POSITIVE), listener);
        String negativeButtonText = args.getString(ARGUMENT_BUTTON_NEGATIVE);
        if (negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, listener);
        }
        return dialog;
    }

    private void onButtonClick(int which) {
        // A fragment shows it on its child manager, an activity on its own.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DefaultDialogListener) {
            ((DefaultDialogListener) parentFragment).onClick(this, which);
        } else if (getActivity() instanceof DefaultDialogListener) {
            ((DefaultDialogListener) getActivity()).onClick(this, which);
        }
    }

    public interface DefaultDialogListener {
        /**
         * which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
         */
        void onClick(DefaultDialogFragment dialogFragment, int which);
    }
}
