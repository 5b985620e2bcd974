package ergo.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zalnenia.app.R;

/**
 * Button whose compound drawables can be vector drawables on every API level, set with the
 * vectorDrawableStart/Top/End/Bottom attributes.
 */
public class VectorAppCompatButton extends AppCompatButton {

    public VectorAppCompatButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public VectorAppCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        VectorAppCompatTextView.setVectorDrawables(this, attrs, R.styleable.VectorAppCompatButton);
    }
}
