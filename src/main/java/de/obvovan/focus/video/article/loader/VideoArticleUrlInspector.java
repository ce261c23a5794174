/*
 * Maps a loaded article, or its absence, to an InspectionResult. The video url comes from the
 * media object: the HD url of a VideoTeaserEntity when it is non-empty, otherwise its SD url, or
 * the url of a YouTubeVideoEntity; any other media type gives null. A url counts as playable only
 * if it is http or https and its path ends in a listed extension. Other network urls count as
 * valid, and anything else, including null, gives the not-valid result with a null url.
 */
package de.obvovan.focus.video.article.loader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.article.model.MediaObject;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.video.youtube.YouTubeVideoEntity;

import java.util.Locale;

/**
 * Decides how the video of a loaded article can be shown: a http(s) stream in a container the
 * platform player plays is played here; any other valid url (e.g. a video page, a YouTube video)
 * is handed to an external app; without an article the connection decides between "retry" and "unknown error".
 */
public class VideoArticleUrlInspector {

    /**
     * Compared with the lowercased end of the path, so a url with path /clip.MP4 and query t=5
     * counts as playable.
     */
    private static final String[] PLAYABLE_EXTENSIONS = {".mp4", ".m4v", ".3gp", ".webm", ".mkv", ".m3u8"};

    private final Context context;

    public VideoArticleUrlInspector(Context context) {
        this.context = context.getApplicationContext();
    }

    public InspectionResult inspect(ArticleData videoArticleData) {
        // No article means loading failed or no url was given; online gives the unknown-error
        // result, offline gives NO_CONNECTION.
        if (videoArticleData == null) {
            return new InspectionResult(null, isConnected()
                    ? InspectionResult.PlayableUrlResult.URL_NOT_PLAYABLE_AND_NOT_VALID
                    : InspectionResult.PlayableUrlResult.NO_CONNECTION, null);
        }
        MediaObject mediaObject = videoArticleData.getMediaObject();
        String videoUrl = null;
        if (mediaObject instanceof VideoTeaserEntity) {
            VideoTeaserEntity video = (VideoTeaserEntity) mediaObject;
            // An empty or null HD url falls back to the SD url, which may itself be null.
            videoUrl = !TextUtils.isEmpty(video.getVideoHdUrl()) ? video.getVideoHdUrl() : video.getVideoSdUrl();
        } else if (mediaObject instanceof YouTubeVideoEntity) {
            videoUrl = ((YouTubeVideoEntity) mediaObject).getUrl();
        }
        if (isPlayable(videoUrl)) {
            return new InspectionResult(videoArticleData, InspectionResult.PlayableUrlResult.URL_PLAYABLE, videoUrl);
        } else if (URLUtil.isNetworkUrl(videoUrl)) {
            return new InspectionResult(videoArticleData, InspectionResult.PlayableUrlResult.URL_NOT_PLAYABLE_BUT_VALID, videoUrl);
        }
        // Here validUrl is always null, whatever the media object held.
        return new InspectionResult(videoArticleData, InspectionResult.PlayableUrlResult.URL_NOT_PLAYABLE_AND_NOT_VALID, null);
    }

    private boolean isPlayable(String url) {
        // Also rejects null and non-http(s) urls before parsing.
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        // A url without a path cannot show an extension, so it is not playable.
        if (path == null) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language.
        path = path.toLowerCase(Locale.ROOT);
        for (String extension : PLAYABLE_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }
}
