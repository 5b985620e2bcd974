package ergo.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text input of the edit dialogs; its text watchers are added by the dialog that owns it.
 */
public class TextWatcherEditText extends AppCompatEditText {

    public TextWatcherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
