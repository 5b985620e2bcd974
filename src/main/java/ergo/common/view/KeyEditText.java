package ergo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A plain EditText that declares OnDispatchKeyEventListener for screens reacting to its keys; it calls no listener
 * itself.
 */
public class KeyEditText extends AppCompatEditText {

    public interface OnDispatchKeyEventListener {
        void onDispatchKeyEvent(KeyEditText view, KeyEvent event);
    }

    public KeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
