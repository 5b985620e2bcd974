/*
 * onCreate starts the camera when the camera permission is already held, otherwise asks for it and
 * starts or finishes in onRequestPermissionsResult. startCamera waits for the
 * ProcessCameraProvider on the main thread, and bindCamera binds preview, analysis and capture to
 * the back camera. The analyzer runs on analysisExecutor and hands each result to showDocument on
 * the UI thread. A capture saves to a file and opens DocumentEditingActivity; only its RESULT_OK
 * ends this screen. camera and imageCapture stay null until binding succeeds, which is why the
 * flash and capture buttons check them.
 */
package ergo.feature.documentscanner;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Size;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.google.common.util.concurrent.ListenableFuture;
import com.zalnenia.app.R;
import com.zalnenia.app.databinding.ActivityDocumentScannerBinding;

import ergo.app.Config;
import ergo.common.base.BaseActivity;
import ergo.common.view.OnSingleClickListener;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Camera screen for documents. The preview outlines a document while one is seen, the captured
 * photo goes to {@link DocumentEditingActivity} for cropping, and its result is returned as is.
 * Close and errors finish with RESULT_CANCELED.
 */
public class DocumentScannerActivity extends BaseActivity {

    /**
     * Path of the cropped image. Same key as the editing result, so that result is passed on.
     */
    public static final String EXTRA_IMAGE_FILE_PATH = DocumentEditingActivity.EXTRA_IMAGE_FILE_PATH;

    /**
     * Each callback checks its own code before acting, so the two values only need to tell the
     * permission request and the editing result apart.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 7071;
    private static final int REQUEST_CODE_DOCUMENT_EDITING = 7072;

    private ActivityDocumentScannerBinding documentScannerBinding;

    private ExecutorService analysisExecutor;
    private ImageCapture imageCapture;
    private Camera camera;
    /**
     * Torch state as last requested: starts off and flips on each flash click while a camera is
     * bound.
     */
    private boolean flashlightOn;

    public static Intent newIntent(Context context) {
        return new Intent(context, DocumentScannerActivity.class);
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Inflated on the first call and reused, so every later call, and initButtons and
        // bindCamera, work on the same binding.
        if (documentScannerBinding == null) {
            documentScannerBinding = ActivityDocumentScannerBinding.inflate(getLayoutInflater());
        }
        return documentScannerBinding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One thread, so frames are analysed one at a time; it is created before any binding
        // because bindCamera sets the analyzer on it.
        analysisExecutor = Executors.newSingleThreadExecutor();
        initButtons();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            // The permission is checked again rather than reading grantResults, which can be empty
            // when the request is interrupted; without the permission the screen just finishes.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit comes back to the camera, so another photo can be taken.
        if (requestCode == REQUEST_CODE_DOCUMENT_EDITING && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The use cases are unbound with the lifecycle; the analyzer thread ends here.
        analysisExecutor.shutdown();
    }

    private void initButtons() {
        documentScannerBinding.documentScannerCloseImageButton.setOnClickListener(new OnSingleClickListener((v) -> finish()));

        // With no bound camera the click does nothing; the label names the next action, so it
        // reads flashlight off while the torch is on.
        documentScannerBinding.documentScannerFlashButton.setOnClickListener(new OnSingleClickListener((v) -> {
            if (camera != null) {
                flashlightOn = !flashlightOn;
                camera.getCameraControl().enableTorch(flashlightOn);
                documentScannerBinding.documentScannerFlashButton.setText(flashlightOn ? R.string.document_editing_flashlight_off : R.string.document_editing_flashlight_on);
            }
        }));

        documentScannerBinding.documentScannerCaptureButton.setOnClickListener(new OnSingleClickListener((v) -> {
            if (imageCapture != null) {
                capture();
            }
        }));
    }

    private void startCamera() {
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor, so get() returns at once and bindCamera and its
        // view calls run on the main thread.
        cameraProviderFuture.addListener(() -> {
            try {
                bindCamera(cameraProviderFuture.get());
            } catch (ExecutionException | InterruptedException | IllegalArgumentException e) {
                // No camera, or none at the back
                Timber.e(e);
                finishWithError(R.string.document_capture_error_invalid_camera);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void bindCamera(ProcessCameraProvider cameraProvider) {
        final Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(documentScannerBinding.documentScannerPreviewView.getSurfaceProvider());

        // KEEP_ONLY_LATEST drops older frames while the analyzer is busy, so slow detection skips
        // frames instead of queueing them.
        final ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();
        final DocumentFinder documentFinder = new DocumentFinderImpl();
        imageAnalysis.setAnalyzer(analysisExecutor, image -> {
            final DocumentFinderView finderView = documentScannerBinding.documentScannerFinderView;
            // The same view size goes to findDocument and to updateDocument, so detection and
            // drawing use one size.
            final Size previewSize = new Size(finderView.getWidth(), finderView.getHeight());
            final Document document = documentFinder.findDocument(image, previewSize);
            // The frame is closed right after detection; CameraX delivers no further frame to this
            // analyzer until the current one is closed.
            image.close();
            // showDocument changes views, so it is posted to the UI thread.
            runOnUiThread(() -> showDocument(document, previewSize));
        });

        imageCapture = new ImageCapture.Builder().build();

        // Clears any use cases bound before, so this binding starts fresh.
        cameraProvider.unbindAll();
        // The use cases run while this activity is started; a missing back camera makes this throw
        // IllegalArgumentException, which startCamera catches and turns into finishWithError.
        camera = cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis, imageCapture);

        // Pinch zoom; the finder view lies over the preview and takes the touches.
        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this, new CameraScaleGestureListener(camera));
        // The finder view lies over the preview, so it passes its touches to the detector and
        // returns the detector's result.
        documentScannerBinding.documentScannerFinderView.setOnTouchListener((v, event) -> scaleGestureDetector.onTouchEvent(event));
    }

    /**
     * findDocument returns a document only from MINIMUM_DETECTION_SIZE_PERCENT of the visible
     * frame, and marks it usable from MINIMUM_USABLE_SIZE_PERCENT. The outline shows it (green when
     * usable, red when not), and the suggestion asks for a document or for a closer one.
     */
    private void showDocument(Document document, Size previewSize) {
        documentScannerBinding.documentScannerFinderView.updateDocument(document, previewSize);

        final TextView suggestionTextView = documentScannerBinding.documentScannerSuggestionTextView;
        if (document == null) {
            suggestionTextView.setText(R.string.document_capture_suggestion_for_capture);
            suggestionTextView.setVisibility(View.VISIBLE);
        } else if (!document.isUsable()) {
            suggestionTextView.setText(R.string.document_capture_suggestion_for_document_size);
            suggestionTextView.setVisibility(View.VISIBLE);
        } else {
            suggestionTextView.setVisibility(View.GONE);
        }
    }

    private void capture() {
        // A new file for each capture; its path reaches DocumentEditingActivity only after the
        // save succeeds.
        final File imageFile = Config.createImageFile(this);
        final ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(imageFile).build();
        // Callbacks run on the main executor, so starting the activity and the Toast in
        // finishWithError happen on the main thread.
        imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                startActivityForResult(DocumentEditingActivity.newIntent(DocumentScannerActivity.this, imageFile), REQUEST_CODE_DOCUMENT_EDITING);
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                Timber.e(exception);
                // A failed save ends the screen with a message instead of offering another try.
                finishWithError(getErrorMessage(exception.getImageCaptureError()));
            }
        });
    }

    @StringRes
    private int getErrorMessage(int imageCaptureError) {
        // Maps the CameraX capture error code to a message; any code not listed here gets the
        // unknown message.
        switch (imageCaptureError) {
            case ImageCapture.ERROR_FILE_IO:
                return R.string.document_capture_error_file_io;
            case ImageCapture.ERROR_CAPTURE_FAILED:
                return R.string.document_capture_error_capture_failed;
            case ImageCapture.ERROR_CAMERA_CLOSED:
                return R.string.document_capture_error_camera_closed;
            case ImageCapture.ERROR_INVALID_CAMERA:
                return R.string.document_capture_error_invalid_camera;
            default:
                return R.string.document_capture_error_unknown;
        }
    }

    /**
     * Shared by binding and capture failures: the message is shown, the caller gets
     * RESULT_CANCELED without data, and the screen closes.
     */
    private void finishWithError(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
