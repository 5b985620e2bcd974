/*
 * Centres a button's start and end compound drawables beside its text by moving their bounds after
 * each changed layout. onLayout measures the text with the button's own paint and takes the width
 * inside the paddings. It then shifts the start drawable right, or the end drawable left, by half
 * the unused space, so icon and text sit together in the middle. The two Rect fields are scratch
 * space reused on every layout pass.
 */
package ergo.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

public class CenteredIconVectorAppCompatButton extends VectorAppCompatButton {

    private static final int START = 0;
    private static final int TOP = 1;
    private static final int END = 2;
    private static final int BOTTOM = 3;

    private Rect textBounds = new Rect();
    private Rect drawableBounds = new Rect();

    public CenteredIconVectorAppCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CenteredIconVectorAppCompatButton(Context context) {
        this(context, null);
    }

    public CenteredIconVectorAppCompatButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each shift is measured from the drawable's unshifted left edge at 0, so a new layout
        // places it anew. An unchanged layout keeps the place it has.
        if (!changed) {
            return;
        }

        CharSequence text = getText();
        if (!TextUtils.isEmpty(text)) {
            TextPaint textPaint = getPaint();
            String string = text.toString();
            // The bounds cover the whole string as one run, so wrapped text is measured as if on a
            // single line.
            textPaint.getTextBounds(string, 0, string.length(), textBounds);
        } else {
            // Empty text counts as zero width, so a lone icon is centred by its own width.
            textBounds.setEmpty();
        }

        // Width available between the start and end paddings.
        int extraWidth = getWidth() - (getPaddingStart() + getPaddingEnd());

        Drawable[] compoundDrawables = getCompoundDrawablesRelative();
        // The relative array is ordered start, top, end, bottom.
        Drawable startDrawable = compoundDrawables[START];
        if (startDrawable != null) {
            startDrawable.copyBounds(drawableBounds);
            // Example: 160 wide inside the paddings, text 60, icon 24, padding offset 0 and
            // drawable padding 8 give (160 - 84) / 2 - 8 = 30, the icon's new left edge.
            int dx = (extraWidth - (textBounds.width() + drawableBounds.width())
                    + getRightPaddingOffset()) / 2 - getCompoundDrawablePadding();
            drawableBounds.offsetTo(dx, drawableBounds.top);
            // The array holds the button's own drawables, so changing their bounds moves what is
            // drawn.
            compoundDrawables[START].setBounds(drawableBounds);
        }

        Drawable endDrawable = compoundDrawables[END];
        if (endDrawable != null) {
            endDrawable.copyBounds(drawableBounds);
            // The end drawable moves back toward the text by the same half of the unused space,
            // hence the reversed signs.
            int dx = (textBounds.width() + drawableBounds.width() - extraWidth
                    + getLeftPaddingOffset()) / 2 + getCompoundDrawablePadding();
            drawableBounds.offsetTo(dx, drawableBounds.top);
            compoundDrawables[END].setBounds(drawableBounds);
        }
    }
}
