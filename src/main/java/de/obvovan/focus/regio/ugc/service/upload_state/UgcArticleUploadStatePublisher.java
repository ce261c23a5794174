/*
 * Drives a Service's upload notification and mirrors everything it shows into an
 * UgcArticleUploadState. Callers run init for a new article, then adjust progress, actions or the
 * failure flag, and call publishNotification to push the change. Each publish first stores the
 * state as Base64 in the default SharedPreferences and broadcasts it locally. It then shows the
 * notification either as the foreground one or as a plain one. restoreLastState reads the stored
 * copy back, and cancelNotification removes both notifications and the stored copy.
 */
package de.obvovan.focus.regio.ugc.service.upload_state;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.squareup.picasso.Picasso;

import de.obvovan.focus.R;
import de.obvovan.focus.push.notification_channel.NotificationChannelManager;
import de.obvovan.focus.regio.ugc.UgcArticleData;
import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.util.PersistentPendingIntent;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.List;

public class UgcArticleUploadStatePublisher {
    /**
     * Serves both as the notification tag and as the preference key under which the encoded state
     * is kept.
     */
    private static final String NOTIFICATION_TAG = "de.obvovan.focus.regio.ugc.service.upload_state.UgcArticleUploadStatePublisher";

    @NotNull
    private final NotificationManager notificationManager;
    @NotNull
    private final SharedPreferences sharedPreferences;
    @NotNull
    private final UgcConfiguration ugcConfiguration;
    private final Service service;
    private NotificationCompat.Builder notificationBuilder;
    private UgcArticleUploadState ugcArticleUploadState;

    public UgcArticleUploadStatePublisher(Service service) {
        this.service = service;
        this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(service);
        this.ugcConfiguration = new UgcConfiguration();
        clear();
    }

    /**
     * Starts over with a fresh builder on the UGC channel, carrying the configured title and small
     * icon, and a fresh state with the same title. Earlier progress, icon and actions are dropped.
     */
    private void clear() {
        NotificationChannelManager notificationChannelManager = new NotificationChannelManager.Builder().createUgcNotificationChannel();
        this.notificationBuilder = new NotificationCompat.Builder(service, notificationChannelManager.getChannelId());
        this.notificationBuilder.setContentTitle(ugcConfiguration.getNotificationUploadTitle());
        this.notificationBuilder.setSmallIcon(R.drawable.ic_ugc_notification);
        ugcArticleUploadState = new UgcArticleUploadState();
        ugcArticleUploadState.setContentTitle(ugcConfiguration.getNotificationUploadTitle());
    }

    /**
     * Resets everything, then loads the thumbnail and sets the text on both builder and state; the
     * failure flag is cleared for the new upload.
     */
    public void init(@NotNull UgcArticleData articleData, String contentText) {
        clear();
        loadAndSetLargeNotificationIcon(articleData);
        ugcArticleUploadState.setContentText(contentText);
        ugcArticleUploadState.setUploadFailedFlag(false);
        notificationBuilder.setContentText(contentText);
    }

    /**
     * Picasso's get() loads synchronously, so this blocks the calling thread and must not run on
     * the main thread. The bitmap is resized to the platform's large-icon dimensions. An
     * IOException is only logged, which leaves the icon unset on both builder and state.
     */
    private void loadAndSetLargeNotificationIcon(UgcArticleData articleData) {
        int height = service.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
        int width = service.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);

        try {
            Bitmap largeIcon = Picasso.get()
                    .load(extractThumbnailUri(articleData))
                    .resize(width, height)
                    .error(R.drawable.img_default_thumb_st)
                    .get();

            notificationBuilder.setLargeIcon(largeIcon);
            ugcArticleUploadState.setLargeIcon(largeIcon);
        } catch (IOException e) {
            Log.e(Utils.getLogTag(this, "loadAndSetLargeNotificationIcon"), "Unable to load UGC title thumbnail", e);
        }
    }

    /**
     * Uses the first media item: its cropped image if cropping produced one, otherwise its
     * thumbnail. With no media items it returns null.
     */
    private Uri extractThumbnailUri(@NotNull UgcArticleData articleData) {
        List<MediaInfo> mediaInfos = articleData.getMediaInfos();
        MediaInfo mediaInfo = mediaInfos.isEmpty() ? null : mediaInfos.get(0);
        Uri croppedImageUri = null;
        Uri thumbnailUri = null;

        if (mediaInfo != null) {
            if (mediaInfo.cropping != null) {
                croppedImageUri = mediaInfo.cropping.croppedImageUri;
            }

            thumbnailUri = mediaInfo.thumbnailUri;
        }

        return croppedImageUri != null ? croppedImageUri : thumbnailUri;
    }

    /**
     * A max and progress of 0 with indeterminate true shows a moving bar; with false the bar is
     * removed. The stored progress value is left unchanged.
     */
    public void setIntermediateProgress(boolean indeterminate) {
        notificationBuilder.setProgress(0, 0, indeterminate);
        ugcArticleUploadState.setIndeterminate(indeterminate);
    }

    /**
     * progress is a percentage, because the maximum is fixed at 100; for example, 40 fills 40
     * percent of the bar.
     */
    public void setProgress(int progress) {
        // Clearing indeterminate keeps the state in line with the builder, which is given false
        // below.
        ugcArticleUploadState.setIndeterminate(false);
        ugcArticleUploadState.setProgress(progress);
        notificationBuilder.setProgress(100, progress, false);
    }

    /**
     * The action goes to both the state and the builder, and the builder's PendingIntent is built
     * now from the service. Actions pile up until the next clear, so repeated calls add repeated
     * buttons.
     */
    public void addAction(int icon, CharSequence charSequence, @NotNull PersistentPendingIntent persistentPendingIntent) {
        UgcArticleUploadStateAction ugcArticleUploadStateAction = new UgcArticleUploadStateAction(icon, charSequence, persistentPendingIntent);
        ugcArticleUploadState.addAction(ugcArticleUploadStateAction);
        notificationBuilder.addAction(icon, charSequence, persistentPendingIntent.getPendingIntent(service));
    }

    /**
     * Changes only the state, not the builder; listeners see it at the next publish.
     */
    public void flagUploadAsFailed() {
        ugcArticleUploadState.setUploadFailedFlag(true);
    }

    /**
     * The state is stored and broadcast before the notification changes. When ongoing, the plain
     * notification with id 1 is cancelled and the service runs in the foreground under id 2.
     * Otherwise the foreground notification is removed and the same content is posted as a
     * dismissable notification with id 1.
     */
    public void publishNotification(boolean ongoing) {
        persistState();
        broadcastUpdate();

        if (ongoing) {
            notificationBuilder.setOngoing(true);
            Notification updateNotification = notificationBuilder.build();
            notificationManager.cancel(NOTIFICATION_TAG, 1);
            service.startForeground(2, updateNotification);
        } else {
            notificationBuilder.setOngoing(false);
            Notification updateNotification = notificationBuilder.build();
            notificationManager.cancel(NOTIFICATION_TAG, 2);
            service.stopForeground(true);
            notificationManager.notify(NOTIFICATION_TAG, 1, updateNotification);
        }
    }

    /**
     * Sends the current state as a Parcelable extra to receivers in this app.
     */
    private void broadcastUpdate() {
        Intent intent = new Intent("UgcArticleUploadStatePublisher.ACTION_UGC_ARTICLE_UPLOAD_STATE_UPDATED")
                .putExtra("UgcArticleUploadStatePublisher.EXTRA_UGC_ARTICLE_BROADCAST_NOTIFICATION", ugcArticleUploadState);

        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    /**
     * Clears the stored copy by writing null, then broadcasts an empty state whose isValid is
     * false.
     */
    public void cancelNotification() {
        notificationManager.cancel(NOTIFICATION_TAG, 1);
        notificationManager.cancel(NOTIFICATION_TAG, 2);

        sharedPreferences.edit()
                .putString(NOTIFICATION_TAG, null)
                .apply();

        this.ugcArticleUploadState = new UgcArticleUploadState();
        broadcastUpdate();
    }

    public int getProgress() {
        return ugcArticleUploadState.getProgress();
    }

    /**
     * Skips writing when no bytes come back or the encoding is empty, so the previously stored
     * copy stays in place.
     */
    private void persistState() {
        byte[] bytes = Utils.parcelableToBytes(ugcArticleUploadState);
        String encodedState = (bytes != null) ? Base64.encodeToString(bytes, Base64.DEFAULT) : null;

        if (StringUtils.isFilled(encodedState)) {
            PreferenceManager.getDefaultSharedPreferences(service)
                    .edit()
                    .putString(NOTIFICATION_TAG, encodedState)
                    .apply();
        }
    }

    /**
     * Reverses persistState by turning the Base64 text into bytes and then into a parcelled state.
     * If no state results, a new empty state is returned, so the result is never null.
     */
    public static UgcArticleUploadState restoreLastState(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String encodedState = preferences.getString(NOTIFICATION_TAG, null);
        byte[] bytes = (encodedState != null) ? Base64.decode(encodedState, Base64.DEFAULT) : null;
        UgcArticleUploadState ugcArticleUploadState = (UgcArticleUploadState) Utils.bytesToParcelable(bytes);
        return ugcArticleUploadState != null ? ugcArticleUploadState : new UgcArticleUploadState();
    }
}
