package ergo.common.base;

import androidx.fragment.app.DialogFragment;

/**
 * Base class for the application's dialog fragments.
 */
public class BaseDialogFragment extends DialogFragment {
}
