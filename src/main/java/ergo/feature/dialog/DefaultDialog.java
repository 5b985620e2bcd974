/*
 * Simple alert with a message and one positive button, whose texts come from the fragment
 * arguments set by newInstance.
 */
package ergo.feature.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ergo.common.base.BaseAlertDialog;
import ergo.common.base.BaseDialogFragment;

public class DefaultDialog extends BaseDialogFragment {

    /**
     * Keys are prefixed with the class name so they don't clash with other argument keys.
     */
    public static final String ARGUMENT_MESSAGE =
            DefaultDialog.class.getName() + ".argument.MESSAGE";
    public static final String ARGUMENT_BUTTON_POSITIVE =
            DefaultDialog.class.getName() + ".argument.BUTTON_POSITIVE";

    public static DefaultDialog newInstance(String message, String positiveButtonText) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT_MESSAGE, message);
        args.putString(ARGUMENT_BUTTON_POSITIVE, positiveButtonText);

        DefaultDialog dialog = new DefaultDialog();
        // Kept in the arguments, the texts come back when the system recreates the fragment; a
        // dialog made without newInstance has null arguments.
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BaseAlertDialog dialog = new BaseAlertDialog(getContext());
        dialog.setMessage(getArguments().getString(ARGUMENT_MESSAGE));
        dialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getArguments().getString(ARGUMENT_BUTTON_POSITIVE),
                (DialogInterface.OnClickListener) null
        );
        return dialog;
    }
}
