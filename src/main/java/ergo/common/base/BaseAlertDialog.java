package ergo.common.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * AlertDialog that can be built without its Builder: the library's constructors are protected.
 */
public class BaseAlertDialog extends AlertDialog {

    public BaseAlertDialog(@NonNull Context context) {
        super(context);
    }
}
