/*
 * BarcodeView asks calculateFramingRect for the area to decode, and dispatchDraw paints the
 * overlay over the preview; both take their square from getFrame, so the decoded square and the
 * drawn square match while the container has the view's size. Every size, colour and text size is
 * read once in the constructor, and only title can change later, through setTitle, which redraws.
 */
package ergo.common.view.scan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.BarcodeView;
import com.zalnenia.app.R;

/**
 * Camera barcode scanner (zxing-embedded's BarcodeView, which gives resume, pause and
 * decodeContinuous) with a square frame, the overlay colour around it and a title above it. Only
 * the part of the preview inside the frame is decoded.
 */
public class ScanLayout extends BarcodeView {

    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint();
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int frameSize;
    private final int frameMargin;
    private final int bottomOffset;
    private String title;

    public ScanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScanLayout);
        try {
            frameSize = array.getDimensionPixelSize(R.styleable.ScanLayout_frameSize, 0);
            frameMargin = array.getDimensionPixelSize(R.styleable.ScanLayout_frameMargin, 0);
            bottomOffset = array.getDimensionPixelSize(R.styleable.ScanLayout_bottomOffset, 0);
            framePaint.setColor(array.getColor(R.styleable.ScanLayout_frameColor, Color.WHITE));
            // A thickness of 0, the default, draws a one-pixel hairline outline.
            framePaint.setStrokeWidth(array.getDimension(R.styleable.ScanLayout_frameThickness, 0));
            overlayPaint.setColor(array.getColor(R.styleable.ScanLayout_overlayColor, Color.TRANSPARENT));
            titlePaint.setTextSize(array.getDimension(R.styleable.ScanLayout_titleTextSize, 0));
            title = array.getString(R.styleable.ScanLayout_title);
        } finally {
            array.recycle();
        }
        // The frame is drawn as an outline, and the title reuses the frame colour read just above,
        // so these lines must stay after the attributes are read.
        framePaint.setStyle(Paint.Style.STROKE);
        titlePaint.setColor(framePaint.getColor());
        titlePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitle(final String title) {
        this.title = title;
        invalidate();
    }

    /**
     * Square of frameSize, or the largest that keeps frameMargin to the edges, centred in the
     * area above bottomOffset.
     */
    private Rect getFrame(final int width, final int height) {
        // Example: width 1080, height 1920, bottomOffset 320, frameMargin 40 gives min(1080, 1600)
        // - 80 = 1000; with frameSize 800 the size is 800, left (1080 - 800) / 2 = 140, top (1600
        // - 800) / 2 = 400, so the frame is 140,400 to 940,1200.
        int size = Math.min(width, height - bottomOffset) - 2 * frameMargin;
        // frameSize 0, the default, means no fixed size, so the margin-bound size is used as is.
        if (frameSize > 0) {
            size = Math.min(size, frameSize);
        }
        final int left = (width - size) / 2;
        final int top = (height - bottomOffset - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected Rect calculateFramingRect(final Rect container, final Rect surface) {
        final Rect frame = getFrame(container.width(), container.height());
        // Clips the square to the preview surface so the decode area stays inside the camera
        // image.
        frame.intersect(surface);
        return frame;
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Children, the preview among them, are drawn first, so the overlay, frame and title land
        // on top.
        super.dispatchDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        final Rect frame = getFrame(width, height);
        // Four bands around the frame: full-width strips above and below it, then the left and
        // right pieces between frame.top and frame.bottom, so no area is painted twice and the
        // inside of the frame stays clear.
        canvas.drawRect(0, 0, width, frame.top, overlayPaint);
        canvas.drawRect(0, frame.bottom, width, height, overlayPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, overlayPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, overlayPaint);
        canvas.drawRect(frame, framePaint);
        if (title != null) {
            // The baseline sits one text size above the frame's top, leaving about a line of
            // space; the CENTER alignment set in the constructor centres the text on width / 2.
            canvas.drawText(title, width / 2f, frame.top - titlePaint.getTextSize(), titlePaint);
        }
    }
}
