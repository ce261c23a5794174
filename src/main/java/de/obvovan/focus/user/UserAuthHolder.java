/*
 * Keeps the UGC app token and user id in memory and mirrors them into the default
 * SharedPreferences, so a login survives restarts. The token is exposed as a request header map,
 * which also serves as the login flag. Every login or clear also sets the is_logged_in analytics
 * user property.
 */
package de.obvovan.focus.user;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.tracking.user_properties.UserPropertiesManager;
import de.obvovan.focus.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class UserAuthHolder {
	private final Map<String,String>   authTokenHeaderMap = new HashMap<>();
	private final SharedPreferences sharedPreferences;
	private final String userIdPrefsKey;
	private final String authPrefsKey;
	
	private String userId;
	private String authToken;
	
	public UserAuthHolder() {
		// The keys and preferences must be assigned before restoreAuthentication, which reads
		// them.
		Context context = FolApplication.getInstance();
		userIdPrefsKey = context.getString(2132018451);
		authPrefsKey = context.getString(2132018177);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		restoreAuthentication();
	}
	
	//
	// default access ...
	//
	
	void updateAuth(String auth, String userId) {
		// The map is cleared first so that it carries only the single ugcapptoken header.
		authTokenHeaderMap.clear();
		authTokenHeaderMap.put("ugcapptoken", auth);
		this.userId = userId;
		this.authToken = auth;
		
		saveAuthentication();
		
		setTrackingStateToLoggedIn();
	}
	
	//
	// save to preferences
	//
	
	private void saveAuthentication() {
		sharedPreferences.edit()
		                 .putString(authPrefsKey, authToken)
		                 .putString(userIdPrefsKey, userId)
		                 .apply();
	}
	
	private void restoreAuthentication() {
		String userId = sharedPreferences.getString(userIdPrefsKey, null);
		String authCode = sharedPreferences.getString(authPrefsKey, null);
		// A session is restored only when both stored values are filled. Restoring goes through
		// updateAuth, so it writes the same values back and marks analytics as logged in.
		if (StringUtils.isFilled(userId, authCode)) {
			updateAuth(authCode, userId);
		}
	}
	
	//
	// public
	//
	
	public Map<String,String> getAuthTokenHeaderMap() {
		return authTokenHeaderMap;
	}
	
	public boolean isLoggedIn() {
		return !authTokenHeaderMap.isEmpty();
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void clear() {
		authToken = null;
		authTokenHeaderMap.clear();
		userId = null;
		// Saving null values removes both keys from the preferences, so the next start restores
		// nothing.
		saveAuthentication();
		
		setTrackingStateToLoggedOut();
	}
	
	private void setTrackingStateToLoggedOut() {
		UserPropertiesManager.setPropertyInFirebaseAnalytics("is_logged_in", "false");
	}
	
	private void setTrackingStateToLoggedIn()  {
		UserPropertiesManager.setPropertyInFirebaseAnalytics("is_logged_in", "true");
	}
}
