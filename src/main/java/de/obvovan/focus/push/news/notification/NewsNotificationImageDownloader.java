/*
 * Downloads the big picture and the square thumbnail shown in a news notification and decodes each
 * into a Bitmap. The constructor works out the API-level support flags first, then the thumbnail
 * size and the big picture URL from those flags. downloadNotificationImages then fetches both
 * images one after the other, each through a Volley request that the calling thread waits on.
 * Whatever is unsupported, missing or fails ends up as a null Bitmap in the Result.
 */
package de.obvovan.focus.push.news.notification;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.Connectivity;
import de.obvovan.focus.util.net.DataGetRequest;
import de.obvovan.focus.util.net.DataProvider;
import de.obvovan.focus.util.url.UrlUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The NewsNotificationImageDownloader downloads Bitmaps used in {@code Notification} instances.
 * If android version is not supported, bitmaps will be null.
 */
public class NewsNotificationImageDownloader {
  private final Context                          context;
  private final NewsNotification                 newsNotification;
  private final String                           bigPictureUrl;
  private final boolean                          thumbnailsSupported, bigPictureSupported;
  private final int                              thumbnailSize;

  public NewsNotificationImageDownloader(Context context, NewsNotification newsNotification) {
    this.context = context;
    this.newsNotification = newsNotification;

    // Both flags must be assigned before the two calls below, because those methods read them. A
    // final boolean read before its assignment would be false.
    thumbnailsSupported = Build.VERSION.SDK_INT >= 11;
    bigPictureSupported = Build.VERSION.SDK_INT >= 16;

    thumbnailSize = this.calculateThumbnailSize();
    bigPictureUrl = this.determineBigPictureUrl();
  }

  @TargetApi(11)
  private int calculateThumbnailSize() {
    int thumbnailSize = 0;
    if (thumbnailsSupported) {
      int largeImageWidth = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
      int largeImageHeight = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
      // the thumbnail is square, so use the lower value of width and height
      thumbnailSize = Math.min(largeImageWidth, largeImageHeight);
    }
    return thumbnailSize;
  }

  /**
   * Returns null when the big picture is unsupported or the notification has no image filename. A
   * null URL later skips the download entirely.
   */
  private String determineBigPictureUrl() {
    String bigPictureUrl = null;
    String imageKey = newsNotification.getImageFilename();
    if (bigPictureSupported && !StringUtils.isNullOrEmpty(imageKey)) {
      DisplayMetrics displayMetrics = Utils.getDisplayMetrics();
      // Stays 480 when display metrics are unavailable or the connection is not fast.
      int bigPictureWidth = 480; // default width

      if (displayMetrics != null) {

        if (Connectivity.isConnectedFast(context)) {
          // Half the screen width, for example 1080 pixels wide gives 540.
          bigPictureWidth = (int) (0.5F * displayMetrics.widthPixels);
        }
      }
      bigPictureUrl = UrlUtils.buildImageUrl(ImageElement.ImageUsage.ARTICLE, ImageElement.ImageFormat.ORIGINAL, bigPictureWidth, imageKey);
    }
    return bigPictureUrl;
  }

  /**
   * The big picture is fetched before the thumbnail. Each download can block the calling thread
   * for up to 15 seconds, so one call can take about 30 seconds.
   */
  public Result downloadNotificationImages() {
    Result result = new Result();
    result.bigPicture = downloadBigPicture();
    result.thumbnail = downloadThumbnail();
    return result;
  }

  private Bitmap downloadBigPicture() {
    // A null URL makes downloadBytes return null, and parseBytesToBitmap then returns null.
    return bigPictureSupported ? parseBytesToBitmap(downloadBytes(bigPictureUrl)) : null;
  }

  private Bitmap downloadThumbnail() {
    Bitmap thumbnail = null;
    if (thumbnailsSupported) {
      String thumbnailUrl = UrlUtils.buildImageUrl(ImageElement.ImageUsage.TEASER, ImageElement.ImageFormat.SQUARE, thumbnailSize, newsNotification.getImageFilename());
      thumbnail = parseBytesToBitmap(downloadBytes(thumbnailUrl));
    }
    return thumbnail;
  }

  private byte[] downloadBytes(String url) {
    // The listener is an anonymous class and cannot assign a local variable, so it writes the
    // response into this final holder.
    final ByteHolder byteHolder = new ByteHolder();
    if (!StringUtils.isNullOrEmpty(url)) {
      // The count of one is released by either the success listener or the error listener,
      // whichever runs.
      final CountDownLatch countDownLatch = new CountDownLatch(1);

      DataProvider.getInstance().getDefaultRequestQueue().add(new DataGetRequest(url, new Response.Listener<byte[]>() {
        @Override
        public void onResponse(byte[] response) {
          byteHolder.bytes = response;
          countDownLatch.countDown();
        }
      }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          countDownLatch.countDown();
        }
      }));
      try {
        // The timeout result is ignored. After 15 seconds the method returns whatever the holder
        // contains, usually null.
        countDownLatch.await(15, TimeUnit.SECONDS);
      } catch (InterruptedException ignore) {
      }
    }
    return byteHolder.bytes;
  }

  private Bitmap parseBytesToBitmap(byte[] bitmapBytes) {
    Bitmap bitmap = null;
    if (bitmapBytes != null && bitmapBytes.length != 0) {
      BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
      // RGB_565 stores two bytes per pixel and has no alpha channel, which halves memory compared
      // with ARGB_8888.
      decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
      try {
        // decodeByteArray returns null for data it cannot decode, so bad bytes also end up as a
        // null Bitmap.
        bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, decodeOptions);
      } catch (Exception ignored) {
      }
    }
    return bitmap;
  }

  private static class ByteHolder {
    private byte[] bytes;
  }

  /**
   * Either Bitmap may be null, and the has methods let callers check before using the getters.
   */
  public static class Result {
    private Bitmap thumbnail;
    private Bitmap bigPicture;

    public Bitmap getThumbnail() {
      return thumbnail;
    }

    public Bitmap getBigPicture() {
      return bigPicture;
    }

    public boolean hasThumbnail() {
      return thumbnail != null;
    }

    public boolean hasBigPicture() {
      return bigPicture != null;
    }
  }
}
