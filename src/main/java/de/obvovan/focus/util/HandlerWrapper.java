package de.obvovan.focus.util;

import android.os.Handler;
import android.os.Message;

public class HandlerWrapper {

    private final Handler handler;


    public HandlerWrapper() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        this(new Handler());
    }

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public void postDelayed(Runnable action, long delayMillis) {
        // The runnable becomes the message callback, so the handler runs it when the message is
        // delivered.
        Message message = Message.obtain(handler, action);

        // The runnable's hash code is used as `what` so each message can be identified.
        message.what = action.hashCode();

        // Runnables with equal hash codes get the same what value.
        handler.sendMessageDelayed(message, delayMillis);
    }
}
