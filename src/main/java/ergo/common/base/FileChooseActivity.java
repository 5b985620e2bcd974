/*
 * Lets a subclass receive a file the user picks through a receipt dialog, either from the camera
 * or from any content picker, and reports it through the overridable onFileSuccess and onFileFail
 * hooks. The camera path opens the document scanner when OpenCV loads, and otherwise opens the
 * system camera, which writes to a provider URI kept in imageUri. Picked content is copied into
 * the web default directory under its display name before the hook runs. Results come back through
 * onActivityResult, switched on the request codes below. Cancelled results produce no callback at
 * all.
 */
package ergo.common.base;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalnenia.app.R;

import ergo.app.ExtendedFileProvider;
import ergo.app.Logger;
import ergo.common.util.FileUtil;
import ergo.common.util.IOUtil;
import ergo.feature.dialog.ReceiptDialog;
import ergo.feature.documentscanner.DocumentScannerActivity;
import ergo.feature.web.WebFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.opencv.android.OpenCVLoader;

import timber.log.Timber;

public abstract class FileChooseActivity extends BaseToolbarActivity implements ReceiptDialog.OnClickListener {
    /**
     * FileProvider URIs for camera output are built with this authority, so it has to match a
     * provider the app declares.
     */
    private static final String SHARED_PROVIDER_AUTHORITY = "com.zalnenia.app.ee.FileProvider";
    /**
     * Each request code is distinct, so onActivityResult and onRequestPermissionsResult can tell
     * which flow finished.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 5051;
    private static final int REQUEST_CODE_CAMERA = 4040;
    private static final int REQUEST_CODE_FILE = 3030;
    private static final int REQUEST_CODE_DOCUMENT_SCANNER = 6061;
    private static final String STATE_IMAGE_URI = FileChooseActivity.class.getName() + ".state.IMAGE_URI";

    /**
     * Set just before the system camera starts and read when its result arrives; stays null until
     * the first camera launch.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored because the activity can be recreated while the camera app is in front; without
        // it processCameraImage would receive null.
        imageUri = savedInstanceState == null ? null : savedInstanceState.getParcelable(STATE_IMAGE_URI);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_IMAGE_URI, imageUri);
    }

    public void showPhotoChooseDialog() {
        // Committing a dialog after state is saved throws, so the request is silently dropped
        // instead.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        new ReceiptDialog().show(getSupportFragmentManager(), ReceiptDialog.class.getName());
    }

    @Override
    public void showCamera() {
        // Without permission the dialog stays open and the snackbar explains why;
        // onRequestPermissionsResult continues the launch once the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
            showSnackbar(R.string.camera_permission_error);
        } else {
            dismissReceiptDialog();
            launchCamera();
        }
    }

    @Override
    public void showGallery() {
        dismissReceiptDialog();
        launchFileIntent();
    }

    private void launchCamera() {
        // initDebug loads the native OpenCV libraries; if that fails the scanner cannot run, so
        // the plain system camera is used.
        if (OpenCVLoader.initDebug()) {
            Intent intent = DocumentScannerActivity.newIntent(this);
            startActivityForResult(intent, REQUEST_CODE_DOCUMENT_SCANNER);
        } else {
            launchCameraIntent();
        }
    }

    private void launchFileIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent = Intent.createChooser(intent, getString(R.string.ac_picture_choose_file_choose));
        startActivityForResult(intent, REQUEST_CODE_FILE);
    }

    private void launchCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, nothing is launched and no hook is called.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createFile(Environment.DIRECTORY_PICTURES);
            } catch (IOException e) {
                Timber.e(e);
            }
            if (imageFile != null) {
                imageUri = ExtendedFileProvider.getUriForFile(this, SHARED_PROVIDER_AUTHORITY, imageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                // On API 22 and below, URI grants from EXTRA_OUTPUT are not passed to the camera
                // app automatically, so the URI is also sent as ClipData with read and write
                // flags.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    ClipData clip = ClipData.newRawUri("", imageUri);
                    intent.setClipData(clip);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        }
    }

    private File createFile(String type) throws IOException {
        // Names have one-second resolution, so two captures within the same second map to the same
        // yyyyMMdd_HHmmss.jpg file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File imageFile = new File(getExternalFilesDir(type), timeStamp + ".jpg");
        imageFile.getParentFile().mkdirs();
        return imageFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera or picker reaches neither hook.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    processCameraImage(imageUri);
                    break;
                case REQUEST_CODE_FILE:
                    processFile(data);
                    break;
                case REQUEST_CODE_DOCUMENT_SCANNER:
                    processDocument(data);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again instead of reading grantResults, so any grant made by
        // the time of this callback starts the camera.
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            dismissReceiptDialog();
            launchCamera();
        }
    }

    private void processDocument(Intent data) {
        // The scanner returns an absolute path of the image it saved.
        String path = data.getStringExtra(DocumentScannerActivity.EXTRA_IMAGE_FILE_PATH);
        onFileSuccess(new File(path));
    }

    private void processCameraImage(Uri uri) {
        // The URI's encoded path is joined onto each app-specific external root in turn, and the
        // first file that exists is reported. If none exists, the failure hook receives the path
        // under the primary root.
        File[] dirs = getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                File imageFile = new File(dir, uri.getEncodedPath());
                if (imageFile.exists()) {
                    onFileSuccess(imageFile);
                    return;
                }
            }
        }
        Timber.e(new IllegalStateException("Image from camera not exists: " + uri.toString()));
        onFileFail(new File(getExternalFilesDir(null), uri.getEncodedPath()));
    }

    private void processFile(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            onFileFail(null);
            Logger.logWithException(new IllegalArgumentException("Empty uri"));
            return;
        }

        // Every copy, from either branch below, lands in this directory.
        File defaultDir = WebFragment.getDefaultDir(this);

        if (uri.toString().startsWith("file://")) {
            File source = new File(uri.getPath());
            String name = source.getName();
            File to = new File(defaultDir, name);
            try {
                IOUtil.copy(source, to);
                onFileSuccess(to);
            } catch (IOException e) {
                Logger.logWithException(e, String.format("File %s --> %s", source.getPath(), to.getPath()));
                Timber.e(e);
                onFileFail(to);
            }
            return;
        }

        // Providers differ in which of these columns they expose; a missing column gives index -1,
        // which the checks below handle.
        String[] proj = {OpenableColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.MIME_TYPE};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

        if (cursor == null) {
            Logger.logWithException(new IllegalArgumentException("Cursor null"), uri.toString());
            Toast.makeText(this, R.string.ac_web_file_error, Toast.LENGTH_LONG).show();
            onFileFail(null);
            return;
        }

        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int titleIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
        int mimeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);

        if (cursor.moveToFirst()) {
            // The display name is preferred, with the title as a fallback; if neither column
            // exists the name stays null and the file is rejected.
            String name = nameIndex >= 0 ? cursor.getString(nameIndex) : (titleIndex >= 0 ? cursor.getString(titleIndex) : null);

            String mime = (mimeIndex >= 0 ? cursor.getString(mimeIndex) : null);
            String ext = FileUtil.getExtension(name);

            // An extension taken from the MIME type is appended only when the name has none. For
            // example, name "scan" with extension "pdf" becomes "scan.pdf".
            if (TextUtils.isEmpty(ext)) {
                ext = FileUtil.getExtensionByMimeType(mime);
                if (!TextUtils.isEmpty(ext) && !TextUtils.isEmpty(name)) {
                    name = String.format("%s.%s", name, ext);
                }
            }

            if (TextUtils.isEmpty(name)) {
                String message = String.format("Invalid file %s", uri.toString());
                Logger.logWithException(new IllegalArgumentException(message), String.format("Filename %s | Mime %s | Extension %s", name, mime, ext));
                onFileFail(null);
            } else {
                File dest = new File(defaultDir, name);
                try {
                    // The name comes from another app's provider and may contain ".." segments;
                    // the canonical check refuses any destination outside defaultDir.
                    if (!isInsideDir(defaultDir, dest)) {
                        String message = String.format("Invalid file %s", uri.toString());
                        Logger.logWithException(new IllegalArgumentException(message), String.format("Filename %s | Mime %s | Extension %s", name, mime, ext));
                        onFileFail(null);
                    } else {
                        IOUtil.copy(getContentResolver(), data.getData(), dest);
                        onFileSuccess(dest);
                    }
                } catch (IOException e) {
                    Logger.logWithException(e, String.format("Filename %s | Mime %s | Extension %s", name, mime, ext));
                    Timber.e(e);
                    onFileFail(dest);
                }
            }
        } else {
            Logger.logWithException(new IllegalArgumentException("Empty cursor"), uri.toString());
            onFileFail(null);
        }

        // Every branch after the null check ends here, so the cursor is closed once the row has
        // been handled.
        cursor.close();
    }

    /**
     * Compares canonical paths with a trailing separator. For dir /a/b, file /a/b/../c resolves to
     * /a/c and is rejected, and /a/bc also fails because the prefix is "/a/b/".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    private void dismissReceiptDialog() {
        FragmentManager fm = getSupportFragmentManager();
        // Dismissing after state is saved would throw, so the dialog is left as is.
        if (fm.isStateSaved()) {
            return;
        }
        Fragment receiptDialog = fm.findFragmentByTag(ReceiptDialog.class.getName());
        if (receiptDialog instanceof DialogFragment) {
            ((DialogFragment) receiptDialog).dismiss();
        }
    }

    /**
     * Empty by default; subclasses override it to use the copied or captured file.
     */
    protected void onFileSuccess(@NonNull File file) {

    }

    /**
     * The file is null when no destination was determined, and otherwise is the path whose copy or
     * lookup failed.
     */
    protected void onFileFail(@Nullable File file) {

    }

}
