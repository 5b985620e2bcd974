package ergo.common.util;

import android.app.Dialog;

/**
 * Collection of {@link Dialog} utils
 *
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    /**
     * Dismiss the dialog if it is showing; null is ignored
     */
    public static void dismiss(final Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
