package ergo.feature.documentscanner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;
import com.zalnenia.app.databinding.ActivityDocumentEditingBinding;

import ergo.app.Logger;
import ergo.common.base.BaseActivity;
import ergo.common.util.BitmapUtil;
import ergo.common.view.OnSingleClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.opencv.android.OpenCVLoader;

/**
 * This is the activity that allows the user to crop a scanned picture. This activity deals with the following states:
 *
 * 1. Preview. User has a scanned image and is ready to approve it. If a document was detected on the image,
 * the image is shown cropped to the detected document.
 * 2. Edit. User has activated edit mode, allowing them to adjust the document corners.
 *
 * Activity Lifecycle:
 *
 * 1. Compress the captured image file if it was not compressed yet.            @see {@link #compressImageIfNeeded(Executor, Runnable)}
 * 2. Find Document within the image.                                           @see {@link #findDocuments(Executor, CompletionCallback)}
 * 3. Set the resulting image on our {@link DocumentFinderView}.                @see {@link #onCreate(Bundle)}
 * 4. Load the image into memory when the user starts editing.                  @see {@link #loadImage(Executor, CompletionCallback)}
 * 5. Crop the image.                                                           @see {@link #cropImage(Executor, CompletionCallback)}
 * 6. Save the cropped image to file.                                           @see {@link #saveImage(Executor, Bitmap, CompletionCallback)}
 * 7. Return to activity requester and return path to cropped file.             @see {@link #initButtons()}
 */

public class DocumentEditingActivity extends BaseActivity implements DocumentFinderView.OnDrawListener {

    /**
     * Original image file path.
     */
    public static final String EXTRA_IMAGE_FILE_PATH = DocumentEditingActivity.class.getName() + ".extra.IMAGE_FILE_PATH";


    /**
     * These keys are written back into this activity's own launch intent, which serves as its
     * state store: state, points, and the compressed and edited flags.
     */
    private static final String EXTRA_STATE = DocumentEditingActivity.class.getName() + ".extra.STATE";
    private static final String EXTRA_CURRENT_EDITING_POINTS = DocumentEditingActivity.class.getName() + ".extra.CURRENT_EDITING_POINTS";
    private static final String EXTRA_CONFIRMED_EDITING_POINTS = DocumentEditingActivity.class.getName() + ".extra.CONFIRMED_EDITING_POINTS";
    private static final String EXTRA_IMAGE_COMPRESSED = DocumentEditingActivity.class.getName() + ".extra.IMAGE_COMPRESSED";
    private static final String EXTRA_IMAGE_EDITED = DocumentEditingActivity.class.getName() + ".extra.IMAGE_EDITED";

    private ActivityDocumentEditingBinding documentEditingBinding;

    private Thread imageCompressionThread;
    private Thread imageDecodeThread;
    private Thread imageCropThread;
    private Thread imageSaveThread;
    private Thread documentFinderThread;

    /**
     * getState() calls valueOf on EXTRA_STATE and fails if it is absent, so launch through this
     * factory, which always starts in PREVIEW.
     */
    public static Intent newIntent(Context context, File originalImageFile) {
        Intent intent = new Intent(context, DocumentEditingActivity.class);

        intent.putExtra(EXTRA_IMAGE_FILE_PATH, originalImageFile.getPath());
        intent.putExtra(EXTRA_STATE, State.PREVIEW.name());

        return intent;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Inflates once and caches the result, so every caller shares the same view tree that the
        // field accesses below use.
        if(documentEditingBinding == null){
            documentEditingBinding = ActivityDocumentEditingBinding.inflate(getLayoutInflater());
        }
        return documentEditingBinding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without OpenCV the activity finishes without calling setResult, so the caller receives
        // RESULT_CANCELED.
        final boolean isOpenCVLoaded = OpenCVLoader.initDebug();

        if (isOpenCVLoaded) {
            final Executor executor = ContextCompat.getMainExecutor(this);

            showLoaderDialog();
            // Detection runs only after the compression step has completed, because both steps
            // decode the same image file.
            compressImageIfNeeded(executor, () -> {
                findDocuments(executor, modifiedImage -> {
                    final ImageView documentImageView = documentEditingBinding.documentEditingImageView;
                    documentImageView.setImageBitmap(modifiedImage);

                    final DocumentFinderView documentFinderView = documentEditingBinding.documentEditingFinderView;
                    documentFinderView.setDocumentImageView(documentImageView);
                    documentFinderView.setOnDrawListener(this);
                    dismissLoaderDialog();
                });
            });

            // Buttons and PREVIEW state are set at once while the background steps run, and the
            // loader dialog covers the wait.
            initButtons();
            updateToState(State.PREVIEW);
        } else {
            finish();
        }
    }

    @Override
    public void onDraw(Point[] points) {
        // Every redraw stores the corners as current points. They only become confirmed points
        // when Done is pressed in EDIT.
        getIntent().putParcelableArrayListExtra(EXTRA_CURRENT_EDITING_POINTS, new ArrayList<>(Arrays.asList(points)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // interrupt() only sets a flag. Workers check it after their decode or compress has
        // finished, so they still complete that work but skip the callback.
        interrupt(imageCompressionThread);
        interrupt(imageDecodeThread);
        interrupt(imageCropThread);
        interrupt(imageSaveThread);
        interrupt(documentFinderThread);
    }

    private void initButtons() {
        documentEditingBinding.documentEditingDoneButton.setOnClickListener(new OnSingleClickListener((v) -> {
            // In PREVIEW, Done crops, writes the result over the input file and returns that same
            // path.
            switch (getState()) {
                case PREVIEW:
                    showLoaderDialog();
                    final Executor executor = ContextCompat.getMainExecutor(this);
                    cropImage(executor, modifiedImage -> saveImage(executor, modifiedImage, (imageFile) -> {
                        dismissLoaderDialog();
                        // stop current activity and make parent aware of Document picked
                        final Intent data = new Intent();
                        data.putExtra(EXTRA_IMAGE_FILE_PATH, imageFile.getPath());
                        setResult(RESULT_OK, data);
                        finish();
                    }));
                    break;
                case EDIT:
                    showLoaderDialog();
                    // An empty or missing current list keeps any earlier confirmed points
                    // unchanged.
                    List<Point> documentPoints = getIntent().getParcelableArrayListExtra(EXTRA_CURRENT_EDITING_POINTS);
                    if (!(documentPoints == null || documentPoints.isEmpty())) {
                        // user adjusted document, so persist it. When Crop is clicked, these points will be used to initialize our {@link DocumentFinderView}
                        getIntent().putParcelableArrayListExtra(EXTRA_CONFIRMED_EDITING_POINTS, new ArrayList<>(documentPoints));
                    }
                    cropImage(ContextCompat.getMainExecutor(this), modifiedImage -> {
                        dismissLoaderDialog();
                        // Set cropped image
                        documentEditingBinding.documentEditingImageView.setImageBitmap(modifiedImage);
                        updateToState(State.PREVIEW);
                    });
                    break;
            }
        }));

        documentEditingBinding.documentEditingCloseImageButton.setOnClickListener(new OnSingleClickListener((view) -> {
            switch (getState()) {
                case PREVIEW:
                    finish();
                    break;
                case EDIT:
                    showCloseConfirmationDialog();
                    break;
            }
        }));

        documentEditingBinding.documentEditingCropButton.setOnClickListener(new OnSingleClickListener((v) -> {

            // The crop button is hidden in EDIT by updateToState, and this check also ignores
            // clicks outside PREVIEW.
            if (getState() == State.PREVIEW) {
                final Executor executor = ContextCompat.getMainExecutor(this);
                showLoaderDialog();
                loadImage(executor, originalImage -> {

                    // Set Original image
                    documentEditingBinding.documentEditingImageView.setImageBitmap(originalImage);

                    final DocumentFinderView documentFinderView = documentEditingBinding.documentEditingFinderView;

                    final List<Point> confirmedDocumentPoints = getIntent().getParcelableArrayListExtra(EXTRA_CONFIRMED_EDITING_POINTS);

                    final Document document;

                    if (confirmedDocumentPoints == null || confirmedDocumentPoints.isEmpty()) {
                        // user never confirmed any editing document points before, so find document from scratch, and if unable to do so, create a padded document covering the image.
                        final DocumentFinder documentFinder = new DocumentFinderImpl();
                        final Document potentialDocument = documentFinder.findDocument(originalImage);
                        final boolean documentFound;

                        if (potentialDocument == null) {
                            documentFound = false;
                        } else {
                            final Rect documentRect = toAndroidRect(potentialDocument.getPoints());
                            final Rect imageRect = potentialDocument.getImageRect();
                            // The detected area must reach MINIMUM_USABLE_SIZE_PERCENT of the
                            // image area. For example, a 1000x800 image gives 800000 / 100 * 15 =
                            // 120000 square pixels.
                            documentFound = (documentRect.width() * documentRect.height()) >= (imageRect.width() * imageRect.height() / 100 * DocumentFinder.MINIMUM_USABLE_SIZE_PERCENT);
                        }


                        if (documentFound) {
                            document = potentialDocument;
                        } else {
                            // Insets the default corners so the handles sit clear of the image
                            // edge. For example, radius 10 and touch slop 16 give 10 * 8 + 16 = 96
                            // pixels on every side.
                            final int documentPadding = (int) documentFinderView.getCircleRadius() * 8 + ViewConfiguration.get(this).getScaledTouchSlop();
                            // Corners go clockwise from top-left: top-left, top-right,
                            // bottom-right, bottom-left.
                            final Point[] points = new Point[4];
                            points[0] = new Point(documentPadding, documentPadding);
                            points[1] = new Point(originalImage.getWidth() - documentPadding, documentPadding);
                            points[2] = new Point(originalImage.getWidth() - documentPadding, originalImage.getHeight() - documentPadding);
                            points[3] = new Point(documentPadding, originalImage.getHeight() - documentPadding);
                            document = new Document(points, new Rect(0, 0, originalImage.getWidth(), originalImage.getHeight()), true);
                        }
                    } else {
                        // user had confirmed some edits before, so create temporary {@link Document} with user specified points so that we can reuse original edits
                        final Point[] points = confirmedDocumentPoints.toArray(new Point[0]);
                        document = new Document(points, new Rect(0, 0, originalImage.getWidth(), originalImage.getHeight()), true);
                    }

                    // set document and enter edit state.
                    final int documentFinderWidth = documentFinderView.getWidth();
                    final int documentFinderHeight = documentFinderView.getHeight();
                    documentFinderView.updateDocument(document, new Size(documentFinderWidth, documentFinderHeight));

                    updateToState(State.EDIT);
                    // mark image has been edited
                    getIntent().putExtra(EXTRA_IMAGE_EDITED, true);
                    dismissLoaderDialog();
                });
            }
        }));
    }

    private void interrupt(Thread thread) {
        if (thread != null) {
            thread.interrupt();
        }
    }


    /**
     * This method shows a dialog that lets the user know that if they close out of edit mode, they lose any edits made.
     */
    private void showCloseConfirmationDialog() {
        // Positive returns to PREVIEW without confirming the dragged corners. Negative leaves the
        // activity in EDIT.
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.document_editing_confirm_title)
                .setMessage(R.string.document_editing_confirm_message)
                .setPositiveButton(R.string.document_editing_confirm_positive_button, (dialog, which) -> {
                    updateToState(State.PREVIEW);
                }).setNegativeButton(R.string.document_editing_confirm_negative_button, (dialog, which) -> {
                }).create();
        alertDialog.show();
    }

    /**
     * Returns the axis-aligned bounding box of the corners. For example, (10,20), (110,15),
     * (120,200) and (5,190) give Rect(5, 15, 120, 200).
     */
    private Rect toAndroidRect(Point[] points) {
        double left = Double.MAX_VALUE;
        double top = Double.MAX_VALUE;
        double right = Double.MIN_VALUE;
        double bottom = Double.MIN_VALUE;

        for (Point point : points) {
            left = Math.min(point.x, left);
            top = Math.min(point.y, top);
            right = Math.max(point.x, right);
            bottom = Math.max(point.y, bottom);
        }

        return new Rect((int) left, (int) top, (int) right, (int) bottom);
    }

    /**
     * Same bounding box as the array overload, for point lists read from the intent.
     */
    private Rect toAndroidRect(List<Point> points) {
        double left = Double.MAX_VALUE;
        double top = Double.MAX_VALUE;
        double right = Double.MIN_VALUE;
        double bottom = Double.MIN_VALUE;

        for (Point point : points) {
            left = Math.min(point.x, left);
            top = Math.min(point.y, top);
            right = Math.max(point.x, right);
            bottom = Math.max(point.y, bottom);
        }

        return new Rect((int) left, (int) top, (int) right, (int) bottom);
    }


    private void compressImageIfNeeded(Executor executor, Runnable onComplete) {
        // The flag is stored only after compress returns, so the image is compressed at most once
        // per intent.
        if (isImageCompressed()) {
            executor.execute(onComplete);
        } else {
            imageCompressionThread = new Thread(() -> {

                final File originalImageFile = getImageFile();

                // The bitmap is only used for its dimensions, so compression keeps the original
                // size at quality 100, and it is then recycled.
                final Bitmap originalImage = BitmapFactory.decodeFile(originalImageFile.getPath());
                try {
                    BitmapUtil.compress(originalImageFile, originalImage.getWidth(), originalImage.getHeight(), Bitmap.CompressFormat.JPEG, 100);
                    originalImage.recycle();
                    getIntent().putExtra(EXTRA_IMAGE_COMPRESSED, true);
                } catch (IOException e) {
                    Logger.logWithException(e);
                    throw new RuntimeException(e);
                }

                // Thread.interrupted() also clears the flag. It stops the callback from reaching
                // an activity that onDestroy has torn down.
                if (!Thread.interrupted()) {
                    executor.execute(onComplete);
                }
            });
            imageCompressionThread.start();
        }
    }

    private void loadImage(Executor executor, CompletionCallback<Bitmap> onComplete) {
        this.imageDecodeThread = new Thread(() -> {
            // Decodes the full original file on every call, with no caching.
            final Bitmap originalImage = BitmapFactory.decodeFile(getImageFile().getPath());

            if (!Thread.interrupted()) {
                executor.execute(() -> onComplete.onCompleted(originalImage));
            }
        });
        this.imageDecodeThread.start();
    }

    private void cropImage(Executor executor, CompletionCallback<Bitmap> onComplete) {
        final Intent inputIntent = getIntent();

        // The extras are read on the calling thread before the worker starts. This captures the
        // points that the EDIT branch has just confirmed.
        final List<Point> confirmedDocumentPoints = inputIntent.getParcelableArrayListExtra(EXTRA_CONFIRMED_EDITING_POINTS);
        final boolean documentEdited = inputIntent.getBooleanExtra(EXTRA_IMAGE_EDITED, false);
        this.imageCropThread = new Thread(() -> {

            final Bitmap originalImage = BitmapFactory.decodeFile(getImageFile().getPath());

            // There are three paths: no points and edited returns the full image, no points and
            // not edited runs detection again, and confirmed points crop to their bounds.
            if (confirmedDocumentPoints == null || confirmedDocumentPoints.isEmpty()) {
                // it's possible that user did not make any edits, so pull automatic document finder out.
                if (documentEdited) {
                    if (!Thread.interrupted()) {
                        executor.execute(() -> onComplete.onCompleted(originalImage));
                    }
                } else if (!Thread.interrupted()) {
                    // This starts a new finder thread that replaces documentFinderThread, and its
                    // callback checks that thread's flag without clearing it.
                    findDocuments(executor, finalImage -> {
                        // only deliver the result if the document finder thread was not interrupted.
                        final Thread finderThread = this.documentFinderThread;
                        if (finderThread != null && !finderThread.isInterrupted()) {
                            onComplete.onCompleted(finalImage);
                        }
                    });
                }
            } else {
                final Rect outRect = toAndroidRect(confirmedDocumentPoints);
                // The crop uses the points' enclosing rectangle, so a tilted quadrilateral is not
                // perspective-corrected.
                Bitmap unsafeCroppedImage = Bitmap.createBitmap(originalImage, outRect.left, outRect.top, outRect.width(), outRect.height());

                if (!Thread.interrupted()) {
                    executor.execute(() -> onComplete.onCompleted(unsafeCroppedImage));
                }
            }


        });
        this.imageCropThread.start();
    }

    /**
     * Overwrites the input image file at quality 100, so the returned File has the same path as
     * EXTRA_IMAGE_FILE_PATH.
     */
    private void saveImage(Executor executor, Bitmap modifiedImage, CompletionCallback<File> onComplete) {
        this.imageSaveThread = new Thread(() -> {
            final File imageFile = getImageFile();
            try {
                BitmapUtil.compress(modifiedImage, imageFile, Bitmap.CompressFormat.JPEG, 100);
            } catch (IOException e) {
                Logger.logWithException(e);
                throw new RuntimeException(e);
            }

            if (!Thread.interrupted()) {
                executor.execute(() -> onComplete.onCompleted(imageFile));
            }
        });
        imageSaveThread.start();
    }

    private void findDocuments(Executor executor, CompletionCallback<Bitmap> onComplete) {
        // First check if the user has already put in some editing points
        final List<Point> documentPoints = getIntent().getParcelableArrayListExtra(EXTRA_CONFIRMED_EDITING_POINTS);
        documentFinderThread = new Thread(() -> {

            final Bitmap originalImage = BitmapFactory.decodeFile(getImageFile().getPath());

            final Document document;
            final boolean autoDetected;
            // check if user has pre-edited the photo already.
            if (documentPoints == null || documentPoints.isEmpty()) {
                // user zero points added. therefore they have not edited. pull automatic document finder out.
                final DocumentFinder documentFinder = new DocumentFinderImpl();
                autoDetected = true;
                document = documentFinder.findDocument(originalImage);
            } else {
                final Point[] points = documentPoints.toArray(new Point[0]);
                // Only the points are used below, so the image rectangle is left empty.
                document = new Document(points, new Rect(), true);
                autoDetected = false;
            }

            final Bitmap modifiedImage;

            if (document == null) {
                modifiedImage = originalImage; // no document was found.
            } else {
                final Rect outRect = toAndroidRect(document.getPoints());

                // Bitmap.createBitmap throws IllegalArgumentException when the region exceeds the
                // source bounds, so out-of-range or empty rectangles fall back to the whole image.
                final boolean validRect = !outRect.isEmpty() && outRect.left >= 0 && outRect.top >= 0 && outRect.right <= originalImage.getWidth() && outRect.bottom <= originalImage.getHeight();
                if (validRect) {
                    modifiedImage = Bitmap.createBitmap(originalImage, outRect.left, outRect.top, outRect.width(), outRect.height());
                } else {
                    // document bounds lie outside the image, so use the decoded image as is.
                    modifiedImage = originalImage;
                }

            }

            if (!Thread.interrupted()) {
                executor.execute(() -> {
                    // Only automatic results must meet the size threshold, and user-confirmed
                    // points are always honoured. For example, in a 4000x3000 image the limit is
                    // 1800000, so a 1000x1000 crop falls back to the full image.
                    if (autoDetected) {
                        // fall back to the full image if the detected document is too small
                        if ((modifiedImage.getHeight() * modifiedImage.getWidth()) >=
                                (originalImage.getHeight() * originalImage.getWidth() / 100 * DocumentFinder.MINIMUM_USABLE_SIZE_PERCENT)) {
                            onComplete.onCompleted(modifiedImage);
                        } else {
                            onComplete.onCompleted(originalImage);
                        }
                    } else {
                        onComplete.onCompleted(modifiedImage);
                    }
                });

            }
        });

        documentFinderThread.start();
    }

    private void updateToState(State state) {
        // The state is stored in the intent, which is where getState() reads it from. The crop
        // button is hidden while editing.
        getIntent().putExtra(EXTRA_STATE, state.name());

        final View cropButton = documentEditingBinding.documentEditingCropButton;
        cropButton.setVisibility(state == State.EDIT ? View.GONE : View.VISIBLE);
        final DocumentFinderView finderView = documentEditingBinding.documentEditingFinderView;
        finderView.setState(state == State.EDIT ? DocumentFinderView.State.EDIT : DocumentFinderView.State.PREVIEW);
    }

    enum State {
        /**
         * This state is when the user sees the image with their detected document. This state always opens up when activity starts.
         */
        PREVIEW,
        /**
         * This state is when the user is moving the corners of the selected document around.
         */
        EDIT
    }

    private File getImageFile() {
        // Requires EXTRA_IMAGE_FILE_PATH, because the File constructor throws NullPointerException
        // on a null path.
        return new File(getIntent().getStringExtra(EXTRA_IMAGE_FILE_PATH));
    }

    private State getState() {
        // valueOf throws if the extra is missing or holds an unknown name.
        return State.valueOf(getIntent().getStringExtra(EXTRA_STATE));
    }

    private boolean isImageCompressed() {
        return getIntent().getBooleanExtra(EXTRA_IMAGE_COMPRESSED, false);
    }

}
