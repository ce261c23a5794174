/*
 * Checks how MediaPlayerError.parseError turns a what code and an extra code into the recoverable
 * flag and into readable names for both codes.
 */
package de.obvovan.focus.video.article.error

import android.media.MediaPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The player retries after a timeout or an I/O error of the stream and hands any other error to
 * an external player.
 */
@RunWith(RobolectricTestRunner::class)
class VideoErrorHandlerTest {

    @Test
    fun timeoutsAndIoErrorsAreRecoverableOthersAreNot() {
        // Recoverability follows the extra code. IO is recoverable under an unknown what code, and
        // TIMED_OUT is recoverable under SERVER_DIED.
        val io = VideoErrorHandler.MediaPlayerError.parseError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        assertTrue(io.isRecoverable)
        assertEquals("MEDIA_ERROR_UNKNOWN", io.errorWhatDescription)
        assertEquals("MEDIA_ERROR_IO", io.errorExtraDescription)
        assertTrue(VideoErrorHandler.MediaPlayerError.parseError(MediaPlayer.MEDIA_ERROR_SERVER_DIED, MediaPlayer.MEDIA_ERROR_TIMED_OUT).isRecoverable)

        val unsupported = VideoErrorHandler.MediaPlayerError.parseError(MediaPlayer.MEDIA_ERROR_SERVER_DIED, MediaPlayer.MEDIA_ERROR_UNSUPPORTED)
        assertFalse(unsupported.isRecoverable)
        assertEquals("MEDIA_ERROR_SERVER_DIED", unsupported.errorWhatDescription)
        // 42 and 0 match none of the named codes. The extra then reads "UNKNOWN_ERROR", while the
        // what reads "COMPLETELY_UNKNOWN_ERROR".
        assertEquals("UNKNOWN_ERROR", VideoErrorHandler.MediaPlayerError.parseError(42, 0).errorExtraDescription)
        assertEquals("COMPLETELY_UNKNOWN_ERROR", VideoErrorHandler.MediaPlayerError.parseError(42, 0).errorWhatDescription)
    }
}
