package ergo.common.util;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Collection of input and output utils
 *
 */
public final class IOUtil {

    private IOUtil() {
    }

    /**
     * Copy a file, replacing the target if it exists
     */
    public static void copy(final File from, final File to) throws IOException {
        copy(new FileInputStream(from), to);
    }

    /**
     * Copy the content behind a URI, such as a picked document, into a file
     */
    public static void copy(final ContentResolver resolver, final Uri uri, final File to) throws IOException {
        copy(resolver.openInputStream(uri), to);
    }

    private static void copy(final InputStream from, final File to) throws IOException {
        try (InputStream input = from; OutputStream output = new FileOutputStream(to)) {
            final byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        }
    }

    /**
     * Close without throwing; null is ignored
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
