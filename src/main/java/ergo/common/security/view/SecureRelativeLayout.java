package ergo.common.security.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that drops touches while another app's window covers it, as SecureLinearLayout does.
 */
public class SecureRelativeLayout extends RelativeLayout {

    public SecureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilterTouchesWhenObscured(true);
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent event) {
        return SecureLinearLayout.allowTouch(this, event, super.onFilterTouchEventForSecurity(event));
    }
}
