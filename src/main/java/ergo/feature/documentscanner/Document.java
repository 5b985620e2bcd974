/*
 * Holds a detected document: its corner points, the image area they belong to, and a flag telling
 * whether the result can be used. The points array is returned as given, not copied.
 */
package ergo.feature.documentscanner;

import android.graphics.Point;
import android.graphics.Rect;

public class Document {

    private final Point[] points;
    private final Rect imageRect;
    private final boolean usable;

    public Document(Point[] points, Rect imageRect, boolean usable) {
        this.points = points;
        this.imageRect = imageRect;
        this.usable = usable;
    }

    public Point[] getPoints() {
        return points;
    }

    public Rect getImageRect() {
        return imageRect;
    }

    public boolean isUsable() {
        return usable;
    }
}
