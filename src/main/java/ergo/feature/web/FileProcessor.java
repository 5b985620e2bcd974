/*
 * Prepares one file in the background and streams it as Base64 chunks to the page in WebFragment
 * through JavaScript calls. doInBackground either sends the file unchanged or, when process is
 * set, checks its type first. Images are copied into root under a new name and compressed, while
 * PDF and edoc files are moved there, and then send runs. send first tells the page to show a
 * loader, then pushes the chunks in order. The fragment is held weakly, and JS calls are skipped
 * once it is gone or the task is cancelled. onPostExecute reports the sent file, or null as an
 * error, to the listener.
 */
package ergo.feature.web;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;

import androidx.annotation.StringRes;

import com.zalnenia.app.R;

import ergo.app.Logger;
import ergo.common.util.BitmapUtil;
import ergo.common.util.FileUtil;
import ergo.common.util.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.UUID;

import timber.log.Timber;

/**
 * Copies or moves the selected file into the given folder, resizing images if needed, and sends it in chunks
 * to the web page. It handles jpeg, png, gif, pdf and edoc.
 */
public class FileProcessor extends AsyncTask<Void, Void, File> {

    /**
     * Size bounds for compressed images, also used by ScanActivity for QR frames.
     */
    public static final int PHOTO_WIDTH = 1080;
    public static final int PHOTO_HEIGHT = 1920;

    private final File root;
    private final File file;
    private final String result;
    private final boolean process;
    private final boolean qrCode;
    private final boolean showSum;
    private final int itemId;

    private WeakReference<WebFragment> fragmentRef;
    private FileProcessorListener listener;

    public FileProcessor(final File root, final File file, final String result, final boolean process,
                  final WebFragment fragment, final FileProcessorListener listener) {
        // QR uploads pass itemId 0 and no sum flag; the upload constructor instead passes no
        // result text.
        this(root, file, true, result, 0, false,
                process, fragment, listener);
    }

    public FileProcessor(final File root, final File file, final int itemId, final boolean showSum,
                  final boolean process, final WebFragment fragment, final FileProcessorListener listener) {
        this(root, file, false, null, itemId, showSum,
                process, fragment, listener);
    }

    private FileProcessor(final File root, final File file, final boolean qrCode, final String result,
                          final int itemId, final boolean showSum, final boolean process,
                          final WebFragment fragment, final FileProcessorListener listener) {
        this.root = root;
        this.file = file;
        this.qrCode = qrCode;
        this.result = result;
        this.showSum = showSum;
        this.process = process;
        this.itemId = itemId;
        // Held weakly so a running task does not keep a closed fragment alive.
        this.fragmentRef = new WeakReference<>(fragment);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(final File file) {
        // Not called when the task is cancelled. AsyncTask then calls onCancelled, which is not
        // overridden here, so the listener hears nothing.
        if (listener != null) {
            if (file == null) {
                listener.onError();
            } else {
                listener.onSuccess(file);
            }
        }
    }

    @Override
    protected File doInBackground(final Void... voids) {
        if (process) {
            final boolean isJpg = FileUtil.isJpg(file);
            final boolean isPng = FileUtil.isPng(file);
            final boolean isGif = FileUtil.isGif(file);
            final boolean isPdf = FileUtil.isPdf(file);
            final boolean isEdoc = FileUtil.isEdoc(file);
            // Any other type shows an error toast and yields null, which the listener receives as
            // onError.
            if (!isJpg && !isPng && !isGif && !isPdf && !isEdoc) {
                showToast(R.string.ac_web_file_error);
                return null;
            }
            final String extension = FileUtil.getExtension(file);
            // The target name is a random UUID, the item id and the original extension, for
            // example "<uuid>_7.pdf" for item 7.
            final File target = new File(root, String.format(Locale.getDefault(),
                    "%s_%d.%s", UUID.randomUUID().toString(), itemId, extension));
            if (isJpg || isPng || isGif) {
                try {
                    IOUtil.copy(file, target);
                    // JPEGs are compressed at quality 70, while PNG and GIF sources are given the
                    // PNG format at quality 100.
                    BitmapUtil.compress(target, PHOTO_WIDTH, PHOTO_HEIGHT,
                            isJpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG,
                            isJpg ? 70 : 100);
                    return send(target);
                } catch (final IOException e) {
                    logFileException(e, target);
                }
            } else {
                // PDF and edoc files are moved, not copied, so after success the selected file no
                // longer exists at its old path.
                if (file.renameTo(target)) {
                    return send(target);
                } else {
                    logFileException(new IllegalStateException("Unable to rename file"), file);
                }
            }
        } else {
            return send(file);
        }
        return null;
    }

    private void showToast(@StringRes final int messageStringId) {
        final WebFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.showToast(messageStringId);
        }
    }

    private WebFragment getFragment() {
        if (isCancelled()) {
            return null;
        }
        return fragmentRef.get();
    }

    private File send(final File file) {
        if (isCancelled()) {
            // A cancelled task sends nothing but still returns the file.
            return file;
        }
        if (qrCode) {
            final WebFragment fragment = getFragment();
            if (fragment != null) {
                fragment.evaluateJs("showQRLoader", result != null ? result : "");
            }
        } else {
            final WebFragment fragment = getFragment();
            if (fragment != null) {
                fragment.evaluateJs("showUploadLoader", itemId, showSum);
            }
        }
        FileInputStream inputStream = null;
        final String fileName = file.getName();
        try {
            inputStream = new FileInputStream(file);
            final byte[] buffer = new byte[102400];
            // chunkTotal counts 100 KiB pieces. A 250000-byte file gives 2 full chunks plus 1 for
            // the 45200-byte remainder, 3 in all. An empty file gives 0, and no chunk is sent.
            final int fullSize = (int) file.length() / 102400;
            final int remainingSize = file.length() % 102400 > 0 ? 1 : 0;
            final int chunkTotal = fullSize + remainingSize;
            int chunkNumber = 0;
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                // Chunk numbers start at 1, so the page sees positions 1 to chunkTotal.
                ++chunkNumber;
                // only the bytes read in this pass belong to the chunk
                final String content = Base64.encodeToString(buffer, 0, read, Base64.NO_WRAP);
                sendFileJs(fileName, content, chunkNumber, chunkTotal, result);
            }
        } catch (final FileNotFoundException e) {
            logFileException(e, file);
            // Tells the page the file is missing by sending an empty chunk with number and total
            // both 0.
            fileNotFoundJs(fileName);
            return null;
        } catch (final IOException e) {
            logFileException(e, file);
            return null;
        } finally {
            // Runs on every path, including the early returns from the catch blocks.
            IOUtil.closeQuietly(inputStream);
        }
        return file;
    }

    private void logFileException(final Exception e, final File file) {
        // Each failure is logged and also shown to the user as the generic file error toast.
        Logger.logWithException(e, String.format("File %s", file));
        Timber.e(e);
        showToast(R.string.ac_web_file_error);
    }

    private void fileNotFoundJs(final String fileName) {
        final WebFragment fragment = getFragment();
        if (fragment != null) {
            if (qrCode) {
                fragment.evaluateJs("addQRFile", fileName, "", 0, 0, "");
            } else {
                fragment.evaluateJs("addFile", fileName, itemId, "", 0, 0);
            }
        }
    }

    private void sendFileJs(final String fileName, final String content, final int chunkNumber, final int chunkTotal,
                            final String result) {
        final WebFragment fragment = getFragment();
        if (fragment != null) {
            if (qrCode) {
                // QR chunks carry the decoded text in every call, and a null result is sent as an
                // empty string.
                fragment.evaluateJs("addQRFile", fileName, content, chunkNumber, chunkTotal,
                        result != null ? result : "");
                fragment.log("addQRFile %d/%d", chunkNumber, chunkTotal);
            } else {
                fragment.evaluateJs("addFile", fileName, itemId, content, chunkNumber, chunkTotal);
                fragment.log("addFile %d/%d", chunkNumber, chunkTotal);
            }
        }
    }

    public interface FileProcessorListener {

        void onSuccess(File file);

        void onError();
    }
}
