/*
 * Runs a Media3 library session that car consoles and other controllers connect to, backed by an
 * ExoPlayer wrapped in a ForwardingPlayer. onCreate starts loading the catalog on a main-thread
 * coroutine without waiting for it, then builds the player and session and installs a listener for
 * failed foreground starts. onGetSession returns that one session to every controller. User
 * play/pause, next/previous skips and item transitions are sent as Tealium events, each using the
 * playlist title, a container index and a cleaned article id from the media source's item tree.
 * The player, session and coroutine scope share the service's lifetime and are all released in
 * onDestroy.
 */
package de.obvovan.focus.media.auto

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession.ControllerInfo
import androidx.media3.session.MediaSessionService
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.R
import de.obvovan.focus.media.NewsMediaSource
import de.obvovan.focus.tracking.tealium.ElementClickEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * A [MediaLibraryService] implementation for car consoles and MediaSession UI clients.
 */
@UnstableApi
@AndroidEntryPoint
class AutomotiveNewsMediaLibraryService : Hilt_AutomotiveNewsMediaLibraryService() {

    /**
     * Null until initializePlayerAndSession runs and again after onDestroy; onGetSession hands out
     * whatever is here, so a controller connecting after destruction gets null and its connection
     * is refused.
     */
    private var mediaLibrarySession: MediaLibrarySession? = null

    /**
     * Filled by Hilt during super.onCreate(), so it must not be read before that call returns.
     */
    @Inject
    lateinit var mediaSource: NewsMediaSource

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others; onDestroy
     * cancels it to stop any unfinished work.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    override fun onGetSession(controllerInfo: ControllerInfo): MediaLibrarySession? {
        return mediaLibrarySession
    }

    override fun onCreate() {
        super.onCreate()

        // The load is not awaited, so the session below is built and may be browsed while the
        // catalog is still loading.
        serviceScope.launch {
            // Load our catalog
            mediaSource.load()
        }

        // Must run after super.onCreate() because the session callback receives the injected
        // mediaSource.
        initializePlayerAndSession()

        // Set our MediaSessionService.Listener implementation
        setListener(MediaSessionServiceListener())
    }

    private fun initializePlayerAndSession() {
        // The second argument (true) lets ExoPlayer handle audio focus itself, pausing or ducking
        // when another app takes focus.
        val player = ExoPlayer.Builder(this)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                true,
            ).build()

        // Add a Player.Listener so the app notices changes to the MediaItem currently being played
        player.addListener(object : Player.Listener {
            // Whenever playback reaches the end of a MediaItem within the queue, mediaItem will
            // contain the next MediaItem. If there isn't one, and we're not repeating, mediaItem
            // will be null.
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // Auto, seek and playlist-change transitions to a new item are tracked as auto-play
                if (mediaItem != null &&
                    (
                        reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO ||
                            reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK ||
                            reason == Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED
                        )
                ) {
                    // REPEAT transitions are excluded, so looping the same item is not counted,
                    // and a null item at the end of the queue is skipped.
                    trackAutoPlayEvent(mediaItem.mediaId)
                }
                super.onMediaItemTransition(mediaItem, reason)
            }

            // car-console player_event: trigger_action = play / pause
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                // Only explicit user requests are tracked; pauses caused by audio focus loss or
                // the output becoming noisy send no event.
                if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
                    trackPlayerEvent(
                        action = if (playWhenReady) "play" else "pause",
                        mediaId = player.currentMediaItem?.mediaId,
                    )
                }
                super.onPlayWhenReadyChanged(playWhenReady, reason)
            }
        })

        // Wrap player: seekToNext/seekToPrevious fire track events
        val forwardingPlayer = object : ForwardingPlayer(player) {
            // Controllers drive the session's ForwardingPlayer, so their skip commands pass
            // through here. Tracking runs before delegating, so currentMediaItem is still the
            // article being left.
            override fun seekToNext() {
                trackPlayerEvent("skip", player.currentMediaItem?.mediaId)
                super.seekToNext()
            }

            override fun seekToPrevious() {
                trackPlayerEvent("back", player.currentMediaItem?.mediaId)
                super.seekToPrevious()
            }
        }

        // The session gets the ForwardingPlayer and not the raw player, so skip tracking applies
        // to every controller command; session.player later refers to this wrapper.
        val mediaLibrarySessionCallback = AutomotiveNewsMediaCallback(mediaSource)
        mediaLibrarySession = MediaLibrarySession.Builder(
            this,
            forwardingPlayer,
            mediaLibrarySessionCallback,
        ).build()
    }

    /**
     * car-console core event.
     * trigger_action:
     *   play          → user pressed play / resumed playback
     *   pause         → user paused playback
     *   skip          → user skipped to next article
     *   back          → user went back to previous article
     */
    private fun trackPlayerEvent(action: String, mediaId: String?) {
        // The title comes from two lookups: the item's parent id, then that parent item's
        // metadata. A null at any step, including a null mediaId, sends a null text.
        val playlistTitle = mediaId
            ?.let { mediaSource.mediaItemTree.getParentId(it) }
            ?.let { mediaSource.mediaItemTree.getItem(it) }
            ?.mediaMetadata
            ?.title
        // The index is put after the "car_home_" prefix, so an index of 2 becomes "car_home_2".
        // The action string travels in the targetUrl field.
        val container = mediaSource.mediaItemTree.getNewsItemTrackingIndex(mediaId)
        val articleId = mediaSource.mediaItemTree.cleanMediaItemId(mediaId)
        TealiumHelper.trackEvent(
            ElementClickEvent(
                pageElementName = "audio_console_button",
                pageElementType = "car_audio_console",
                pageElementPosition = "car_home_$container",
                isExternalLink = false,
                targetUrl = action,
                text = playlistTitle?.toString(),
                contentId = articleId,
            ),
        )
    }

    /**
     * Tracks a transition to another media item as an auto-play event.
     * The title of the item's parent playlist is sent as text.
     */
    private fun trackAutoPlayEvent(mediaId: String) {
        // Same lookups as trackPlayerEvent, but mediaId is never null here and no action is sent
        // in targetUrl.
        val playlistTitle = mediaSource.mediaItemTree.getParentId(mediaId)
            ?.let { mediaSource.mediaItemTree.getItem(it) }
            ?.mediaMetadata
            ?.title
        val container = mediaSource.mediaItemTree.getNewsItemTrackingIndex(mediaId)
        val articleId = mediaSource.mediaItemTree.cleanMediaItemId(mediaId)
        TealiumHelper.trackEvent(
            ElementClickEvent(
                pageElementName = "audio_auto_play",
                pageElementType = "car_auto_play",
                pageElementPosition = "car_home_$container",
                isExternalLink = false,
                text = playlistTitle?.toString(),
                contentId = articleId,
            ),
        )
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        val player = mediaLibrarySession?.player!!
        // The service keeps running after the app's task is swiped away only while playback is
        // ongoing. For example, a paused queue of five items has playWhenReady false, so the
        // service stops.
        val shouldStopPlayerService =
            !player.playWhenReady ||
                player.mediaItemCount == 0 ||
                player.playbackState == Player.STATE_ENDED
        if (shouldStopPlayerService) {
            stopSelf()
        }
    }

    override fun onDestroy() {
        // The player is released before the session, and the field is cleared so onGetSession
        // stops handing out a released session.
        mediaLibrarySession?.run {
            player.release()
            release()
            mediaLibrarySession = null
        }
        // Cancelling here stops a catalog load that is still running when the service goes away.
        serviceJob.cancel()
        super.onDestroy()
    }

    /**
     * Media3 calls this when it is not allowed to promote the service to the foreground; a plain
     * notification is posted instead.
     */
    private inner class MediaSessionServiceListener : MediaSessionService.Listener {
        /**
         * This method is only required to be implemented on Android 12 or above when an attempt is made
         * by a media controller to resume playback when the {@link MediaSessionService} is in the
         * background.
         */
        @RequiresApi(Build.VERSION_CODES.S)
        override fun onForegroundServiceStartNotAllowedException() {
            // From API 33 on, posting needs the runtime POST_NOTIFICATIONS permission; without it
            // nothing is shown. Below 33 no check is needed.
            if (
                Build.VERSION.SDK_INT >= 33 &&
                checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                // Notification permission is required but not granted
                return
            }
            val notificationManagerCompat = NotificationManagerCompat.from(this@AutomotiveNewsMediaLibraryService)
            // On Android O and later a notification sent to a channel that does not exist is not
            // shown, so the channel is created first.
            ensureNotificationChannel(notificationManagerCompat)
            val builder =
                NotificationCompat.Builder(
                    this@AutomotiveNewsMediaLibraryService,
                    AUTOMOTIVE_MEDIA_SESSION_NOTIFICATION_CHANNEL_ID,
                )
                    .setSmallIcon(R.drawable.media3_notification_small_icon)
                    .setContentTitle(getString(R.string.notification_channel_desc_ressorts))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
            // A fixed id means repeated failures replace one notification instead of stacking;
            // setAutoCancel removes it when tapped.
            notificationManagerCompat.notify(AUTOMOTIVE_MEDIA_SESSION_NOTIFICATION_ID, builder.build())
        }
    }

    private fun ensureNotificationChannel(notificationManagerCompat: NotificationManagerCompat) {
        // Channels exist only from Android O on. An existing channel is reused as it is, so
        // changing the name or importance below does not affect devices where the channel was
        // already created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            notificationManagerCompat.getNotificationChannel(AUTOMOTIVE_MEDIA_SESSION_NOTIFICATION_CHANNEL_ID) != null
        ) {
            return
        }

        val channel = NotificationChannel(
            AUTOMOTIVE_MEDIA_SESSION_NOTIFICATION_CHANNEL_ID,
            "MediaService",
            NotificationManager.IMPORTANCE_DEFAULT,
        )
        notificationManagerCompat.createNotificationChannel(channel)
    }

    companion object {
        private const val AUTOMOTIVE_MEDIA_SESSION_NOTIFICATION_CHANNEL_ID =
            "automotive_media_session_notification_channel_id"

        /**
         * Used as the id in notify(), so each later notification replaces the earlier one.
         */
        private const val AUTOMOTIVE_MEDIA_SESSION_NOTIFICATION_ID = 3312125
    }
}
