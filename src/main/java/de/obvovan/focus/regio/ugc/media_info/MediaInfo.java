package de.obvovan.focus.regio.ugc.media_info;

import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.Keep;

/**
 * Base class for media infos.
 */
@Keep
public abstract class MediaInfo {

    /**
     * internal id that identifies a media info
     */
    public final long id;

    /**
     * The class name of the media info.
     */
    public final String type;

    /**
     * Original content uri.
     */
    public final String uri;

    /**
     * The name of the media.
     */
    public String name;

    /**
     * The mimetype of the media.
     */
    public String mimeType;

    /**
     * Uri of the local cached file.
     */
    public Uri cacheUri;

    /**
     * Stored file path of the original media.
     * <p/>
     * Optional.
     */
    public String path;

    /**
     * Latitude of the media.
     * <p/>
     * Optional - {@link Double#NaN} if not available.
     */
    public double latitude = Double.NaN;

    /**
     * Longitude of the media.
     * <p/>
     * Optional - {@link Double#NaN} if not available.
     */
    public double longitude = Double.NaN;

    /**
     * The cropping information of the media if it has been saved.
     */
    public Cropping cropping;

    /**
     * This variable is in bytes.
     */
    public long fileSize;


    /**
     * Uri of the generated thumbnail file.
     */
    public Uri thumbnailUri;

    public MediaInfo (long id, String type, String uri) {
        this.id = id;
        this.type = type;
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Only id, type and uri are printed; the other fields are left out.
        return "MediaObject{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", uri='" + uri + '\'' +
                '}';
    }

    /**
     * Whenever cropping is set, its uri wins, even if null; otherwise the thumbnail is used,
     * falling back to the cached file.
     */
    public Uri effectiveThumbnailUri() {
        if (cropping != null) {
            return cropping.croppedImageUri;
        } else {
            return (thumbnailUri != null) ? thumbnailUri : cacheUri;
        }
    }

    /**
     * A cropping, when present, replaces the cached file entirely; its uri is returned even when
     * null.
     */
    public Uri effectiveContentUri() {
        if (cropping != null) {
            return cropping.croppedImageUri;
        } else {
            return cacheUri;
        }
    }

    public long getId() {
        return id;
    }

    public boolean isVideoInfo() {
        return this instanceof VideoInfo;
    }

    public boolean isImageInfo() {
        return this instanceof ImageInfo;
    }

    /**
     * Matches effectiveContentUri: with cropping, the cropped file's size counts instead of
     * fileSize.
     */
    public long effectiveContentSize() {
        return (cropping != null) ? cropping.croppedFileSize : fileSize;
    }

    @Keep
    public static class Cropping {

        /**
         * Uri that holds the cropped image.
         */
        public Uri croppedImageUri;

        /**
         * Size in bytes of cropped image
         */
        public long croppedFileSize;

        /**
         * Rectangle of the cropped area.
         */
        public Rect rect;

    }

}
