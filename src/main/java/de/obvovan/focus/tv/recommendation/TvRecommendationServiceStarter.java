/*
 * Reads the last watched videos from the local database on a background thread and posts one
 * recommendation notification per video on the main thread. Each notification opens the details
 * screen for its video, with all fetched videos as the playlist, starting at that video's
 * position. It keeps no state of its own beyond the shared instance.
 */
package de.obvovan.focus.tv.recommendation;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.tv.data.database.VideoTeaserElementDatabaseAccess;
import de.obvovan.focus.tv.details.TvDetailsActivity;
import de.obvovan.focus.tv.details.TvPlaylist;

import java.util.List;

/**
 * Puts the videos last watched on this TV on the home screen's recommendation row (as
 * recommendation notifications that open the video's details).
 */
public class TvRecommendationServiceStarter {

    static final String CHANNEL_ID = "tv_recommendations";
    /**
     * Upper bound on the videos read, and so on the notifications posted per run.
     */
    private static final int MAX_RECOMMENDATIONS = 5;
    private static final TvRecommendationServiceStarter INSTANCE = new TvRecommendationServiceStarter();

    public static TvRecommendationServiceStarter getInstance() {
        return INSTANCE;
    }

    /**
     * Renews the recommendations now (off the main thread), e.g. after a video was watched.
     */
    public void forcedRun(Context context) {
        Context appContext = context.getApplicationContext();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<VideoTeaserEntity> videos = new VideoTeaserElementDatabaseAccess(appContext).fetchLastWatched(MAX_RECOMMENDATIONS);
            // The database read happens on the worker thread; posting back keeps the notification
            // work on the main thread.
            mainHandler.post(() -> postRecommendations(appContext, videos));
        }, "TvRecommendations").start();
    }

    private void postRecommendations(Context context, List<VideoTeaserEntity> videos) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Channels exist only from Android O on; the channel is created once and reused on later
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.tv_recommendations_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // With the app's notifications turned off nothing is posted, though the channel is still
        // created.
        if (!manager.areNotificationsEnabled()) {
            return;
        }
        for (int i = 0; i < videos.size(); i++) {
            VideoTeaserEntity video = videos.get(i);
            // With 3 videos, the notification at i = 1 opens the second video with a playlist of
            // all three at index 1, so the next video is the third. NEW_TASK is required because
            // the activity is started from a notification, outside any activity.
            Intent intent = new Intent(context, TvDetailsActivity.class)
                    .putExtra(TvDetailsActivity.EXTRA_VIDEO_ID, String.valueOf(video.getId()))
                    .putExtra(TvDetailsActivity.EXTRA_VIDEO_PLAYLIST, new TvPlaylist(videos, i))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code i keeps each notification's PendingIntent separate; with one shared
            // code, FLAG_UPDATE_CURRENT would give every notification the extras of the last one.
            PendingIntent contentIntent = PendingIntent.getActivity(context, i, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Tag and id i reuse the same slots on each run, so a new run replaces the
            // notification in each slot instead of adding another.
            manager.notify(CHANNEL_ID, i, new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_play_arrow_black_24dp)
                    .setContentTitle(video.getHeadline())
                    .setContentText(video.getOverhead())
                    .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                    .setOnlyAlertOnce(true)
                    .setLocalOnly(true)
                    .setContentIntent(contentIntent)
                    .build());
        }
    }
}
