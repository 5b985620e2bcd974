/*
 * Finds the outline of a roughly rectangular document in a still Bitmap or a CameraX frame and
 * returns its four corners as a Document. Both entry points share one pipeline: the image becomes
 * an OpenCV Mat, findLargestContours converts it to Luv and, for each channel, keeps the largest
 * convex four-point contour, and findLargestContour then picks the largest of those that meets an
 * area threshold. Its minimum-area rotated rectangle supplies the corners. The Bitmap path scales
 * the corners back to bitmap pixels. The camera path leaves them in upright frame pixels and flags
 * the result as usable only when the quad covers enough of the visible area.
 */
package ergo.feature.documentscanner;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.camera.core.ImageProxy;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Holds no fields, so each call allocates its own Mats and results and calls do not depend on each
 * other.
 */
public class DocumentFinderImpl implements DocumentFinder {

    @Override
    public Document findDocument(Bitmap bitmap) {
        // Detects on a copy shrunk to 500 pixels high and returns corners in the original bitmap's
        // pixels, always marked usable.
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);

        // A fixed 500-pixel height keeps contour detection cost independent of the bitmap size;
        // the width keeps the aspect ratio, e.g. 3000x4000 becomes 375x500.
        double newHeight = 500.0;
        double newWidth = bitmap.getWidth() * newHeight / bitmap.getHeight();
        Imgproc.resize(mat, mat, new org.opencv.core.Size(newWidth, newHeight));

        List<MatOfPoint> contours = findLargestContours(mat);
        // Double.MIN_VALUE is the smallest positive double, so any quad with non-zero area can win
        // here.
        MatOfPoint2f largestContour = findLargestContour(contours, Double.MIN_VALUE);

        if (largestContour == null) {
            return null;
        } else {
            Point[] pointsArr = new Point[4];
            Imgproc.minAreaRect(largestContour)
                .points(pointsArr);
            // Width was scaled by the same factor as height, so multiplying both axes by
            // height/500 restores bitmap pixels; with a 4000-high bitmap, (100, 200) becomes (800,
            // 1600).
            for (int i = 0; i < pointsArr.length; i++) {
                pointsArr[i].x = (pointsArr[i].x * bitmap.getHeight()) / newHeight;
                pointsArr[i].y = (pointsArr[i].y * bitmap.getHeight()) / newHeight;
            }
            android.graphics.Point[] androidPoints = toAndroidPoints(pointsArr);
            Rect imageRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new Document(androidPoints, imageRect, true);
        }
    }

    @Override
    public Document findDocument(ImageProxy image, android.util.Size canvas) {
        Mat mat = rgba(image);
        List<MatOfPoint> contours = findLargestContours(mat);

        Rect canvasRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        Rect imageRect = createImageRect(image);
        float scale;
        float dx;
        float dy;
        // Cross-multiplied aspect comparison: a wider image is fitted to the canvas height and
        // overflows sideways. For a 640x480 frame on a 1080x1920 canvas, 1228800 > 518400, so
        // scale = 4 and dx = (1080 - 2560) / 2 = -740.
        if (imageRect.width() * canvasRect.height() > canvasRect.width() * imageRect.height()) {
            scale = canvasRect.height() / (float) imageRect.height();
            dx = (canvasRect.width() - (imageRect.width() * scale)) * 0.5f;
            dy = 0;
        } else {
            scale = canvasRect.width() / (float) imageRect.width();
            dx = 0;
            dy = (canvasRect.height() - (imageRect.height() * scale)) * 0.5f;
        }

        Rect displayRect = new Rect(
            (int)(imageRect.left * scale + dx),
            (int)(imageRect.top * scale + dy),
            (int)(imageRect.right * scale + dx),
            (int)(imageRect.bottom * scale + dy));

        // Fraction of the displayed image that lands on the canvas; in the example, 1080*1920 /
        // (2560*1920) = 0.421875.
        double scaleFactor = (canvas.getWidth() * (double)canvas.getHeight()) /
            (displayRect.width() * displayRect.height());

        // One percent of the frame's visible area in frame pixels, so the percent constants below
        // act as percentages: 640*480*0.421875/100 = 1296. Rotation only swaps width and height,
        // so the product is the same either way.
        double areaThreshold = image.getWidth() * image.getHeight() * scaleFactor / 100;
        MatOfPoint2f largestContour = findLargestContour(contours, MINIMUM_DETECTION_SIZE_PERCENT * areaThreshold);

        if (largestContour == null) {
            return null;
        } else {
            Point[] pointsArr = new Point[4];
            Imgproc.minAreaRect(largestContour)
                .points(pointsArr);

            android.graphics.Point[] androidPoints = toAndroidPoints(pointsArr);
            double area = Imgproc.contourArea(largestContour);
            // The returned corners are always the rotated rectangle's, but usability is judged on
            // the approximated quad's own area.
            boolean isUsable = area >= areaThreshold * MINIMUM_USABLE_SIZE_PERCENT;
            return new Document(androidPoints, imageRect, isUsable);
        }
    }

    /**
     * Each Luv channel is searched on its own, so an edge that shows up in only lightness or only
     * colour can still be found. The list holds at most one candidate per channel. The input Mat
     * is overwritten by the colour conversion.
     */
    private List<MatOfPoint> findLargestContours(Mat mat) {
        Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGR2Luv);
        List<Mat> planes = new ArrayList<>();
        Core.split(mat, planes);
        List<MatOfPoint> largestContours = new ArrayList<>();
        for (Mat plane : planes) {
            MatOfPoint corners = findCorners(plane);
            if (corners != null) {
                largestContours.add(corners);
            }
        }
        return largestContours;
    }

    /**
     * Re-approximates each candidate and returns the largest convex four-vertex polygon whose area
     * reaches thresholdArea, or null when none does or the list is empty.
     */
    private MatOfPoint2f findLargestContour(List<MatOfPoint> contours, double thresholdArea) {
        // Find largest countour with four corners from the bitmap
        MatOfPoint2f approxCurve = new MatOfPoint2f();
        double maxArea = Double.MIN_VALUE;
        MatOfPoint2f bestContour = null;

        for (MatOfPoint c : contours) {
            MatOfPoint2f contour2f = new MatOfPoint2f(c.toArray());
            double arcLength = Imgproc.arcLength(contour2f, true);
            // A tolerance of 2% of the closed perimeter merges small wiggles, so a slightly bent
            // page edge still reduces to four vertices.
            double epsilon = arcLength * 0.02;
            Imgproc.approxPolyDP(contour2f, approxCurve, epsilon, true);
            MatOfPoint approxContour = new MatOfPoint(approxCurve.toArray());
            double curArea = Imgproc.contourArea(approxCurve);
            // Ties keep the earlier contour because the area comparison is strict.
            if (approxContour.height() == 4 && Imgproc.isContourConvex(approxContour)
                && curArea >= thresholdArea
                && curArea > maxArea) {
                // A copy of approxCurve is stored because approxCurve is reused and overwritten by
                // the next iteration.
                bestContour = new MatOfPoint2f(approxCurve);
                maxArea = curArea;
            }
        }

        return bestContour;
    }

    /**
     * Finds the largest four-cornered convex outline in one channel, or returns null. The steps
     * are blur, Otsu binarisation, Canny edges, then closing.
     */
    private MatOfPoint findCorners(Mat mat) {
        int threshold1 = 50;
        int threshold2 = 200;
        int blurSize = 5;

        Mat thresh = new Mat();
        Imgproc.GaussianBlur(mat, thresh, new Size(blurSize, blurSize), 0);
        // With THRESH_OTSU the threshold argument 0 is ignored and the cut-off is chosen from the
        // histogram, so results adapt to the lighting.
        Imgproc.threshold(thresh, thresh, 0, 255, Imgproc.THRESH_OTSU);
        Imgproc.Canny(thresh, thresh, threshold1, threshold2);
        // Closing with a 5x5 CV_8UC1 kernel joins small gaps in the Canny edges so the
        // page outline forms a closed contour.
        Imgproc.morphologyEx(thresh, thresh, Imgproc.MORPH_CLOSE, Mat.ones(new Size(blurSize, blurSize), CvType.CV_8UC1));

        Mat hierarchy = new Mat();
        List<MatOfPoint> contours = new ArrayList<>();
        // RETR_LIST returns every contour without nesting information, so outlines inside the page
        // compete equally and only area decides.
        Imgproc.findContours(thresh, contours, hierarchy, Imgproc.RETR_LIST,
            Imgproc.CHAIN_APPROX_SIMPLE);

        // Find largest countour with four corners from the bitmap
        MatOfPoint2f approxCurve = new MatOfPoint2f();
        double maxArea = Double.MIN_VALUE;
        MatOfPoint bestContour = null;

        for (MatOfPoint c : contours) {
            MatOfPoint2f contour2f = new MatOfPoint2f(c.toArray());
            double arcLength = Imgproc.arcLength(contour2f, true);
            double epsilon = arcLength * 0.02;
            Imgproc.approxPolyDP(contour2f, approxCurve, epsilon, true);
            MatOfPoint approxContour = new MatOfPoint(approxCurve.toArray());
            // The ranking uses the raw contour's area, while the shape test uses the approximated
            // polygon.
            double curArea = Imgproc.contourArea(contour2f);
            if (approxContour.height() == 4 && Imgproc.isContourConvex(approxContour)
                && curArea > maxArea) {
                bestContour = approxContour;
                maxArea = curArea;
            }
        }

        return bestContour;
    }

    /**
     * Coordinates are truncated toward zero by the int cast, not rounded.
     */
    private android.graphics.Point[] toAndroidPoints(Point[] pointsArr) {
        android.graphics.Point[] points = new android.graphics.Point[pointsArr.length];
        for (int i = 0; i < pointsArr.length; i++) {
            points[i] = new android.graphics.Point((int) pointsArr[i].x, (int) pointsArr[i].y);
        }
        return points;
    }

    private android.graphics.Point[] toAndroidPoints(List<Point> pointsArr) {
        android.graphics.Point[] points = new android.graphics.Point[pointsArr.size()];
        for (int i = 0; i < pointsArr.size(); i++) {
            points[i] = new android.graphics.Point((int) pointsArr.get(i).x,
                (int) pointsArr.get(i).y);
        }
        return points;
    }

    /**
     * Converts a YUV_420_888 frame to an RGBA Mat and rotates it by the frame's rotation degrees.
     * Detection therefore runs on the image as the user sees it, matching createImageRect's
     * dimensions.
     */
    private Mat rgba(ImageProxy imgProxy) {
        Mat res = new Mat();
        ImageProxy.PlaneProxy[] planes = imgProxy.getPlanes();
        byte[] yuvBytes;
        int ip = 0;

        int height = imgProxy.getHeight();
        int width = imgProxy.getWidth();
        int ySize = width * height;

        // A chroma pixel stride of 2 means U and V are interleaved in one semi-planar buffer, and
        // the chroma planes are wrapped as two-channel Mats at half resolution without copying.
        if (planes[1].getPixelStride() == 2) {
            ByteBuffer yBuffer = planes[0].getBuffer();
            int yRowStride = planes[0].getRowStride();
            ByteBuffer uvBuffer = planes[1].getBuffer();
            int uvRowStride = planes[1].getRowStride();
            ByteBuffer vBuffer = planes[2].getBuffer();
            int vRowStride = planes[2].getRowStride();
            Mat yMat = new Mat(height, width, CvType.CV_8UC1, yBuffer, yRowStride);
            Mat uvMat = new Mat(height / 2, width / 2, CvType.CV_8UC2, uvBuffer, uvRowStride);
            Mat vMat = new Mat(height / 2, width / 2, CvType.CV_8UC2, vBuffer, vRowStride);
            // The two chroma planes are views into the same interleaved memory. If V starts after
            // U, the order is UVUV (NV12); otherwise it is VUVU (NV21) and the V plane is passed
            // as the start.
            long addrDiff = vMat.dataAddr() - uvMat.dataAddr();
            if (addrDiff > 0) {
                Imgproc.cvtColorTwoPlane(yMat, uvMat, res, Imgproc.COLOR_YUV2RGBA_NV12);
            } else {
                Imgproc.cvtColorTwoPlane(yMat, vMat, res, Imgproc.COLOR_YUV2RGBA_NV21);
            }
        } else {
            // Planar I420 needs Y followed by quarter-size U and V; a 640x480 frame takes 640*720
            // = 460800 bytes (Y 307200, U and V 76800 each).
            yuvBytes = new byte[width * (height + height / 2)];
            ByteBuffer yBuffer = planes[0].getBuffer();
            ByteBuffer uBuffer = planes[1].getBuffer();
            ByteBuffer vBuffer = planes[2].getBuffer();

            int rowStride = planes[0].getRowStride();

            // Unpadded luma rows can be copied in one bulk read; ip then marks where the chroma
            // data starts.
            if (rowStride == width) { // likely
                yBuffer.get(yuvBytes, 0, ySize);
                ip = ySize;
            } else {
                int padding = rowStride - width;
                for (int i = 0; i < height; i++) {
                    yBuffer.get(yuvBytes, ip, width);
                    ip += width;
                    // Padding is skipped only between rows, since the last row may not be followed
                    // by padding and moving the position past the buffer's limit is rejected by
                    // Buffer.position.
                    if (i < height - 1) {
                        ((Buffer) yBuffer).position(yBuffer.position() + padding);
                    }
                }
            }

            rowStride = planes[1].getRowStride();
            // Chroma rows hold width/2 samples, so any extra row stride is padding to skip.
            int rowPadding = rowStride - width / 2;

            if (rowPadding == 0) {
                // Rows are unpadded, so u and v can each be copied in one go
                int uvSize = width * height / 4;
                uBuffer.get(yuvBytes, ip, uvSize);
                vBuffer.get(yuvBytes, ip + uvSize, uvSize);
            } else {
                for (int i = 0; i < height / 2; i++) {
                    uBuffer.get(yuvBytes, ip, width / 2);
                    ip += width / 2;
                    if (i < height / 2 - 1) {
                        ((Buffer) uBuffer).position(uBuffer.position() + rowPadding);
                    }
                }

                for (int i = 0; i < height / 2; i++) {
                    vBuffer.get(yuvBytes, ip, width / 2);
                    ip += width / 2;
                    if (i < height / 2 - 1) {
                        ((Buffer) vBuffer).position(vBuffer.position() + rowPadding);
                    }
                }
            }

            // I420 expects a single-channel Mat 1.5 times the frame height, with luma rows above
            // the U and V blocks.
            Mat yuv = new Mat(height + height / 2, width, CvType.CV_8UC1);
            yuv.put(0, 0, yuvBytes);
            Imgproc.cvtColor(yuv, res, Imgproc.COLOR_YUV2RGBA_I420, 4);
        }

        // Rotations of 90 and 270 swap the Mat's width and height, matching createImageRect.
        int rotation = imgProxy.getImageInfo().getRotationDegrees();
        switch (rotation) {
            case 90:
                Mat rotated90 = new Mat(width, height, CvType.CV_8UC1);
                Core.rotate(res, rotated90, Core.ROTATE_180);
                Core.rotate(res, rotated90, Core.ROTATE_90_CLOCKWISE);
                return rotated90;
            case 180:
                Mat rotated180 = new Mat();
                Core.rotate(res, rotated180, Core.ROTATE_180);
                return rotated180;
            case 270:
                Mat rotated270 = new Mat(width, height, CvType.CV_8UC1);
                Core.rotate(res, rotated270, Core.ROTATE_90_COUNTERCLOCKWISE);
                return rotated270;
            default:
                return res;
        }
    }

    /**
     * Returns the frame bounds as seen after rotation, with width and height swapped for 90 and
     * 270 degrees, so canvas fitting and Document coordinates agree with the rotated Mat from
     * rgba.
     */
    private Rect createImageRect(ImageProxy imgProxy) {
        int width = imgProxy.getWidth();
        int height = imgProxy.getHeight();
        int rotation = imgProxy.getImageInfo().getRotationDegrees();
        switch (rotation) {
            case 90:
            case 270:
                return new Rect(0, 0, height, width);
            default:
                return new Rect(0, 0, width, height);
        }
    }
}
