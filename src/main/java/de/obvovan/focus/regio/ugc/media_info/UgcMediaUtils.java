/*
 * Collects metadata for a picked image or video URI (name, MIME type, path, size, orientation,
 * coordinates, duration, thumbnail), filling it from the MediaStore first and then from EXIF,
 * MediaMetadataRetriever or an asset descriptor for whatever is still missing. getImageInfo and
 * getVideoInfo take a bit-flag int: 1 copies the source into the private cache, 4 asks for
 * coordinates, 0x100 for orientation or duration and size, 0x200 for a video thumbnail. Cache
 * files come from createNewCacheFile inside a directory resolved once into a static field, and
 * deleteCacheFile removes files only when they lie under that directory. A shared Gson instance
 * with custom adapters writes and reads these infos and article data, picking concrete subclasses
 * while reading. CloseableQueue gathers streams so a finally block can close them together.
 */
package de.obvovan.focus.regio.ugc.media_info;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.regio.ugc.UgcArticleData;
import de.obvovan.focus.regio.ugc.UgcUtils;
import de.obvovan.focus.regio.ugc.model.UgcImageMetadata;
import de.obvovan.focus.regio.ugc.model.UgcMediaMetadata;
import de.obvovan.focus.regio.ugc.model.UgcMediaMetadataBase;
import de.obvovan.focus.regio.ugc.model.UgcRelation;
import de.obvovan.focus.util.FileUtils;
import de.obvovan.focus.util.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

@SuppressWarnings("unused")
public class UgcMediaUtils {
  /**
   * Scratch buffer for skipFully, allocated on first use at 2048 bytes and then reused by every
   * later call.
   */
  private static byte[] skipBuffer;
  /**
   * Set by getUgcCacheDir on first success; while the lookup returns null it stays null and is
   * retried on the next call.
   */
  private static File cacheDir;
  
  /**
   * serializeNulls writes null fields explicitly and the special floating point setting lets NaN
   * or infinite doubles be written instead of throwing. Polymorphic MediaInfo and
   * UgcMediaMetadataBase values get their concrete class chosen while reading, Uri is stored as
   * Base64 parcel bytes and CharSequence as HTML.
   */
  private static final Gson gson = new GsonBuilder()
    .serializeSpecialFloatingPointValues()
    .serializeNulls()
    .registerTypeAdapter(MediaInfo.class, new MediaInfoDeserializer())
    .registerTypeAdapter(Uri.class, new UriTypeAdapter())
    .registerTypeAdapter(CharSequence.class, new CharSequenceTypeAdapter())
    .registerTypeAdapter(UgcMediaMetadataBase.class, new RegioUgcMetadataTypeAdapter())
    .create();

  /**
   * Returns null after logging on any exception. Null entries inside an article's media list can
   * come from MediaInfoDeserializer, which yields null for an unknown "type", so they are stripped
   * here.
   */
  @Nullable
  public static <T> T fromJson(String json, Class<T> objClass) {
    try {
      T obj = gson.fromJson(json, objClass);
      if (obj instanceof UgcArticleData) {
        // The simple case when media is "null" is handled through the null serialization, but it doesn't do anything
        // for the case when the list contains an invalid (ie: null) value.
        ((UgcArticleData)obj).media.removeAll(Collections.singleton(null));
      }
      return obj;
    } catch (Exception e) {
      Log.e(Utils.getLogTag(UgcMediaUtils.class, "fromJson"), "Could not deserialize", e);
      return null;
    }
  }
  
  /**
   * Unlike the Class overload, parse exceptions reach the caller and no null entries are removed.
   */
  @Nullable
  public static <T> T fromJson(String json, Type objClass) {
    return gson.fromJson(json, objClass);
  }
  
  public static String toJson(Object obj) {
    return gson.toJson(obj);
  }

  /**
   * Gives the last path segment, e.g. "/external/images/media/42" yields "42"; null when the URI
   * or its path is null.
   */
  private static String determineNameFromUri(Uri uri) {
    if (uri != null && uri.getPath() != null) {
      return new File(uri.getPath()).getName();
    }
    return null;
  }

  /**
   * Returns null only when a cache copy is required and fails. The flags below mean "still to be
   * read": each is cleared once the MediaStore already supplies that value, so the EXIF step only
   * fills gaps.
   */
  public static ImageInfo getImageInfo(Context context, long id, Uri sourceUri, int params) {
    boolean orientation = (params & 0x100) == 0x100;
    boolean geoData = (params & 4) == 4;
    final boolean saveFile = (params & 1) == 1;
    
    ImageInfo imageInfo = new ImageInfo(id, sourceUri.toString());
    ContentResolver resolver = context.getContentResolver();
    imageInfo.name = determineNameFromUri(sourceUri);
    imageInfo.mimeType = getMimeType(sourceUri);
    if (ContentResolver.SCHEME_CONTENT.equals(sourceUri.getScheme())) {
      // Check to see if it's a content uri (get image properties from the media store).
      Cursor cursor = resolver.query(sourceUri,
          new String[]{MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATA, MediaStore.Images.Media
              .LATITUDE, MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media.SIZE}, null, null, null);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          int pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
          int latitudeColumn = cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
          int longitudeColumn = cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);
          int sizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
          int orientationColumn = cursor.getColumnIndex(MediaStore.Images.Media
              .ORIENTATION);
  
          // An orientation of 0 from the MediaStore is treated as unknown, so the flag stays set
          // and EXIF is still consulted.
          if (orientationColumn >= 0) {
            imageInfo.orientation = cursor.getInt(orientationColumn);
            if (imageInfo.orientation != 0) {
              orientation = false;
            }
          }
          
          extractPath(imageInfo, pathColumn, cursor);
          if (geoData) {
            // extractGeodata returns true on success, so geoData remains true only when
            // coordinates are still missing.
            geoData = !extractGeodata(imageInfo, latitudeColumn, longitudeColumn, cursor);
          }
          
          extractFilesize(imageInfo, sizeColumn, cursor);
        }
        cursor.close();
      }
    } else if (ContentResolver.SCHEME_FILE.equals(sourceUri.getScheme())) {
      // File URIs take their path as is, without the readability check extractPath applies.
      imageInfo.path = sourceUri.getPath();
    }
  
    // Copy the file to the cache if wanted or if it is needed to read the missing information.
    if (!((!orientation && !geoData || imageInfo.path != null) && !saveFile)) {
      if (!copyToCache(context, sourceUri, imageInfo, resolver)) {
        return null;
      }
    }
  
    // Read the still missing orientation and geo data from the EXIF information.
    if (orientation || geoData) {
      // prefer the cached path, if we have it.
      String orientationFilePath = imageInfo.cacheUri == null ? imageInfo.path : imageInfo.cacheUri.getPath();
      if (orientationFilePath != null) {
        try {
          ExifInterface exifInformation = new ExifInterface(orientationFilePath);
  
          // EXIF orientation codes map to clockwise degrees: 3 to 180, 6 to 90, 8 to 270; any
          // other code leaves 0. Integer.valueOf on non-numeric text throws NumberFormatException,
          // caught below.
          if (orientation && imageInfo.orientation == 0) {
            String orientField = exifInformation.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientField != null) {
              switch (Integer.valueOf(orientField)) {
                case 3:
                  imageInfo.orientation = 180;
                  break;
                case 6:
                  imageInfo.orientation = 90;
                  break;
                case 8:
                  imageInfo.orientation = 270;
                  break;
              }
            }
          }

          if (geoData) {
            String latField = exifInformation.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lonField = exifInformation.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latRefField = exifInformation.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lonRefField = exifInformation.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            // All four tags are needed. Example: latitude "52/1,30/1,0/1" with ref "S" gives 52.5
            // from degrees, stored as -52.5.
            if ((latField != null) && (lonField != null) && (latRefField != null) && (lonRefField != null)) {
              double latitude = degrees(latField);
              double longitude = degrees(lonField);
              if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
                imageInfo.latitude = "S".equals(latRefField) ? -latitude : latitude;
                imageInfo.longitude = "W".equals(lonRefField) ? -longitude : longitude;
              }
            }
          }
        } catch (IOException | NumberFormatException ignore) {
          // we can't have anything then.
        }
      }
    }

    // The thumbnail is only pointed at the cached copy when one was written.
    if (imageInfo.cacheUri != null) {
      imageInfo.thumbnailUri = imageInfo.cacheUri;
    }
    
    return imageInfo;
  }
  
  /**
   * Extract the file size from the given information and put it into the media info.
   */
  private static void extractFilesize(MediaInfo videoInfo, int sizeColumn, Cursor cursor) {
    // A negative index means the column was not found; fileSize then keeps its earlier value.
    if (sizeColumn >= 0) {
      videoInfo.fileSize = cursor.getLong(sizeColumn);
    }
  }
  
  /**
   * extract geodata from media info. Returns true, if successful, otherwise false.
   */
  private static boolean extractGeodata(MediaInfo mediaInfo, int latitudeColumn, int longitudeColumn, Cursor cursor) {
    // Returns true only when both columns exist, parse as numbers, are not NaN (Double.valueOf
    // accepts "NaN") and are not both zero; (0, 0) counts as no location, while "0" with "13.4" is
    // accepted.
    if (latitudeColumn >= 0 && longitudeColumn >= 0) {
      // So we should query for geo-data too. Lets do it.
      String latitudeString = cursor.getString(latitudeColumn);
      String longitudeString = cursor.getString(longitudeColumn);
      if (!TextUtils.isEmpty(latitudeString) && !TextUtils.isEmpty(longitudeString)) {
        try {
          double latitude = Double.valueOf(latitudeString);
          double longitude = Double.valueOf(longitudeString);
          
          // We have actual geolocation. (both values are not 0)
          if ((latitude != 0 || longitude != 0) && !Double.isNaN(latitude) && !Double.isNaN(longitude)) {
            mediaInfo.latitude = latitude;
            mediaInfo.longitude = longitude;
            return true;
          }
        } catch (NumberFormatException ignore)  {
          // nothing to do for us. We just won't have anything...
        }
      }
    }
    
    return false;
  }
  
  /**
   * Get the path information from the database into the info.
   */
  private static void extractPath(MediaInfo info, int pathColumn, Cursor cursor) {
    // The path is cleared when empty or unreadable so that callers fall back to reading through
    // the URI or a cache copy.
    if (pathColumn >= 0) {
      // Only do this if a path column is set.
      info.path = cursor.getString(pathColumn);
      
      // Check to see if the file is really readable.
      if (TextUtils.isEmpty(info.path) || !(new File(info.path).canRead())) {
        // We cannot read the file, so it cant be our path.
        info.path = null;
      }
    }
  }

  /**
   * Flags: 0x100 asks for duration and size, 4 for coordinates, 0x200 for a thumbnail, 1 for a
   * cache copy. Unlike getImageInfo it never returns null; a failed copy is ignored.
   */
  public static VideoInfo getVideoInfo(Context context, long id, Uri sourceUri, int params) {
    boolean readMiscFields = (params & 0x100) == 0x100;
    boolean readGeoData = (params & 4) == 4;
    boolean readThumbnail = (params & 0x200) == 0x200;
    boolean saveFile = (params & 1) == 1;

    VideoInfo videoInfo = new VideoInfo(id, sourceUri.toString());
    videoInfo.mimeType = getMimeType(sourceUri);
    videoInfo.name = determineNameFromUri(sourceUri);
    ContentResolver resolver = context.getContentResolver();

    if (ContentResolver.SCHEME_CONTENT.equals(sourceUri.getScheme())) {
      Cursor cursor = resolver.query(sourceUri,
          new String[]{MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.LATITUDE,
              MediaStore.Video.Media.LONGITUDE, MediaStore.Video.Media.DURATION}, null, null, null);
     
      if (cursor != null) {
        int sizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
        int pathColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        int latitudeColumn = cursor.getColumnIndex(MediaStore.Video.Media.LATITUDE);
        int longitudeColumn = cursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE);
        int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);

        if (cursor.moveToFirst()) {
          if (durationColumn >= 0) {
            // The duration column is ms, so divide to convert to seconds.
            videoInfo.duration = cursor.getLong(durationColumn) / 1000;
          }

          extractFilesize(videoInfo, sizeColumn, cursor);
          extractPath(videoInfo, pathColumn, cursor);
          if (readGeoData) {
            // The result is ignored, so missing coordinates are not looked up anywhere else for
            // videos.
            extractGeodata(videoInfo, latitudeColumn, longitudeColumn, cursor);
          }
        }
        cursor.close();
      }
    } else if (ContentResolver.SCHEME_FILE.equals(sourceUri.getScheme())) {
      videoInfo.path = sourceUri.getPath();
    }
    
    // When the MediaStore delivered both size and duration, the retriever and descriptor lookups
    // below are skipped.
    if (videoInfo.fileSize > 0 && videoInfo.duration > 0) {
      readMiscFields = false;
    }
    
    // A successful copy also replaces fileSize with the number of bytes written.
    if (saveFile) {
      copyToCache(context, sourceUri, videoInfo, resolver);
    }
    
    CloseableQueue cleanup = new CloseableQueue();
    MediaMetadataRetriever retriever = null;
    try {
      // Some values are missing from the MediaStore, so we get these separately ourselves.
      if (readThumbnail || readMiscFields && videoInfo.duration == 0) {
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, sourceUri);

        // The duration is a long in ms, so we divide it by 1,000 to get seconds.
        String durationString = retriever.extractMetadata(MediaMetadataRetriever
            .METADATA_KEY_DURATION);
        if (durationString != null) {
          // Long.valueOf throws NumberFormatException on non-numeric text, which this method does
          // not catch.
          videoInfo.duration = Long.valueOf(durationString) / 1000;
        }

        // Try to get a bitmap of the thumbnail.
        if (readThumbnail) {
          Bitmap bm = retriever.getFrameAtTime();
          File cacheFile = UgcMediaUtils.createNewCacheFile(context, ".jpg");
  
          if (bm != null && cacheFile != null) {
            try {
              // JPEG at quality 90; the stream is queued in cleanup so the finally block closes
              // it.
              bm.compress(Bitmap.CompressFormat.JPEG, 90, cleanup.add(new FileOutputStream(cacheFile)));
              videoInfo.thumbnailUri = Uri.fromFile(cacheFile);
            } catch (IOException e) {
              Log.e(Utils.getLogTag(UgcMediaUtils.class), "Error writing compressed bitmap.", e);
            }
          }
        }
      }
      
      // Check if we have size first.
      if (readMiscFields && videoInfo.fileSize == 0) {
        // And in case of failure, get the size peeking into the assets.
        try {
          // Fallback size from the asset descriptor; AssetFileDescriptor.UNKNOWN_LENGTH is ignored
          // so fileSize stays 0. The descriptor is queued before getLength so it is closed in the
          // finally block.
          long length = cleanup.add(resolver.openAssetFileDescriptor(sourceUri, "r")).getLength();
          if (length != AssetFileDescriptor.UNKNOWN_LENGTH) {
            videoInfo.fileSize = length;
          }
        } catch (FileNotFoundException e) {
          // Cant find file....
          Log.e(Utils.getLogTag(UgcMediaUtils.class), "Cannot find appropriate file.", e);
        }
      }
    } finally {
      // Streams are closed before the retriever is released, and exceptions from release are
      // swallowed.
      cleanup.closeAllQuietly();
      if (retriever != null) {
        try {
          retriever.release();
        } catch (Exception ignored) {
          // Nothing we can do here.
        }
      }
    }
    
    return videoInfo;
  }
  
  /**
   * Matches any MIME type containing "video", such as "video/mp4"; null when no type can be
   * determined.
   */
  public static boolean isVideoUri(Uri contentUri) {
    String mimeType = getMimeType(contentUri);
    return mimeType != null && mimeType.toLowerCase().contains("video");
  }

  /**
   * Collects closeables in order; add returns its argument so a constructor call can be wrapped
   * inline. closeAllQuietly closes them in insertion order, ignoring failures, then clears the
   * list so the queue can be reused.
   */
  public static class CloseableQueue {
    final ArrayList<Closeable> closeables = new ArrayList<>();

    public <T extends Closeable> T add(T closeable) {
      closeables.add(closeable);
      return closeable;
    }

    public void closeAllQuietly() {
      for (int i = 0, size = closeables.size(); i < size; i++) {
        // Below API 19 an AssetFileDescriptor is closed through its own close method, with
        // failures logged at debug level when logging is enabled; everything else goes through
        // closeQuietly, which skips null.
        if (Build.VERSION.SDK_INT < 19 && closeables.get(i) instanceof AssetFileDescriptor) {
          AssetFileDescriptor fd = (AssetFileDescriptor) closeables.get(i);
          try {
            fd.close();
          } catch (IOException e) {
            if (Utils.isLoggingEnabled()) {
              Log.d(Utils.getLogTag(this), "Error closing AssetFileDescriptor", e);
            }
          }
        } else {
          closeQuietly(closeables.get(i));
        }
      }
      closeables.clear();
    }
  }
  
  public static String getMimeType(Uri fileUri) {
    if (fileUri == null) {
      return null;
    }
    String mimeType = URLConnection.guessContentTypeFromName(fileUri.toString());
    if (mimeType == null && fileUri.getScheme() != null) {
      switch (fileUri.getScheme()) {
        case ContentResolver.SCHEME_CONTENT:
          mimeType = FolApplication.getInstance().getContentResolver().getType(fileUri);
          break;
        case ContentResolver.SCHEME_FILE:
          String fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
          if (!fileExtension.isEmpty()) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
          }
          break;
      }
    }

    return mimeType;
  }


  
  /**
   * Only file URIs are handled; content URIs are ignored.
   */
  public static void deleteCacheFile(Context context, Uri cacheUri) {
    if (ContentResolver.SCHEME_FILE.equals(cacheUri.getScheme())) {
      if (cacheUri.getPath() != null) {
        deleteCacheFile(context, new File(cacheUri.getPath()));
      }
    }
  }
  
  /**
   * Deletes only when the file's parent, with a trailing separator, starts with the cache
   * directory plus a separator, so a file in a sibling such as "ugc_cache2" is not matched.
   * Nothing happens when the cache directory is unavailable, and the delete result is not checked.
   */
  private static void deleteCacheFile(Context context, File file) {
    String fileParentDir = file.getParentFile().toString();
    if (fileParentDir.charAt(fileParentDir.length() -1) != File.separatorChar) {
      fileParentDir = fileParentDir + File.separatorChar;
    }
    
    File cache = getUgcCacheDir(context);
    if (cache == null) {
      return;
    }

    String uploadDir = cache.toString() + File.separatorChar;
    if (uploadDir.charAt(uploadDir.length() -1) != File.separatorChar) {
      uploadDir = uploadDir + File.separatorChar;
    }
    
    // File resides in upload cache...
    if (fileParentDir.startsWith(uploadDir)) {
      file.delete();
    }
  }
  
  /**
   * Copies the whole stream into a new cache file named by the MIME type's extension. On success
   * it sets cacheUri and fileSize to the bytes written; it returns false when the stream is null,
   * no cache file can be made, or an IOException occurs.
   */
  private static boolean copyToCache(Context context, Uri sourceUri, MediaInfo video, ContentResolver resolver) {
    CloseableQueue cleanup = new CloseableQueue();
    try {
      InputStream videoStream = cleanup.add(resolver.openInputStream(sourceUri));
      if (videoStream == null) {
        return false;
      }
      String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(UgcMediaUtils.getMimeType(sourceUri));
      // With no known extension "" is passed, which createNewCacheFile turns into a file name
      // ending in ".".
      File cacheFile = UgcMediaUtils.createNewCacheFile(context, extension == null ? "" : extension);
  
      BufferedSource bufferedSource = cleanup.add(Okio.buffer(Okio.source(videoStream)));
      if (cacheFile == null) {
        return false;
      }
      
      long size = bufferedSource.readAll(cleanup.add(Okio.sink(cacheFile)));
      
      // Update key values in the video info to point to the written file.
      video.cacheUri = Uri.fromFile(cacheFile);
      video.fileSize = size;
    
    } catch (IOException e) {
      Log.e(Utils.getLogTag(UgcMediaUtils.class), "Error reading Sink.", e);
      return false;
    } finally {
      cleanup.closeAllQuietly();
    }
    
    return true;
  }
  
  /**
   * Prepends a dot when missing, e.g. "jpg" becomes ".jpg", then File.createTempFile makes a
   * unique "ugc…" file. If getUgcCacheDir returns null, createTempFile uses the system temporary
   * directory. Any failure, including a null extension, is logged and yields null.
   */
  public static File createNewCacheFile(Context context, String extension) {
    File cacheFile = null;
    
    try {
      String extensionWithDot = extension.startsWith(".") ? extension : "." + extension;
      cacheFile = File.createTempFile("ugc", extensionWithDot, getUgcCacheDir(context));
    } catch (Exception e) {
      Log.e(Utils.getLogTag(UgcMediaUtils.class, "createNewCacheFile"), "Could not create a new cache file", e);
    }
    
    return cacheFile;
  }
  
  /**
   * Resolved through FileUtils with the key "ugc_cache_dir_path" and memoized in cacheDir once
   * non-null.
   */
  static File getUgcCacheDir(Context context) {
    if (cacheDir == null) {
      cacheDir = FileUtils.getFileProviderCacheDir(context, "ugc_cache_dir_path");
    }
    
    return cacheDir;
  }
   
  
  /**
   * EXIF GPS values are three rationals for degrees, minutes and seconds. Example:
   * "48/1,8/1,3000/100" gives 48 + 8/60 + 30/3600 ≈ 48.1417; any NaN part makes the result NaN.
   */
  private static double degrees(String gpsGeographicCoordinate) {
    String[] dms = gpsGeographicCoordinate.split(",", 3);
    double d = rational(dms[0]);
    double m = rational(dms[1]);
    double s = rational(dms[2]);
    return d + (m / 60) + (s / 3600);
  }

  /**
   * Example: "3000/100" gives 30.0; null or non-numeric parts give NaN, and a zero denominator
   * gives infinity or NaN.
   */
  private static double rational(String exifRational) {
    try {
      String[] data = exifRational.split("/", 2);
      return Double.valueOf(data[0]) / Double.valueOf(data[1]);
    } catch (NumberFormatException | NullPointerException e) {
      return Double.NaN;
    }
  }
  
  /**
   * Reads and discards instead of calling skip, stopping at byteCount or end of stream, in chunks
   * of at most 2048. Example: 5000 bytes need at least three reads (2048, 2048, 904). An
   * IOException is logged and ends the skip early; the caller is not told how much was skipped.
   */
  public static void skipFully(InputStream inputStream, long byteCount) {
    try {
      if (skipBuffer == null) {
        skipBuffer = new byte[2048];
      }
      // Read and discard until the requested number of bytes has been skipped.
      while (byteCount > 0) {
        long bytesRead = inputStream.read(skipBuffer, 0, (int)Math.min(byteCount, skipBuffer.length));
        if (bytesRead < 0) {
          // End of stream is reached.
          break;
        }

        byteCount -= bytesRead;
      }
    } catch (IOException e) {
      Log.e(Utils.getLogTag(UgcMediaUtils.class), "Error reading bytes of data from the input stream.", e);
    }
  }

  /**
   * Find the media info whose cache uri matches the given string.
   */
  @Nullable
  public static MediaInfo findMediaInfo(List<MediaInfo> mediaList, String fileName) {
    MediaInfo resultMediaInfo = null;
    
    if (fileName != null) {
      for (MediaInfo mediaInfo : mediaList) {
        if (mediaInfo.cacheUri != null && fileName.equals(mediaInfo.cacheUri.toString())) {
          resultMediaInfo = mediaInfo;
        }
      }
    }
    return resultMediaInfo;
  }
  
  /**
   * Swallows IOException and ignores null.
   */
  private static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignored) {
        // Nothing we can do here.
      }
    }
  }

  /**
   * Dispatches on the "type" string that MediaInfo subclasses pass to their constructor, such as
   * VideoInfo.class.getName(). Unknown types give null, and a missing "type" makes get return null
   * and the call throw.
   */
  private static class MediaInfoDeserializer implements JsonDeserializer<MediaInfo> {
    @Override
    public MediaInfo deserialize(JsonElement json, Type type, JsonDeserializationContext context) 
        throws JsonParseException {
      String typeString = json.getAsJsonObject().get("type").getAsString();
      if (ImageInfo.class.getName().equals(typeString)) {
        return context.deserialize(json, ImageInfo.class);
      } else if (VideoInfo.class.getName().equals(typeString)) {
        return context.deserialize(json, VideoInfo.class);
      }
      return null;
    }
  }

  /**
   * A Uri is stored as Base64 of its parcel bytes from Utils; any failure in either direction is
   * rethrown as JsonParseException.
   */
  private static class UriTypeAdapter implements JsonDeserializer<Uri>, JsonSerializer<Uri> {
    public Uri deserialize(JsonElement json, Type type, JsonDeserializationContext context)
        throws JsonParseException {
      try {
        return (Uri) Utils.bytesToParcelable(Base64.decode(json.getAsString(), Base64.DEFAULT));
      } catch (Exception e) {
        throw new JsonParseException("Unable to deserialize URI: " + json, e);
      }
    }

    public JsonElement serialize(Uri obj, Type type, JsonSerializationContext context) {
      try {
        return context.serialize(Base64.encodeToString(Utils.parcelableToBytes(obj), Base64.DEFAULT));
      } catch (Exception e) {
        throw new JsonParseException("Unable to serialize URI: " + obj, e);
      }
    }
  }

  /**
   * Styled text is written as HTML and read back through UgcUtils, so spans survive the round
   * trip.
   */
  private static class CharSequenceTypeAdapter implements JsonDeserializer<CharSequence>, JsonSerializer<CharSequence> {
    public CharSequence deserialize(JsonElement json, Type type, JsonDeserializationContext context)
        throws JsonParseException {
      return UgcUtils.fromHtml(json.getAsString());
    }

    public JsonElement serialize(CharSequence obj, Type type, JsonSerializationContext context) {
      return context.serialize(UgcUtils.toHtml(obj));
    }
  }

  /**
   * Reading picks the subclass by shape: "crops" with "type" gives UgcRelation, "crops" alone
   * gives UgcImageMetadata, anything else UgcMediaMetadata. Passing a concrete class to the
   * context keeps Gson from calling this adapter, registered for the base type, again.
   */
  private static class RegioUgcMetadataTypeAdapter implements JsonDeserializer<UgcMediaMetadataBase>, JsonSerializer<UgcMediaMetadataBase> {
    @Override
    public UgcMediaMetadataBase deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      final JsonObject jsonObject = json.getAsJsonObject();
      if (jsonObject.has("crops")) {
        if (jsonObject.has("type")) {
          return context.deserialize(json, UgcRelation.class);
        } else {
          return context.deserialize(json, UgcImageMetadata.class);
        }
      } else {
        return context.deserialize(json, UgcMediaMetadata.class);
      }
    }

    @Override
    public JsonElement serialize(UgcMediaMetadataBase src, Type typeOfSrc, JsonSerializationContext context) {
      // The first matching instanceof check wins, so this order decides for an object matching
      // several; other subclasses are written as null.
      if (src instanceof UgcRelation) {
        return context.serialize(src, UgcRelation.class);
      } else if (src instanceof UgcImageMetadata) {
        return context.serialize(src, UgcImageMetadata.class);
      } else if (src instanceof UgcMediaMetadata) {
        return context.serialize(src, UgcMediaMetadata.class);
      }
      
      return null;
    }
  }
}
