/*
 * Image button that switches between entering and leaving full screen. Each click sends a local
 * broadcast whose action names the step, then swaps the icon. nextActionFullScreen decides which
 * broadcast the next click sends, and the two public icon setters change it together with the
 * icon.
 */
package de.obvovan.focus.video.article.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.obvovan.focus.R;

public class FullScreenButton extends AppCompatImageView {

    private LocalBroadcastManager broadcastManager;
    /**
     * True when the next click asks to enter full screen. It starts true because init calls
     * setFullScreenIcon.
     */
    private boolean nextActionFullScreen;

    public FullScreenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        setFullScreenIcon();
        setOnClickListener(view -> toggleFullScreen());
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this app's process. After
     * sending, the icon and the flag flip, so the next click sends the opposite action.
     */
    public void toggleFullScreen() {
        if (nextActionFullScreen) {
            Intent intent = new Intent("de.obvovan.focus.extra.ACTION_VIDEO_FULL_SCREEN_BUTTON_CLICKED");
            broadcastManager.sendBroadcast(intent);
            setReturnFromFullScreenIcon();
        } else {
            Intent intent = new Intent("de.obvovan.focus.extra.ACTION_VIDEO_RETURN_FROM_FULL_SCREEN_BUTTON_CLICKED");
            broadcastManager.sendBroadcast(intent);
            setFullScreenIcon();
        }
    }

    public void setReturnFromFullScreenIcon() {
        nextActionFullScreen = false;
        setImageResource(R.drawable.ic_fullscreen_exit_24dp);
    }

    public void setFullScreenIcon() {
        nextActionFullScreen = true;
        setImageResource(R.drawable.ic_fullscreen_24dp);
    }
}
