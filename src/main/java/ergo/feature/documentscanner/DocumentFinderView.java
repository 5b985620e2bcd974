/*
 * Draws a detected document's corner outline over a camera preview or an image, and lets the user
 * drag the corners while editing. updateDocument stores a Document and the canvas size. On the
 * next draw, createAdjustedPoints maps the document's image-space corners into view coordinates
 * once and caches them, together with the scale and offset used. In FINDING the outline is green
 * or red by usability. In EDIT it is white with draggable corner circles, and each draw reports
 * the edited corners, mapped back to image coordinates, to the OnDrawListener. PREVIEW draws
 * nothing.
 */
package ergo.feature.documentscanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class DocumentFinderView extends View {
    private Paint findingPaint;
    private Paint editingPaint;

    private Paint editingCornerPaint;

    private float circleRadius;

    private Path outlinePaths;

    private ImageView documentImageView;

    private OnDrawListener drawListener;

    /**
     * FINDING is the initial state, set in init.
     */
    public enum State {EDIT, FINDING, PREVIEW};

    private State state;

    // Currently touched point
    private int touchedPointIndex = -1;
    private int lastTouchX = -1;
    private int lastTouchY = -1;

    private Rect viewRect;
    private Document document;
    /**
     * The scale and offset from the last createAdjustedPoints call, kept so edited view points can
     * be mapped back to image coordinates.
     */
    private ScaleInfo scaleInfo;
    /**
     * Corner positions in view pixels; null means they must be recomputed from the document on the
     * next draw. Dragging edits these in place.
     */
    private Point[] adjustedPoints;

    interface OnDrawListener {
        void onDraw(android.graphics.Point[] points);
    }

    public DocumentFinderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public DocumentFinderView(Context context) {
        this(context, null);
    }

    public DocumentFinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocumentFinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Clearing adjustedPoints forces the next draw to rebuild the corners for the new document and
     * canvas size, which discards any pending edits.
     */
    public void updateDocument(Document document, Size canvasSize) {
        this.document = document;
        viewRect = new Rect(0, 0, canvasSize.getWidth(), canvasSize.getHeight());
        adjustedPoints = null;
        invalidate();
    }

    /**
     * Only redraws; cached adjustedPoints are kept, so the scaling chosen under the state at their
     * creation stays in effect.
     */
    public void setState(State state) {
        this.state = state;
        invalidate();
    }

    public void setDocumentImageView(ImageView documentImageView) {
        this.documentImageView = documentImageView;
    }

    public void setOnDrawListener(OnDrawListener drawListener) {
        this.drawListener = drawListener;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewRect == null || document == null) {
            return;
        }

        createAdjustedPoints(document);

        drawOutlines(canvas);
        drawCorners(canvas);

        if (state == State.EDIT) {
            if (drawListener == null) {
                return;
            }

            if (adjustedPoints == null || scaleInfo == null) {
                return;
            }

            android.graphics.Point[] points = new android.graphics.Point[adjustedPoints.length];

            // Reverses the mapping from createAdjustedPoints: image = (view - offset) / scale.
            // With scale 2 and dx 100, view x 500 gives image x 200.
            for (int i = 0; i < adjustedPoints.length; i++) {
                int x = (int)((adjustedPoints[i].x - scaleInfo.getDx()) / scaleInfo.getScale());
                int y = (int)((adjustedPoints[i].y - scaleInfo.getDy()) / scaleInfo.getScale());
                points[i] = new android.graphics.Point(x, y);
            }

            drawListener.onDraw(points);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int px = (int) event.getX();
        int py = (int) event.getY();

        if (adjustedPoints == null || state != State.EDIT) {
            return super.onTouchEvent(event);
        }

        Rect drawableBounds = getDrawablePositionInsideImageView(documentImageView);

        if (drawableBounds == null) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press starts a drag only if it lands within the circle radius plus the system
                // touch slop of a corner.
                touchedPointIndex = getTouchedPointIndex(px, py);

                if (touchedPointIndex != -1) {
                    lastTouchX = px;
                    lastTouchY = py;
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
            case MotionEvent.ACTION_MOVE:

                if (touchedPointIndex == -1) {
                    // ACTION_DOWN was dispatched before, but no point was touched,
                    // so let the super class handle the event.
                    return super.onTouchEvent(event);
                }

                // dx and dy are the reversed finger movement, so subtracting them moves the corner
                // by the finger's delta. A move from (300,400) to (310,395) shifts the corner by
                // (+10,-5).
                int dx = lastTouchX - px;
                int dy = lastTouchY - py;

                Point p = adjustedPoints[touchedPointIndex];
                int x = p.x - dx;
                int y = p.y - dy;

                // Shrinking the bounds by the circle radius keeps the whole corner circle over the
                // image.
                drawableBounds.set(
                    (int)(drawableBounds.left + circleRadius),
                    (int)(drawableBounds.top + circleRadius),
                    (int)(drawableBounds.right - circleRadius),
                    (int)(drawableBounds.bottom - circleRadius)
                );

                // Only update the previous touch coordinates if
                // the new position is still inside the drawable bounds
                if (drawableBounds.contains(x, y)) {
                    p.x = x;
                    p.y = y;

                    lastTouchX = px;
                    lastTouchY = py;

                    invalidate();

                    return true;
                } else {
                    // Gracefully stop editing if we've moved outside the drawable bounds
                    resetTouch();
                    return super.onTouchEvent(event);
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both ending and cancelled gestures clear the drag and consume the event.
                resetTouch();
                return true;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    private void init(Context context) {
        findingPaint = new Paint();
        findingPaint.setAntiAlias(true);
        findingPaint.setStyle(Paint.Style.STROKE);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
            context.getResources().getDisplayMetrics());
        findingPaint.setStrokeWidth(strokeWidth);

        editingPaint = new Paint();
        editingPaint.setAntiAlias(true);
        editingPaint.setStyle(Paint.Style.STROKE);
        editingPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
            context.getResources().getDisplayMetrics()));
        editingPaint.setColor(Color.WHITE);

        editingCornerPaint = new Paint();
        editingCornerPaint.setAntiAlias(true);
        editingCornerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        editingCornerPaint.setColor(Color.WHITE);

        circleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
            context.getResources().getDisplayMetrics());

        outlinePaths = new Path();
        state = State.FINDING;
    }

    private void resetTouch() {
        touchedPointIndex = -1;
        lastTouchX = -1;
        lastTouchY = -1;
    }

    /**
     * Computes view-space corners once per document and caches them. In EDIT the image is shrunk
     * to fit inside the view, never enlarged, and centred. For example, a 480x640 image in a
     * 1080x1920 view keeps scale 1 with offsets 300 and 640. Other states fill the view and crop
     * the overflow, matching the camera-path threshold in the finder.
     */
    private void createAdjustedPoints(Document doc) {
        if (adjustedPoints != null) {
            return;
        } else {
            float scale;
            float dx = 0;
            float dy = 0;
            Rect imageRect = doc.getImageRect();

            if (state == State.EDIT) {
                if (imageRect.width() > viewRect.width() || imageRect.height() > viewRect.height()) {
                    scale = Math.min(viewRect.width() / (float) imageRect.width(),
                        viewRect.height() / (float) imageRect.height());
                } else {
                    scale = 1;
                }

                dx = Math.round((viewRect.width() - (imageRect.width() * scale)) * 0.5f);
                dy = Math.round((viewRect.height() - (imageRect.height() * scale)) * 0.5f);
            } else if (imageRect.width() * viewRect.height() > viewRect.width() * imageRect.height()) {
                scale = viewRect.height() / (float) imageRect.height();
                dx = (viewRect.width() - (imageRect.width() * scale)) * 0.5f;
            } else {
                scale = viewRect.width() / (float) imageRect.width();
                dy = (viewRect.height() - (imageRect.height() * scale)) * 0.5f;
            }

            Point[] points = doc.getPoints();

            adjustedPoints = new Point[points.length];

            for (int i = 0; i < points.length; i++) {
                int x = (int) (points[i].x * scale + dx);
                int y = (int) (points[i].y * scale + dy);
                adjustedPoints[i] = new Point(x, y);
            }

            scaleInfo = new ScaleInfo(scale, dx, dy);
        }
    }

    private void drawOutlines(Canvas canvas) {
        outlinePaths.reset();

        // Build the outline path through the corners
        for (Point p : adjustedPoints) {
            int x = p.x;
            int y = p.y;

            // The first corner starts the path and the rest add edges; close() then joins the last
            // corner back to the first.
            if (outlinePaths.isEmpty()) {
                outlinePaths.moveTo(x, y);
            } else {
                outlinePaths.lineTo(x, y);
            }
        }

        outlinePaths.close();

        // In PREVIEW neither branch runs, so no outline is drawn.
        if (state == State.EDIT) {
            canvas.drawPath(outlinePaths, editingPaint);
        } else if (state == State.FINDING) {
            findingPaint.setColor(
                document.isUsable()
                    ? Color.GREEN
                    : Color.RED
            );
            canvas.drawPath(outlinePaths, findingPaint);
        }
    }

    private void drawCorners(Canvas canvas) {
        if (state != State.EDIT) {
            return;
        }

        for (Point p : adjustedPoints) {
            int x = p.x;
            int y = p.y;

            canvas.drawCircle(x, y, circleRadius, editingCornerPaint);
        }
    }

    /**
     * Returns the first corner whose square hit area contains the point, so overlapping areas
     * favour the lower index.
     */
    private int getTouchedPointIndex(int x, int y) {
        if (adjustedPoints == null) return -1;

        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        Rect pointRect = new Rect();

        for (int i = 0; i < adjustedPoints.length; i++) {
            Point p = adjustedPoints[i];
            pointRect.set(
                (int)(p.x - circleRadius - touchSlop),
                (int)(p.y - circleRadius - touchSlop),
                (int)(p.x + circleRadius + touchSlop),
                (int)(p.y + circleRadius + touchSlop)
            );

            if (pointRect.contains(x, y)) return i;
        }

        return -1;
    }

    /**
     * Get the image's dimensions of ImageView.
     * @param imageView ImageView
     * @return Bounds of drawable inside image view.
     */
    private Rect getDrawablePositionInsideImageView(ImageView imageView) {
        if (imageView == null || imageView.getDrawable() == null) {
            return null;
        }

        Rect rect = new Rect();
        float[] values = new float[9];
        imageView.getImageMatrix().getValues(values);

        float sx = values[Matrix.MSCALE_X];
        float sy = values[Matrix.MSCALE_Y];
        Drawable drawable = imageView.getDrawable();
        int origW = drawable.getIntrinsicWidth();
        int origH = drawable.getIntrinsicHeight();

        int actW = Math.round(origW * sx);
        int actH = Math.round(origH * sy);
        int imgViewW = imageView.getWidth();
        int top = (imageView.getHeight() - actH) / 2;
        int left = (imgViewW - actW) / 2;

        rect.top = top;
        rect.left = left;
        rect.bottom = rect.top + actH;
        rect.right = rect.left + actW;
        return rect;
    }

    /**
     * Immutable record of the view-space transform: a view coordinate equals image coordinate *
     * scale + dx or dy.
     */
    private static class ScaleInfo {
        private final float scale;
        private final float dx;
        private final float dy;

        public ScaleInfo(float scale, float dx, float dy) {
            this.scale = scale;
            this.dx = dx;
            this.dy = dy;
        }

        public float getScale() {
            return scale;
        }

        public float getDx() {
            return dx;
        }

        public float getDy() {
            return dy;
        }
    }
}
