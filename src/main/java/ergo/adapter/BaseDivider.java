/*
 * Draws a horizontal divider along the bottom edge of RecyclerView items and reserves room for it.
 * Subclasses pick which items get one through draw(view, parent). Both getItemOffsets and onDraw
 * ask that same method, so the space reserved under an item and the divider painted into it stay
 * in step.
 */
package ergo.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseDivider extends RecyclerView.ItemDecoration
{
    /**
     * The divider's intrinsic height is used both as the bottom offset reserved per item and as
     * the painted thickness.
     */
    private Drawable drawable;
    private Rect bounds;
    private ColorDrawable background;
    /**
     * Horizontal inset applied on both sides of the divider only, never to the background behind
     * it.
     */
    private int margin;

    public BaseDivider(final Drawable drawable, final int margin, final int backgroundColor)
    {
        this.drawable = drawable;
        this.margin = margin;

        bounds = new Rect();
        background = new ColorDrawable(backgroundColor);
    }

    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state)
    {
        // Paired with restore at the end so the padding clip does not leak into later drawing on
        // the same canvas.
        canvas.save();

        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getLayoutManager().getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            if (draw(child, parent)) {
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Adding translationY keeps the divider attached to an item while it animates. Top
                // is then bottom minus the divider height, so the divider fills exactly the offset
                // reserved in getItemOffsets.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                int top = bottom - drawable.getIntrinsicHeight();

                // The background spans the full left-to-right width behind the inset divider. For
                // example, with width 1080, no clipping and margin 16, the background covers
                // 0–1080 and the divider 16–1064. A transparent colour skips this extra draw.
                if (background.getColor() != Color.TRANSPARENT) {
                    background.setBounds(left, top, right, bottom);
                    background.draw(canvas);
                }
                drawable.setBounds(left + margin, top, right - margin, bottom);
                drawable.draw(canvas);
            }
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state)
    {
        if (draw(view, parent))
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        else
            outRect.set(0, 0, 0, 0);
    }

    protected abstract boolean draw(View view, RecyclerView parent);
}
