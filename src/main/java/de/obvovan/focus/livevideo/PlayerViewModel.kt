/*
 * Keeps one ExoPlayer instance alive only while the app process is in the foreground, building a
 * new one on resume and releasing it on pause. On release, the content position and
 * play-when-ready flag are saved, and the next setup restores them. The last source given to
 * startVideo is prepared again, so playback continues where it stopped. Observers receive the
 * player and its playback state through LiveData, and the player value is null while the app is in
 * the background.
 */
package de.obvovan.focus.livevideo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource

class PlayerViewModel(
    application: Application
) : AndroidViewModel(application), LifecycleObserver {
    val playbackState: LiveData<Int>
        get() = _playbackState
    private val _playbackState: MutableLiveData<Int> = MutableLiveData()

    val player: LiveData<out Player>
        get() = _player
    private val _player = MutableLiveData<SimpleExoPlayer>()

    /**
     * Saved at release and applied at setup; it starts at 0, so the first player starts from the
     * beginning.
     */
    private var contentPosition: Long = 0
    private var playWhenReady = true

    /**
     * Null until startVideo runs, so a player set up before then prepares nothing.
     */
    private var videoSource: MediaSource? = null

    private val analyticsListener = AnalyticsListenerImpl()

    init {
        // The process lifecycle outlives this view model, so onCleared must remove this observer
        // again.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForegrounded() {
        setupPlayer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onBackgrounded() {
        releasePlayer()
    }

    private fun setupPlayer() {
        val context = getApplication<Application>()

        _player.value = SimpleExoPlayer.Builder(context).build().apply {
            this.playWhenReady = this@PlayerViewModel.playWhenReady
            seekTo(contentPosition)
            setAudioAttributes(createAudioAttributes(), true)
            addAnalyticsListener(analyticsListener)
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    _playbackState.value = playbackState
                }
            })

            // Both reset flags are false, so the seek to contentPosition done above is kept.
            videoSource?.let { prepare(it, false, false) }
        }
    }

    fun startVideo(videoUrl: String) {
        val source = videoUrl.inferMediaSource(getApplication())
        analyticsListener.setVideoUrl(videoUrl)
        // While in the background the player is null, so the source is only stored and setupPlayer
        // prepares it on the next resume.
        _player.value?.prepare(source, false, false)
        videoSource = source
    }

    private fun createAudioAttributes(): AudioAttributes {
        return AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.CONTENT_TYPE_MOVIE)
            .build()
    }

    private fun releasePlayer() {
        val p = _player.value ?: return

        // Observers see null before the instance is released, so they stop using it first.
        _player.value = null

        // These values must be read before release() is called on the instance.
        contentPosition = p.contentPosition
        playWhenReady = p.playWhenReady

        p.release()
    }

    override fun onCleared() {
        super.onCleared()
        // If the player was already released on pause, the value is null and this returns early,
        // so no second release happens.
        releasePlayer()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }
}
