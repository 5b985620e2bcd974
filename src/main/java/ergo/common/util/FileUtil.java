package ergo.common.util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;

/**
 * Collection of {@link File} utils. A file's type is told by its extension, which the app gives
 * every file it copies (FileChooseActivity adds one from the MIME type when the name has none).
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Delete everything inside the directory and keep the directory itself. A null or missing
     * directory has nothing to clear.
     *
     * @throws IOException if a file could not be deleted
     */
    public static void clearDirectory(final File directory) throws IOException {
        final File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return;
        }
        for (final File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            if (!file.delete()) {
                throw new IOException("Unable to delete " + file);
            }
        }
    }

    /**
     * @return the text after the last dot ("pdf" for "scan.pdf"), an empty string if there is no
     * dot, or null for a null name
     */
    public static String getExtension(final String fileName) {
        if (fileName == null) {
            return null;
        }
        final int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public static String getExtension(final File file) {
        return getExtension(file.getName());
    }

    /**
     * @return the extension for the MIME type ("pdf" for "application/pdf"), or null if unknown
     */
    public static String getExtensionByMimeType(final String mimeType) {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    public static boolean isJpg(final File file) {
        return hasExtension(file, "jpg") || hasExtension(file, "jpeg");
    }

    public static boolean isPng(final File file) {
        return hasExtension(file, "png");
    }

    public static boolean isGif(final File file) {
        return hasExtension(file, "gif");
    }

    public static boolean isPdf(final File file) {
        return hasExtension(file, "pdf");
    }

    /**
     * edoc is the Estonian digitally signed document container.
     */
    public static boolean isEdoc(final File file) {
        return hasExtension(file, "edoc");
    }

    private static boolean hasExtension(final File file, final String extension) {
        return extension.equalsIgnoreCase(getExtension(file));
    }
}
