package ergo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText whose key events can be observed through OnDispatchKeyEventListener.
 */
public class KeyEditText extends AppCompatEditText {

    public interface OnDispatchKeyEventListener {
        void onDispatchKeyEvent(KeyEditText view, KeyEvent event);
    }

    public KeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
