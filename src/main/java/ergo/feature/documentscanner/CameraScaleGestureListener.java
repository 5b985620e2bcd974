/*
 * Turns pinch gestures into camera zoom by multiplying the current zoom ratio by each scale step.
 */
package ergo.feature.documentscanner;

import android.view.ScaleGestureDetector;

import androidx.camera.core.Camera;
import androidx.camera.core.ZoomState;

public class CameraScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private final Camera camera;

    public CameraScaleGestureListener(Camera camera) {
        this.camera = camera;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
        // The zoom state can be null before the camera has reported one, and the gesture then goes
        // to the default handler, which returns false.
        if (zoomState != null) {
            // Example: ratio 2.0 and a step of 1.5 give 3.0, which is cut to the maximum if that
            // is lower.
            float newZoomRatio = zoomState.getZoomRatio() * detector.getScaleFactor();
            // Kept within the camera's range, which refuses any ratio outside it.
            newZoomRatio = Math.max(zoomState.getMinZoomRatio(), Math.min(newZoomRatio, zoomState.getMaxZoomRatio()));
            camera.getCameraControl().setZoomRatio(newZoomRatio);
            return true;
        } else {
            return super.onScale(detector);
        }
    }
}
