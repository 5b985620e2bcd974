/*
 * Builds an alert from arguments that newInstance stores in a Bundle, so the title, message and
 * button labels survive recreation of the fragment. onCreateDialog reads them back and adds only
 * the buttons whose label is not null. A click is forwarded, together with the dialog itself, to
 * the parent fragment when that fragment implements WebDialogListener.
 */
package ergo.feature.web;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ergo.common.base.BaseAlertDialog;
import ergo.common.base.BaseDialogFragment;

/**
 * Alert that the page asks for, with up to three buttons. The pressed button goes to the parent
 * fragment as DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL for the first,
 * second and third button.
 */
public class WebDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {

    /**
     * Public, unlike the other keys, so a listener can read the caller's id back from the
     * arguments of the dialog it is handed and tell several alerts apart.
     */
    public static final String ARGUMENT_ID = WebDialogFragment.class.getName() + ".argument.ID";
    private static final String ARGUMENT_TITLE = WebDialogFragment.class.getName() + ".argument.TITLE";
    private static final String ARGUMENT_MESSAGE = WebDialogFragment.class.getName() + ".argument.MESSAGE";
    private static final String ARGUMENT_BUTTON_1 = WebDialogFragment.class.getName() + ".argument.BUTTON_1";
    private static final String ARGUMENT_BUTTON_2 = WebDialogFragment.class.getName() + ".argument.BUTTON_2";
    private static final String ARGUMENT_BUTTON_3 = WebDialogFragment.class.getName() + ".argument.BUTTON_3";

    public interface WebDialogListener {
        void onClick(WebDialogFragment dialog, int which);
    }

    /**
     * A null button is left out.
     */
    public static WebDialogFragment newInstance(int id, String title, String message, String button1, String button2, String button3) {
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_ID, id);
        args.putString(ARGUMENT_TITLE, title);
        args.putString(ARGUMENT_MESSAGE, message);
        args.putString(ARGUMENT_BUTTON_1, button1);
        args.putString(ARGUMENT_BUTTON_2, button2);
        args.putString(ARGUMENT_BUTTON_3, button3);

        WebDialogFragment dialog = new WebDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Throws when the fragment was created without arguments, so it must be built through
        // newInstance.
        Bundle args = requireArguments();
        BaseAlertDialog dialog = new BaseAlertDialog(getContext());
        dialog.setTitle(args.getString(ARGUMENT_TITLE));
        dialog.setMessage(args.getString(ARGUMENT_MESSAGE));
        setButton(dialog, DialogInterface.BUTTON_POSITIVE, args.getString(ARGUMENT_BUTTON_1));
        setButton(dialog, DialogInterface.BUTTON_NEGATIVE, args.getString(ARGUMENT_BUTTON_2));
        setButton(dialog, DialogInterface.BUTTON_NEUTRAL, args.getString(ARGUMENT_BUTTON_3));
        return dialog;
    }

    /**
     * Skipping a null label keeps that button off the alert, e.g. button2 and button3 null gives a
     * single positive button.
     */
    private void setButton(BaseAlertDialog dialog, int which, @Nullable String text) {
        if (text != null) {
            dialog.setButton(which, text, this);
        }
    }

    /**
     * When there is no parent fragment, or it does not implement WebDialogListener, the click is
     * dropped and only the alert's own dismissal happens.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The alert dismisses itself after the click.
        if (getParentFragment() instanceof WebDialogListener) {
            ((WebDialogListener) getParentFragment()).onClick(this, which);
        }
    }
}
