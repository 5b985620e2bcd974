package ergo.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.zalnenia.app.R;

/**
 * TextView whose compound drawables can be vector drawables on every API level, set with the
 * vectorDrawableStart/Top/End/Bottom attributes.
 */
public class VectorAppCompatTextView extends AppCompatTextView {

    public VectorAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVectorDrawables(this, attrs, R.styleable.VectorAppCompatTextView);
    }

    /**
     * The Vector* styleables all list the same four attributes, so the indices of
     * VectorAppCompatTextView fit each of them. Drawables set through android:drawable* are kept
     * when no vector attribute is given.
     */
    static void setVectorDrawables(final TextView view, final AttributeSet attrs, final int[] styleable) {
        final Context context = view.getContext();
        final TypedArray array = context.obtainStyledAttributes(attrs, styleable);
        try {
            final Drawable start = getDrawable(context, array, R.styleable.VectorAppCompatTextView_vectorDrawableStart);
            final Drawable top = getDrawable(context, array, R.styleable.VectorAppCompatTextView_vectorDrawableTop);
            final Drawable end = getDrawable(context, array, R.styleable.VectorAppCompatTextView_vectorDrawableEnd);
            final Drawable bottom = getDrawable(context, array, R.styleable.VectorAppCompatTextView_vectorDrawableBottom);
            if (start != null || top != null || end != null || bottom != null) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
            }
        } finally {
            array.recycle();
        }
    }

    static Drawable getDrawable(final Context context, final TypedArray array, final int index) {
        final int resId = array.getResourceId(index, 0);
        return resId == 0 ? null : AppCompatResources.getDrawable(context, resId);
    }
}
