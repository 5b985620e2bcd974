package ergo.feature.documentscanner;

import android.graphics.Bitmap;
import android.util.Size;

import androidx.camera.core.ImageProxy;

public interface DocumentFinder {

    /**
     * The share of the image area, in percent, that a found document must cover before the editing
     * screen uses it. Smaller results give the full image or padded default corners.
     */
    int MINIMUM_USABLE_SIZE_PERCENT = 15;
    int MINIMUM_DETECTION_SIZE_PERCENT = 5;

    /**
     * Specify image as a {@link Bitmap} that you would like to find the document on
     *
     * @param inputImage {@link Bitmap}
     * @return the {@link Document} if found on the image, otherwise null.
     */
    Document findDocument(Bitmap inputImage);

    /**
     * Finds the document on a camera image.
     * @param imageProxy the image to process
     * @param previewResolutionSize used for scaling the points for the resulting document, based on the image resolution and the preview resolution
     * @return the {@link Document} if found on the image, otherwise null.
     */
    Document findDocument(ImageProxy imageProxy, Size previewResolutionSize);
}
