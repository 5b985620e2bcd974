/*
 * Shows a live barcode scanner and hands the first QR code it reads back to the caller. onResume
 * starts continuous decoding with this activity as the callback, and onPause stops the scanner
 * view. When a QR result arrives, the camera frame is saved as a JPEG in the web download folder
 * and compressed again with the photo size bounds from FileProcessor. The file path and decoded
 * text then go back through setResult before the activity finishes.
 */
package ergo.feature.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;
import com.zalnenia.app.databinding.ActivityScanBinding;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import ergo.common.base.BaseToolbarActivity;
import ergo.common.util.BitmapUtil;
import ergo.common.view.OnSingleClickListener;
import ergo.common.view.scan.ScanLayout;
import ergo.feature.dialog.ContactDialog;
import ergo.feature.web.FileProcessor;
import ergo.feature.web.WebFragment;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public class ScanActivity extends BaseToolbarActivity implements BarcodeCallback {

    /**
     * Request code for callers that start this screen for a result; nothing in this class reads
     * it.
     */
    public static final int REQUEST_CODE_SCAN = 13245;

    /**
     * Result extra holding the saved frame's file path; EXTRA_QR_RESULT holds the decoded text.
     */
    public static final String EXTRA_QR_PATH = ScanActivity.class.getName() + ".extra.QR_PATH";
    public static final String EXTRA_QR_RESULT = ScanActivity.class.getName() + ".extra.QR_RESULT";

    private ActivityScanBinding scanBinding;

    public static Intent newIntent(final Context context) {
        return new Intent(context, ScanActivity.class);
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Inflated on the first call and reused after that. getToolbar and onCreate use
        // scanBinding directly, so they depend on this method having run first.
        if (scanBinding == null) {
            scanBinding = ActivityScanBinding.inflate(getLayoutInflater());
        }
        return scanBinding;
    }

    @Override
    public Toolbar getToolbar() {
        return scanBinding.toolbar.getRoot();
    }

    @Override
    public void showInitialFragment(final Bundle savedInstanceState) {
        // do not show initial fragment
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared web toolbar's title and step view are hidden; only its back and contact
        // buttons are used on this screen.
        scanBinding.toolbar.pToolbarWebTitle.setVisibility(View.GONE);
        scanBinding.toolbar.pToolbarWebStepView.setVisibility(View.GONE);
        setupClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final ScanLayout scan = scanBinding.scanLayoutScan;
        scan.setTitle(getString(R.string.ac_scan_title));
        scan.resume();
        // Decoding restarts on every resume because onPause pauses the scanner.
        scan.decodeContinuous(this);
    }

    @Override
    protected void onPause() {
        final ScanLayout scan = scanBinding.scanLayoutScan;
        scan.pause();
        super.onPause();
    }

    @Override
    public void possibleResultPoints(final List<ResultPoint> resultPoints) {
        // do nothing
    }

    @Override
    public void barcodeResult(final BarcodeResult result) {
        // Continuous decoding can keep delivering results. Once finish has been called, later
        // frames are dropped, so no extra file is written and the result is not replaced.
        if (isFinishing()) {
            return;
        }
        // Other barcode formats are ignored, and scanning simply continues.
        if (result.getBarcodeFormat() != BarcodeFormat.QR_CODE) {
            return;
        }
        // A random UUID name keeps repeated scans from overwriting each other's images.
        final File file = new File(WebFragment.getDefaultDir(this),
                UUID.randomUUID().toString() + ".jpeg");
        try {
            BitmapUtil.compress(result.getBitmap(), file, Bitmap.CompressFormat.JPEG, 100);
            BitmapUtil.compress(file, FileProcessor.PHOTO_WIDTH, FileProcessor.PHOTO_HEIGHT,
                    Bitmap.CompressFormat.JPEG, 100);
        } catch (final IOException e) {
            Toast.makeText(this, R.string.ac_scan_error_save_image, Toast.LENGTH_LONG).show();
            Timber.e(e);
            // On a save error the activity stays open and keeps scanning, so the user can try
            // again.
            return;
        }
        final Intent intent = new Intent();
        intent.putExtra(EXTRA_QR_PATH, file.getPath());
        intent.putExtra(EXTRA_QR_RESULT, result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setupClickListeners() {
        // back
        scanBinding.toolbar.pToolbarWebBack.setOnClickListener(new OnSingleClickListener(v -> onBackPressed()));
        // contact
        scanBinding.toolbar.pToolbarWebContact.setOnClickListener(new OnSingleClickListener(v -> new ContactDialog().show(getSupportFragmentManager(), ContactDialog.class.getName())));
    }
}
