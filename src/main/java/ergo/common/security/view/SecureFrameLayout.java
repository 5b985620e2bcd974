package ergo.common.security.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that drops touches while another app's window covers it, as SecureLinearLayout does.
 */
public class SecureFrameLayout extends FrameLayout {

    public SecureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilterTouchesWhenObscured(true);
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent event) {
        return SecureLinearLayout.allowTouch(this, event, super.onFilterTouchEventForSecurity(event));
    }
}
