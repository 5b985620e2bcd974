package ergo.common.base;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base class for the application's bottom sheets. Its dialog stays a BottomSheetDialog, which
 * subclasses may cast to.
 */
public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
