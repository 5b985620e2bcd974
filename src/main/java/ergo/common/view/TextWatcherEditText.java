package ergo.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text input of the edit dialog's layout: a plain EditText under the name that layout uses.
 */
public class TextWatcherEditText extends AppCompatEditText {

    public TextWatcherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
