package ergo.feature.kiosk;

import androidx.fragment.app.FragmentActivity;

import ergo.app.Config;
import ergo.app.Settings;
import ergo.feature.dialog.EditDialog;

/**
 * Applies a confirmed KioskEditDialog: while kiosk mode is off the entered password is stored,
 * which turns it on; while it is on the password is cleared, which turns it off. The dialog has
 * already checked the password.
 */
public abstract class KioskEditDialogListener implements EditDialog.EditDialogListener {

    private final FragmentActivity activity;

    public KioskEditDialogListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(EditDialog dialog) {
        if (Config.isKioskModeEnabled(activity)) {
            Settings.getInstance().setKioskModePassword(null);
        } else {
            Settings.getInstance().setKioskModePassword(dialog.getText());
            // Screens built before hold the user's session, such as web tabs opened with the
            // user's tokens, which a kiosk must not show. Turning it off needs no restart.
            onRequiresRestart();
        }
    }

    /**
     * Called when kiosk mode was turned on: the host rebuilds its screens from scratch.
     */
    public abstract void onRequiresRestart();
}
