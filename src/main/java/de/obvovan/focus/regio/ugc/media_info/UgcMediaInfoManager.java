/*
 * Tidies the UGC cache folder and filters media infos by whether their cached content can still be
 * opened. Cache cleanup lists the cache directory and keeps each file whose file Uri equals some
 * info's cache, thumbnail or cropped-image Uri. It deletes the rest and logs any file that fails
 * to delete. Readability filtering opens each info's cacheUri read-only through the content
 * resolver and drops infos where that fails.
 */
package de.obvovan.focus.regio.ugc.media_info;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.util.Log;

import de.obvovan.focus.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UgcMediaInfoManager {

    private final Context context;

    public UgcMediaInfoManager(Context context) {
        // The application context is kept rather than the caller's, so the manager does not hold a
        // shorter-lived context.
        this.context = context.getApplicationContext();
    }

    public void cleanUpCacheFolderExceptMediaInfos(List<MediaInfo> mediaInfos) {
        File ugcCacheDir = UgcMediaUtils.getUgcCacheDir(context);
        // A missing cache dir or a failed listing both give null, and then nothing is deleted.
        File[] filesInCache = ugcCacheDir == null ? null : ugcCacheDir.listFiles();
        List<File> notDeletedFiles = new ArrayList<>();
        if (filesInCache != null) {
            for (File file : filesInCache) {
                // With an empty mediaInfos list, every file in the cache folder is deleted.
                if (!isStillInUse(mediaInfos, file)) {
                    if (!file.delete()) {
                        notDeletedFiles.add(file);
                    }
                }
            }
        }
        if (!notDeletedFiles.isEmpty()) {
            Log.w(Utils.getLogTag(this, "cleanUpCacheFolderExceptMediaInfos"), "Not deleted files: " + notDeletedFiles);
        }
    }

    private boolean isStillInUse(List<MediaInfo> mediaInfos, File file) {
        Uri fileUri = Uri.fromFile(file);
        for (MediaInfo mediaInfo : mediaInfos) {
            if (isInUse(fileUri, mediaInfo)) {
                return true;
            }
        }
        return false;
    }

    private boolean isInUse(Uri fileUri, MediaInfo mediaInfo) {
        return isInUse(fileUri, mediaInfo.cacheUri)
                || isInUse(fileUri, mediaInfo.thumbnailUri)
                || mediaInfo.cropping != null && isInUse(fileUri, mediaInfo.cropping.croppedImageUri);
    }

    private boolean isInUse(Uri fileUri, Uri uri) {
        // Exact Uri equality, so a file counts as in use only when a stored Uri is exactly its
        // file Uri.
        return fileUri != null && fileUri.equals(uri);
    }

    public void removeUnreadableMediaInfos(List<MediaInfo> mediaInfos) {
        // Removal goes through the iterator, so the list must support removal.
        Iterator<MediaInfo> iterator = mediaInfos.iterator();
        while (iterator.hasNext()) {
            MediaInfo mediaInfo = iterator.next();
            if (!canRead(mediaInfo.cacheUri)) {
                iterator.remove();
            }
        }
    }

    private boolean canRead(Uri uri) {
        try {
            AssetFileDescriptor fileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            // A null descriptor also counts as unreadable.
            if (fileDescriptor != null) {
                fileDescriptor.close();
                return true;
            }
        } catch (FileNotFoundException ignored) {
        } catch (Exception e) {
            // Other failures, including one from close, are logged, and the Uri is treated as
            // unreadable.
            Log.e(Utils.getLogTag(this), "Error closing AssetFileDescriptor.", e);
        }
        return false;
    }

}
