/*
 * Builds the register URLs that send a device token and its news channel subscription to the push
 * server, on top of the base URL from PushUrlBuilder.
 */
package de.obvovan.focus.push.news.subscription;

import android.content.Context;
import android.net.Uri;

import de.obvovan.focus.push.PushUrlBuilder;
import de.obvovan.focus.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class NewsPushUrlBuilder extends PushUrlBuilder {
	NewsPushUrlBuilder(Context context) {
		super(context);
	}

	/**
	 * Channel names are upper-cased with a fixed locale and sorted before joining, so one set
	 * always gives one parameter whatever its iteration order or the device locale. For example,
	 * {"sport", "politik"} becomes POLITIK before SPORT, and "i" stays "I" even on a Turkish
	 * device.
	 */
	String buildRegisterNewsSubscriptionUrl(String registrationId, Set<String> userSubscription) {
		List<String> paramValues = new ArrayList<String>(userSubscription.size());
		for (String channelName : userSubscription) {
			paramValues.add(channelName.toUpperCase(Locale.GERMAN));
		}

		Collections.sort(paramValues);

		String paramValueString = StringUtils.createCommaSeparatedListAllCaps(paramValues);

		return Uri.parse(getServerBaseUrl() + "/register").buildUpon()
				.appendQueryParameter(ServerParameter.APP_NAME, ServerValue.FOCUS_ANDROID)
				.appendQueryParameter(ServerParameter.SUBSCRIBED_RESSORTS, paramValueString)
				.appendQueryParameter(ServerParameter.DEVICE_TOKEN, registrationId)
				.build().toString();
	}

	/**
	 * Same URL shape as above, but the subscribed ressorts parameter is sent with an empty value.
	 */
	String buildEmptyRegisterNewsSubscriptionUrl(String registrationId) {
		return Uri.parse(getServerBaseUrl() + "/register").buildUpon()
				.appendQueryParameter(ServerParameter.APP_NAME, ServerValue.FOCUS_ANDROID)
				.appendQueryParameter(ServerParameter.SUBSCRIBED_RESSORTS, "")
				.appendQueryParameter(ServerParameter.DEVICE_TOKEN, registrationId)
				.build().toString();
	}
}
