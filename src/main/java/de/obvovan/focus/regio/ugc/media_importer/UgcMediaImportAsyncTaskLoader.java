/*
 * Background loader that turns a list of content URIs into MediaInfo objects by MIME type: images
 * and videos are read through UgcMediaUtils. Failed or unsupported items are skipped, and a
 * user-facing message is collected in errors. The dialog reads these messages after loading
 * finishes. The result is cached so that a restarted loader delivers it again instead of
 * reloading.
 */
package de.obvovan.focus.regio.ugc.media_importer;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;

import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.regio.ugc.media_info.UgcMediaUtils;

import java.util.ArrayList;
import java.util.List;

class UgcMediaImportAsyncTaskLoader extends AsyncTaskLoader<List<MediaInfo>> {

    private final List<String> errors = new ArrayList<>();
    /**
     * First ID to assign. IDs rise by one only for each successfully imported item.
     */
    private final long mediaInfoStartId;
    private final List<Uri> mediaUris;
    private List<MediaInfo> mediaInfos;

    UgcMediaImportAsyncTaskLoader(Context context, List<Uri> listUris, long mediaInfoStartId) {
        super(context);
        this.mediaInfoStartId = mediaInfoStartId;
        this.mediaUris = listUris;
    }

    @Override
    public List<MediaInfo> loadInBackground() {
        List<MediaInfo> infos = new ArrayList<>();
        long idCounter = mediaInfoStartId;
        // Example: start ID 5 with URIs [good image, unsupported file, good video] gives infos
        // with IDs 5 and 6, plus one format error.
        for (Uri uri : mediaUris) {
            MediaInfo mediaInfo = importMedia(uri, idCounter);
            if (mediaInfo != null) {
                infos.add(mediaInfo);
                idCounter++;
            }
        }
        this.mediaInfos = infos;
        return infos;
    }

    private MediaInfo importMedia(Uri uri, long id) {
        String mimeType = UgcMediaUtils.getMimeType(uri);
        // A URI whose MIME type cannot be found is skipped without adding an error message.
        if (mimeType == null) {
            return null;
        }

        UgcConfiguration configuration = new UgcConfiguration();
        MediaInfo mediaInfo = null;
        if (mimeType.startsWith("image/")) {
            mediaInfo = UgcMediaUtils.getImageInfo(getContext(), id, uri, 261);
            if (mediaInfo == null) {
                this.errors.add(configuration.getAddImageFailed());
            }
        } else if (mimeType.startsWith("video/")) {
            mediaInfo = UgcMediaUtils.getVideoInfo(getContext(), id, uri, 513);
            if (mediaInfo == null) {
                this.errors.add(configuration.getAddVideoFailed());
            }
        } else {
            // Any type that is neither image nor video counts as an invalid content format.
            this.errors.add(configuration.getAddContentFormatInvalid());
        }

        return mediaInfo;
    }

    List<String> getErrors() {
        return this.errors;
    }

    @Override
    protected void onStartLoading() {
        // A cached result is redelivered immediately; otherwise loadInBackground is started.
        if (mediaInfos != null) {
            deliverResult(mediaInfos);
        } else {
            forceLoad();
        }
    }
}
