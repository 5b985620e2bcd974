package ergo.common.security.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalnenia.app.R;

/**
 * LinearLayout that drops touches while another app's window covers it (tapjacking) and tells the
 * user why the tap did nothing.
 */
public class SecureLinearLayout extends LinearLayout {

    public SecureLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilterTouchesWhenObscured(true);
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent event) {
        return allowTouch(this, event, super.onFilterTouchEventForSecurity(event));
    }

    /**
     * Shows screen_overlay_error once per refused gesture, on its first event.
     */
    static boolean allowTouch(final View view, final MotionEvent event, final boolean allowed) {
        if (!allowed && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Toast.makeText(view.getContext(), R.string.screen_overlay_error, Toast.LENGTH_LONG).show();
        }
        return allowed;
    }
}
