/*
 * Fetches a Google Cloud Messaging registration ID for a sender on a background thread. The sender
 * ID, the messaging client and a retry timeout that grows on each call are carried in a Request.
 */
package de.obvovan.focus.push;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import de.obvovan.focus.util.Utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RegistrationIdRequestTask extends AsyncTask<Void, Void, String> {
    private final Request request;

    public RegistrationIdRequestTask(final Request request) {
        this.request = request;
    }

    public AsyncTask<Void, Void, String> execute() {
        // Starts the task with three null parameters, because doInBackground reads everything from
        // the Request instead.
        return execute(null, null, null);
    }

    @Override
    protected final String doInBackground(final Void... ignore) {
        String registrationId = null;
        try {
            // register blocks on the network, which is why it runs in doInBackground. On
            // IOException the failure is logged and null is returned.
            registrationId = request.googleCloudMessaging.register(request.gcmSenderId);
        } catch (IOException e) {
            Log.w(Utils.getLogTag(this, "doInBackground"), "Failed to fetch a GCM registration ID.", e);
        }
        return registrationId;
    }

    @Override
    protected void onPostExecute(String registrationId) {

    }

    public static class Request {
        private final String gcmSenderId;
        private final GoogleCloudMessaging googleCloudMessaging;
        private long initialRetryTimeOut;

        public Request(final String gcmSenderId, final GoogleCloudMessaging googleCloudMessaging) {
            this.gcmSenderId = gcmSenderId;
            initialRetryTimeOut = 0;
            this.googleCloudMessaging = googleCloudMessaging;
        }

        /**
         * Adds 10 and doubles: 0 becomes 20, then 60, 140, 300, and so on, capped at one hour in
         * milliseconds (3,600,000).
         */
        public void increaseInitialRetryTimeout() {
            initialRetryTimeOut += 10;
            initialRetryTimeOut = initialRetryTimeOut * 2;
            initialRetryTimeOut = Math.min(initialRetryTimeOut, TimeUnit.HOURS.toMillis(1));
        }

        public long getInitialRetryTimeOut() {
            return initialRetryTimeOut;
        }
    }
}
