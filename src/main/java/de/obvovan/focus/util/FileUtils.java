package de.obvovan.focus.util;

import android.content.Context;

import java.io.File;

/**
 * Files the app shares through its FileProvider (R.xml.file_provider_paths).
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The cache folder shared under the given path name of the FileProvider; created if missing.
     * Each name of file_provider_paths.xml has the folder of the same name.
     */
    public static File getFileProviderCacheDir(Context context, String pathName) {
        final File directory = new File(context.getCacheDir(), pathName);
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        return directory;
    }
}
