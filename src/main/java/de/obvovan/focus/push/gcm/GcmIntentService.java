package de.obvovan.focus.push.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import de.obvovan.focus.push.PushPublisherDecider;
import de.obvovan.focus.util.Utils;

/**
 * This class receives all registered push messages. Be aware that push messages can have any content and format, so extra
 * care should be taken to check for unexpected values.
 */
public class GcmIntentService extends IntentService {
	/**
	 * One decider per service instance. IntentService handles intents one at a time on a worker
	 * thread, so the decider is never used concurrently.
	 */
	private PushPublisherDecider pushPublisherDecider = new PushPublisherDecider();

	public GcmIntentService() {
		super("GcmIntentService");
	}

	/**
	 * The wake lock must be released on every path, so no branch may return before the final
	 * completeWakefulIntent call.
	 */
	@Override
	protected void onHandleIntent(final Intent intent) {
		try {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		// Intents with empty extras are skipped but still release the wake lock below.
		if (extras != null && !extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type. Since it is likely that
			 * GCM will be extended in the future with new message types, just
			 * ignore any message types you're not interested in, or that you
			 * don't recognize.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				// Send-error and deleted messages are only logged; nothing is retried or
				// published.
				Log.e(Utils.getLogTag(this, "onHandleIntent"), "This should never be called. Check this!");
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				Log.e(Utils.getLogTag(this, "onHandleIntent"), "This should never be called. Check this!");
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// the push content as JSON string
				String jsonNotificationString = intent.getStringExtra("JSON_NOTIFICATION_KEY");
				if (Utils.isLoggingEnabled()) {
					Log.d(Utils.getLogTag(this, "onMessage"), "Incoming push message: " + jsonNotificationString);
				}
				// The extra may be absent, so the string handed on can be null.
				pushPublisherDecider.publish(getApplicationContext(), jsonNotificationString);
			}
		}
		} finally {
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
		}
	}
}
