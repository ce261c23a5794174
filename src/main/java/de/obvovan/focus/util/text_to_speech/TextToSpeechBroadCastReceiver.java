/*
 * Handles the notification's toggle-pause broadcast by flipping the text-to-speech handler's pause
 * state, then starts its notification again.
 */
package de.obvovan.focus.util.text_to_speech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TextToSpeechBroadCastReceiver extends BroadcastReceiver {

    public static final String ACTION_TOGGLE_PAUSE = "de.obvovan.focus.extra.ACTION_TOGGLE_PAUSE";

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent or any other action is ignored.
        if (intent != null && ACTION_TOGGLE_PAUSE.equals(intent.getAction())) {
            togglePause();
        }

    }

    private void togglePause() {
        TextToSpeechHandler.getInstance().togglePause();
        TextToSpeechHandler.getInstance().startNotification();
    }
}
