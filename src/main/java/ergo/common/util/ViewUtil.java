package ergo.common.util;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Collection of {@link View} utils
 *
 */
public final class ViewUtil {

    /**
     * Remove all callbacks for listening {@code view}
     */
    public static void removeCallbacksAndMessages(final View view) {
        // The handler is null while the view is detached. The null token removes every pending
        // callback and message on that handler, not only those this view posted.
        final Handler handler = view.getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Find first previous {@link View#VISIBLE} view by view index
     *
     * @return first visible previous view by index
     */
    public static View findFirstPreviousVisible(final ViewGroup layout, final int viewIndex) {
        if (layout == null) {
            return null;
        }
        // viewIndex itself is excluded. getChildAt returns null for out-of-range indices, so those
        // are skipped.
        for (int i = viewIndex - 1; i >= 0; i--) {
            final View view = layout.getChildAt(i);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
    }

    /**
     * Find first next {@link View#VISIBLE} view by view index
     *
     * @return first visible next view by index
     */
    public static View findFirstNextVisible(final ViewGroup layout, final int viewIndex) {
        if (layout == null) {
            return null;
        }
        // Starts after viewIndex and stops at the child count. The result is null when nothing
        // later is visible.
        int i = viewIndex + 1;
        final int size = layout.getChildCount();
        while (i < size) {
            final View view = layout.getChildAt(i);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
            i++;
        }
        return null;
    }

    /**
     * Does nothing to the view.
     *
     * @return always false
     */
    public static boolean fixLineSpacingMultiplier(final TextView textView, final float lineSpacingMultiplier) {
        return false;
    }
}
