/*
 * Turns MediaPlayer error codes into readable names, reports them as analytics events and writes
 * them to the error log. Callers first build a MediaPlayerError from the what/extra pair with
 * parseError, which maps both codes through a shared static parser and keeps the raw extra code.
 * trackAndLogVideoError then sends an event carrying only the what name and logs both names.
 * Preroll ad failures take a separate path: the Vast URL from the player data is sent together
 * with the given message.
 */
package de.obvovan.focus.video.article.error;

import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.firebase.PrerollErrorFAEvent;
import de.obvovan.focus.tracking.firebase.VideoErrorFAEvent;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.video.article.player.VideoPlayerData;

import static android.media.MediaPlayer.MEDIA_ERROR_IO;
import static android.media.MediaPlayer.MEDIA_ERROR_MALFORMED;
import static android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED;
import static android.media.MediaPlayer.MEDIA_ERROR_TIMED_OUT;
import static android.media.MediaPlayer.MEDIA_ERROR_UNSUPPORTED;

public class VideoErrorHandler {
    /**
     * Read only for its Vast URL when an ad error is reported.
     */
    private final VideoPlayerData videoPlayerData;

    public VideoErrorHandler(VideoTeaserEntity videoTeaserEntity, VideoPlayerData videoPlayerData){
        this.videoPlayerData = videoPlayerData;
    }

    public void trackAndLogVideoAdErrorEvent(final String errorMessage) {
        AnalyticsTracker.logFaEvent(new PrerollErrorFAEvent(videoPlayerData.getVastUrl(), errorMessage));
    }

    /**
     * The analytics event goes out before the log line is written.
     */
    public void trackAndLogVideoError(MediaPlayerError error){
        trackError(error);
        logVideoError(error);
    }

    private void trackError(MediaPlayerError error) {
        VideoErrorFAEvent videoErrorFAEvent = new VideoErrorFAEvent(error.getErrorWhatDescription());
        AnalyticsTracker.logFaEvent(videoErrorFAEvent);
    }

    private void logVideoError(MediaPlayerError error) {
        Log.e(Utils.getLogTag(this, "logError"), "Error description: " + error.getErrorExtraDescription() + " " + "Error what: " + error.getErrorWhatDescription());
    }

    public static class MediaPlayerError {
        /**
         * A single parser serves every MediaPlayerError; it has no fields, so sharing it needs no
         * per-error setup.
         */
        private static final MediaPlayerErrorParser mediaPlayerErrorParser = new MediaPlayerErrorParser();
        /**
         * The numeric extra code is kept next to its name because isRecoverable compares it
         * against the platform constants, not against the string.
         */
        private int errorExtraValue;
        private String errorWhatDescription;
        private String errorExtraDescription;

        /**
         * Example: parseError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO) yields the what name
         * "MEDIA_ERROR_UNKNOWN" and the extra name "MEDIA_ERROR_IO". On API 17 and above,
         * isRecoverable then returns true.
         */
        public static MediaPlayerError parseError(int errorWhat, int errorExtra){
            MediaPlayerError mediaPlayerError = new MediaPlayerError();
            mediaPlayerError.errorWhatDescription = mediaPlayerErrorParser.parseWhatError(errorWhat);
            mediaPlayerError.errorExtraDescription = mediaPlayerErrorParser.parseExtraError(errorExtra);
            mediaPlayerError.errorExtraValue = errorExtra;
  
            return mediaPlayerError;
        }

        /**
         * Private, so instances come only from parseError with all three fields filled.
         */
        private MediaPlayerError(){
        }

        public String getErrorWhatDescription() {
            return errorWhatDescription;
        }

        public String getErrorExtraDescription() {
            return errorExtraDescription;
        }

        /**
         * Only timeout and I/O extra codes count as recoverable, and only from API 17
         * (JELLY_BEAN_MR1) on; on older devices every error reports false. Example: an extra of
         * MEDIA_ERROR_MALFORMED gives false on any level.
         */
        public boolean isRecoverable() {
            boolean recoverable = false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                recoverable = errorExtraValue == MEDIA_ERROR_TIMED_OUT || errorExtraValue == MEDIA_ERROR_IO;
            }

            return recoverable;
        }
    }

    private static class MediaPlayerErrorParser {
        private String parseWhatError(int errorWhat){
            String errorWhatDescription;
            // Only server-died and unknown get their own names; every other what code collapses to
            // COMPLETELY_UNKNOWN_ERROR, so the numeric value is not visible in the event or log.
            switch (errorWhat){
                case MEDIA_ERROR_SERVER_DIED:
                    errorWhatDescription = "MEDIA_ERROR_SERVER_DIED";
                    break;
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    errorWhatDescription = "MEDIA_ERROR_UNKNOWN";
                    break;
                default:
                    errorWhatDescription = "COMPLETELY_UNKNOWN_ERROR";
                    break;
            }
            return errorWhatDescription;
        }

        private String parseExtraError(int errorExtra){
            String errorExtraDescription;
            // Four extra codes are named; anything else, including an extra of 0, becomes
            // UNKNOWN_ERROR.
            switch (errorExtra) {
                case MEDIA_ERROR_UNSUPPORTED:
                    errorExtraDescription = "MEDIA_ERROR_UNSUPPORTED";
                    break;
                case MEDIA_ERROR_MALFORMED:
                    errorExtraDescription = "MEDIA_ERROR_MALFORMED";
                    break;
                case MEDIA_ERROR_IO:
                    errorExtraDescription = "MEDIA_ERROR_IO";
                    break;
                case MEDIA_ERROR_TIMED_OUT:
                    errorExtraDescription = "MEDIA_ERROR_TIMED_OUT";
                    break;
                default:
                    errorExtraDescription = "UNKNOWN_ERROR";
            }
            return errorExtraDescription;
        }
    }
}
