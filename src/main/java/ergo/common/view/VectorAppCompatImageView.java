/*
 * Reads the vectorBackground attribute once, in the constructor, and loads it through
 * VectorAppCompatTextView.getDrawable, which uses AppCompatResources; without the attribute the
 * background from the layout or style stays as it is.
 */
package ergo.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalnenia.app.R;

/**
 * ImageView whose background can be a vector drawable on every API level, set with the
 * vectorBackground attribute.
 */
public class VectorAppCompatImageView extends AppCompatImageView {

    public VectorAppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VectorAppCompatImageView);
        try {
            if (array.hasValue(R.styleable.VectorAppCompatImageView_vectorBackground)) {
                // A value that is not a resource reference gives resId 0, so getDrawable returns
                // null and the background is cleared.
                setBackground(VectorAppCompatTextView.getDrawable(context, array, R.styleable.VectorAppCompatImageView_vectorBackground));
            }
        } finally {
            // Recycled in finally so the array is returned even if loading the drawable throws.
            array.recycle();
        }
    }
}
