package ergo.feature.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.app.R;

import ergo.app.Settings;

/**
 * Asks for the kiosk mode password. Turning kiosk mode on takes a new password of
 * MIN_PASSWORD_LENGTH to MAX_PASSWORD_LENGTH characters; turning it off takes the stored one.
 * Storing or clearing it is left to the listener.
 */
public class KioskEditDialog extends EditDialog {

    public static final int MIN_PASSWORD_LENGTH = 4;
    public static final int MAX_PASSWORD_LENGTH = 16;

    private static final String ARGUMENT_KIOSK_MODE_ENABLED =
            KioskEditDialog.class.getName() + ".argument.KIOSK_MODE_ENABLED";

    /**
     * kioskModeEnabled is the current state: true asks for the password to turn it off.
     */
    public static KioskEditDialog newInstance(boolean kioskModeEnabled) {
        Bundle args = createArguments(
                kioskModeEnabled ? R.string.dlg_kiosk_title_turn_off : R.string.dlg_kiosk_title_turn_on,
                kioskModeEnabled ? R.string.dlg_kiosk_msg_turn_off : R.string.dlg_kiosk_msg_turn_on,
                R.string.dlg_kiosk_hint,
                R.string.dlg_kiosk_btn_positive,
                R.string.dlg_kiosk_btn_negative
        );
        args.putBoolean(ARGUMENT_KIOSK_MODE_ENABLED, kioskModeEnabled);

        KioskEditDialog dialog = new KioskEditDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        getInput().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return dialog;
    }

    @Nullable
    @Override
    protected String validate(@NonNull String text) {
        if (requireArguments().getBoolean(ARGUMENT_KIOSK_MODE_ENABLED)) {
            boolean matches = TextUtils.equals(text, Settings.getInstance().getKioskModePassword());
            return matches ? null : getString(R.string.dlg_kiosk_wrong_password);
        }
        if (text.length() < MIN_PASSWORD_LENGTH) {
            return getString(R.string.dlg_kiosk_error_too_short, MIN_PASSWORD_LENGTH);
        }
        if (text.length() > MAX_PASSWORD_LENGTH) {
            return getString(R.string.dlg_kiosk_error_too_long, MAX_PASSWORD_LENGTH);
        }
        return null;
    }
}
