package ergo.app;

import androidx.core.content.FileProvider;

/**
 * The manifest's file provider (authority com.zalnenia.app.ee.FileProvider), which shares
 * camera photo files with the camera app.
 */
public class ExtendedFileProvider extends FileProvider
{
}
