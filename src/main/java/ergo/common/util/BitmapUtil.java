package ergo.common.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Collection of {@link Bitmap} utils
 *
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Update image rotation information
     *
     * @param bitmap source bitmap
     * @param file   image file
     * @return transformed bitmap
     * @throws IOException
     */
    public static Bitmap resetOrientation(final Bitmap bitmap, final File file) throws IOException {
        final Matrix matrix = new Matrix();
        final ExifInterface exif = new ExifInterface(file.getPath());
        // Files without an orientation tag fall back to NORMAL and are returned unchanged.
        final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface
                .ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // setRotate resets the matrix, so it must come before postScale. A vertical flip
                // is a 180° rotation followed by a horizontal mirror.
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_UNDEFINED:
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                return bitmap;
        }

        // For 90° and 270° cases the result has width and height swapped relative to the source.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Release image resources
     */
    public static void recycle(final Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Compress {@link Bitmap} and save to file
     *
     * @param compressFormat The format of the compressed image
     * @param quality        Hint to the compressor, 0-100. 0 meaning compress for
     *                       small size, 100 meaning compress for max quality. Some
     *                       formats, like PNG which is lossless, will ignore the
     *                       quality setting
     * @throws IOException
     */
    public static void compress(final Bitmap bitmap, final File file, final CompressFormat compressFormat, final int quality)
            throws IOException {
        FileOutputStream fileOutputStream = null;
        try {
            // Overwrites the file. The stream is closed even if compress throws.
            fileOutputStream = new FileOutputStream(file);
            if (!bitmap.compress(compressFormat, quality, fileOutputStream)) {
                throw new IOException("Can not compress to file: " + file.getPath());
            }
        } finally {
            IOUtil.closeQuietly(fileOutputStream);
        }
    }

    /**
     * Scale large {@link Bitmap} to load into memory
     *
     * @param file   source file
     */
    public static Bitmap decodeSampledBitmapFromFile(final File file, final int width, final int
            height) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, width, height);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * Calculate scale for decode process
     *
     * @return sample size
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int width, int height) {
        // Raw height and width of image
        final int rawHeight = options.outHeight;
        final int rawWidth = options.outWidth;
        int inSampleSize = 1;

        // Example: raw 4000x3000 with a requested 1000x750 gives halves of 2000x1500. Both halves
        // stay at or above the request for sizes 1 and 2, so the loop doubles to 4, which decodes
        // 1000x750. The result is always a power of two and never shrinks both sides below the
        // request.
        if (rawHeight > height || rawWidth > width) {

            final int halfHeight = rawHeight / 2;
            final int halfWidth = rawWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= height
                    && (halfWidth / inSampleSize) >= width) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Create the same resized bitmap
     *
     * @param sourceBitmap source bitmap
     * @param width        bitmap width
     * @param height       bitmap height
     * @return resized bitmap
     */
    public static Bitmap resize(final Bitmap sourceBitmap, final int width, final int height) {

        // Keeps the source aspect ratio. A landscape target fixes the height and derives the
        // width; otherwise the width is fixed. Example: source 3000x4000 (ratio 0.75) into 800x600
        // gives 450x600. The cast truncates.
        float aspectRatio = (float) sourceBitmap.getWidth() / (float) sourceBitmap.getHeight();

        int targetWidth = width;
        int targetHeight = height;
        if ((float) targetWidth / (float) targetHeight > 1) {
            targetWidth = (int) (targetHeight * aspectRatio);
        } else {
            targetHeight = (int) (targetWidth / aspectRatio);
        }
        return Bitmap.createScaledBitmap(sourceBitmap, targetWidth, targetHeight, true);
    }

    /**
     * Compress image
     *
     * @param compressFormat The format of the compressed image
     * @param quality        Hint to the compressor, 0-100. 0 meaning compress for
     *                       small size, 100 meaning compress for max quality. Some
     *                       formats, like PNG which is lossless, will ignore the
     *                       quality setting
     * @return true if success
     * @throws IOException
     */
    public static boolean compress(final File file, final int width, final int height, final CompressFormat compressFormat,
                                   final int quality) throws IOException {
        // Rewrites the file in place: decode downsampled, rotate upright, shrink only when both
        // sides exceed the target, then re-encode.
        final Bitmap sampled = decodeSampledBitmapFromFile(file, width, height);
        if (sampled == null || sampled.getWidth() == 0 || sampled.getHeight() == 0) {
            throw new IOException("Can not decode file: " + file.getPath());
        }
        Bitmap result = resetOrientation(sampled, file);
        if (result.getWidth() > width && result.getHeight() > height) {
            Bitmap upright = result;
            result = resize(upright, width, height);
            if (result != upright) {
                recycle(upright);
            }
        }
        compress(result, file, compressFormat, quality);

        final ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));

        recycle(result);
        recycle(sampled);

        return true;
    }
}
