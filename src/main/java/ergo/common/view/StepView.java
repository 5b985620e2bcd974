package ergo.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalnenia.app.R;

/**
 * Row of equal bars, one per step of a multi-step web form. Bars up to the current step are drawn
 * in stepColor, the rest in stepColor at stepAlpha; stepMargin is the gap between bars.
 */
public class StepView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int stepColor;
    private final float stepAlpha;
    private final int stepMargin;
    private int currentStep;
    private int stepsCount;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StepView);
        try {
            stepColor = array.getColor(R.styleable.StepView_stepColor, Color.BLACK);
            stepAlpha = array.getFloat(R.styleable.StepView_stepAlpha, 0.3f);
            stepMargin = array.getDimensionPixelSize(R.styleable.StepView_stepMargin, 0);
        } finally {
            array.recycle();
        }
    }

    /**
     * currentStep counts from 1, as the page's showSteps(currentStep, stepsCount) does; a count of
     * 0 draws nothing.
     */
    public void setSteps(final int currentStep, final int stepsCount) {
        this.currentStep = currentStep;
        this.stepsCount = stepsCount;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (stepsCount <= 0) {
            return;
        }
        final float width = getWidth() - getPaddingLeft() - getPaddingRight();
        final float stepWidth = (width - stepMargin * (stepsCount - 1)) / stepsCount;
        float left = getPaddingLeft();
        for (int i = 0; i < stepsCount; i++) {
            paint.setColor(stepColor);
            if (i >= currentStep) {
                paint.setAlpha(Math.round(Color.alpha(stepColor) * stepAlpha));
            }
            canvas.drawRect(left, getPaddingTop(), left + stepWidth, getHeight() - getPaddingBottom(), paint);
            left += stepWidth + stepMargin;
        }
    }
}
