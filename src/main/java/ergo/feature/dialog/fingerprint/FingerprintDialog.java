package ergo.feature.dialog.fingerprint;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.app.R;
import com.zalnenia.app.databinding.DialogFingerprintBinding;

import ergo.common.base.BaseAlertDialog;
import ergo.common.base.BaseDialogFragment;
import ergo.common.view.OnSingleClickListener;
import ergo.fingerprint.AuthenticationListener;
import ergo.fingerprint.FingerprintManager;
import ergo.fingerprint.FingerprintManagerImpl;

/**
 * Soft login with a fingerprint. Create mode offers it right after a PIN was created, enter mode
 * logs in with it. The sensor runs while the dialog is resumed. Its results and the button clicks
 * go to the parent fragment, which implements both OnClickListener and AuthenticationListener.
 */
public class FingerprintDialog extends BaseDialogFragment implements AuthenticationListener {

    private static final String ARGUMENT_CREATE_MODE = FingerprintDialog.class.getName() + ".argument.CREATE_MODE";

    private DialogFingerprintBinding fingerprintBinding;
    private FingerprintManager fingerprintManager;

    public interface OnClickListener {
        void onUsePinClick(FingerprintDialog dialog);

        void onEnterPinClick(FingerprintDialog dialog);

        void onCancelClick(FingerprintDialog dialog);
    }

    public static FingerprintDialog newCreateModeInstance() {
        return newInstance(true);
    }

    public static FingerprintDialog newEnterModeInstance() {
        return newInstance(false);
    }

    private static FingerprintDialog newInstance(boolean createMode) {
        Bundle args = new Bundle();
        args.putBoolean(ARGUMENT_CREATE_MODE, createMode);

        FingerprintDialog dialog = new FingerprintDialog();
        dialog.setArguments(args);
        // The page waits for an answer, so the dialog closes only through its buttons or the sensor.
        dialog.setCancelable(false);
        return dialog;
    }

    public boolean isCreateMode() {
        return requireArguments().getBoolean(ARGUMENT_CREATE_MODE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fingerprintManager = new FingerprintManagerImpl(requireContext(), this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        fingerprintBinding = DialogFingerprintBinding.inflate(LayoutInflater.from(getContext()));
        boolean createMode = isCreateMode();
        fingerprintBinding.dlgFingerprintTextViewInfo.setText(createMode ? R.string.dlg_fingerprint_create_info : R.string.dlg_fingerprint_scan_info);
        // The sensor already runs while the dialog shows, so no button is needed to start it.
        fingerprintBinding.dlgFingerprintButtonUseFingerprint.setVisibility(View.GONE);
        fingerprintBinding.dlgFingerprintDividerUseFingerprint.getRoot().setVisibility(View.GONE);
        // Use PIN keeps the new PIN instead of a fingerprint; Enter PIN logs in with the PIN.
        fingerprintBinding.dlgFingerprintButtonUsePin.setVisibility(createMode ? View.VISIBLE : View.GONE);
        fingerprintBinding.dlgFingerprintDividerUsePin.getRoot().setVisibility(createMode ? View.VISIBLE : View.GONE);
        fingerprintBinding.dlgFingerprintButtonEnterPin.setVisibility(createMode ? View.GONE : View.VISIBLE);
        fingerprintBinding.dlgFingerprintDividerEnterPin.getRoot().setVisibility(createMode ? View.GONE : View.VISIBLE);

        fingerprintBinding.dlgFingerprintButtonUsePin.setOnClickListener(new OnSingleClickListener(view -> {
            dismiss();
            getListener().onUsePinClick(this);
        }));
        fingerprintBinding.dlgFingerprintButtonEnterPin.setOnClickListener(new OnSingleClickListener(view -> {
            dismiss();
            getListener().onEnterPinClick(this);
        }));
        fingerprintBinding.dlgFingerprintButtonCancel.setOnClickListener(new OnSingleClickListener(view -> {
            dismiss();
            getListener().onCancelClick(this);
        }));

        BaseAlertDialog dialog = new BaseAlertDialog(getContext());
        dialog.setView(fingerprintBinding.getRoot());
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fingerprintManager.isAvailable()) {
            fingerprintManager.start();
        }
    }

    @Override
    public void onPause() {
        fingerprintManager.cancel();
        super.onPause();
    }

    private OnClickListener getListener() {
        return (OnClickListener) getParentFragment();
    }

    //region AuthenticationListener
    //===========================================================================================================================
    @Override
    public void onAuthenticationSucceeded() {
        ((AuthenticationListener) getParentFragment()).onAuthenticationSucceeded();
    }

    @Override
    public void onAuthenticationFailed() {
        // The session goes on, so the user is asked to try again.
        fingerprintBinding.dlgFingerprintTextViewInfo.setText(R.string.dlg_fingerprint_error);
        ((AuthenticationListener) getParentFragment()).onAuthenticationFailed();
    }

    @Override
    public void onAuthenticationError(CharSequence errString) {
        ((AuthenticationListener) getParentFragment()).onAuthenticationError(errString);
    }

    @Override
    public void onAuthenticationHelp(CharSequence helpString) {
        ((AuthenticationListener) getParentFragment()).onAuthenticationHelp(helpString);
    }
    //=========================================================================================================================== AuthenticationListener
}
