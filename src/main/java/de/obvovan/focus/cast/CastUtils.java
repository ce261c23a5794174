/*
 * Keeps track of Cast state for the app: it reports whether a session is connected, ends sessions
 * that can no longer be read, and stores an article URL in the default shared preferences while
 * casting. Every lookup starts at getCastContext, which gives null when Google Play Services is
 * missing or the shared CastContext cannot be obtained. Each later step checks for null before it
 * goes on. The static helpers attach a cast controller layout to an activity's root view only once
 * a remote media item is loaded.
 */
package de.obvovan.focus.cast;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.util.Utils;

public class CastUtils {

	/**
	 * Shared-preferences key for the article URL. The save and remove methods write and clear it.
	 */
	private static final String PREF_KEY_VIDEO_ARTICLE_URL = "PREF_KEY_VIDEO_ARTICLE_URL";

	private final CastContext castContext;
	private final SharedPreferences sharedPreferences;

	public CastUtils(@NonNull Context context) {
		// Preferences come from the application instance, whatever context is passed. castContext
		// may stay null, so each instance method guards against that.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FolApplication.getInstance());
		castContext = getCastContext(context);
	}

	/**
	 * Tries to read the state of the current cast session. If that fails, e.g. because there is no session,
	 * the current session is ended.
	 *
	 * @return true if the session was ended.
	 */
	public boolean endCurrentSessionIfNoConnection() {
		try {
			if (castContext != null) {
				// The return value is ignored; the call only serves to throw when there is no
				// current session (a null session gives a NullPointerException) or its state
				// cannot be read.
				castContext.getSessionManager().getCurrentCastSession().getActiveInputState();
			}

			return false;
		} catch (Exception e) {
			// castContext is non-null here, because the only code that can throw runs inside the
			// null check; passing true also stops casting on the receiver.
			castContext.getSessionManager().endCurrentSession(true);
			return true;
		}
	}

	public void saveArticleUrlAndParentToSharedPrefs(String articleUrl) {
		Session session = castContext != null ? castContext.getSessionManager().getCurrentCastSession() : null;

		// The URL is stored only while a connected session exists; otherwise the call does nothing
		// and any earlier value stays.
		if (session != null && session.isConnected()) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(PREF_KEY_VIDEO_ARTICLE_URL, articleUrl);
			editor.apply();
		}
	}

	/**
	 * Clears the key whether or not a session exists; apply() writes asynchronously.
	 */
	public void removeArticleUrlAndParentFromSharedPrefs() {
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.remove(PREF_KEY_VIDEO_ARTICLE_URL);
		editor.apply();
	}

	/**
	 * Check if there is currently a playback on a different device triggered by this app.
	 *
	 * @return true if there is a current cast session and it is active.
	 */
	public boolean isPlaybackRemote() {
		CastSession castSession = null;
		SessionManager sessionManager = castContext != null ? castContext.getSessionManager() : null;
		if (sessionManager != null) {
			castSession = sessionManager.getCurrentCastSession();
		}
		// False when there is no CastContext, no session manager, no current session, or a session
		// that is not connected.
		return castSession != null && castSession.isConnected();
	}

	public static void addCastControllerToLayoutIfNecessary(@NonNull FragmentActivity activity) {
		if (canAddCastControllerToLayout(activity)) {
			addCastControllerToRootView(activity);
		}
	}

	@Nullable
	public static String getCastDeviceName(@NonNull Context context) {
		CastSession castSession = getCastSession(context);
		if (castSession != null && castSession.isConnected()) {
			// Only a connected session's device name is read; any other case gives null.
			return castSession.getCastDevice().getFriendlyName();
		}

		return null;
	}

	/**
	 * Returns the fragment found before inflation, so it is null when the controller was not yet
	 * present.
	 */
	private static CastControllerFragment addCastControllerToRootView(@NonNull FragmentActivity activity) {
		CastControllerFragment castControllerFragment =
				(CastControllerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.cast_controller_fragment_container);

		// The drawer container is the preferred host; activities without it fall back to the
		// window content view.
		View rootView = activity.findViewById(R.id.drawer_fragment_container);
		if (rootView == null) {
			rootView = activity.findViewById(android.R.id.content);
		}

		// The layout is inflated only into a ViewGroup, and only if the controller fragment is
		// absent or not inflated from a layout, which keeps it from being added twice.
		if (rootView instanceof ViewGroup && (castControllerFragment == null || !castControllerFragment.isInLayout())) {
			LayoutInflater.from(activity).inflate(R.layout.cast_controller_layout, (ViewGroup) rootView, true);
		}
		return castControllerFragment;
	}

	private static boolean canAddCastControllerToLayout(@NonNull Context context) {
		// Google Play Services needed for setup of cast sdk.
		if (!Utils.areGooglePlayServicesAvailable(context)) {
			return false;
		}

		CastContext castContext = getCastContext(context);
		SessionManager sessionManager = castContext != null ? castContext.getSessionManager() : null;
		CastSession castSession = sessionManager != null ? sessionManager.getCurrentCastSession() : null;
		RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;

		// All five links must exist; a session with no current media item does not get a
		// controller.
		return castContext != null && sessionManager != null && castSession != null && remoteMediaClient != null
				&& remoteMediaClient.getCurrentItem() != null;
	}

	@Nullable
	private static CastSession getCastSession(@NonNull Context context) {
		CastContext castContext = getCastContext(context);
		SessionManager sessionManager = castContext != null ? castContext.getSessionManager() : null;
		return sessionManager != null
				? sessionManager.getCurrentCastSession()
				: null;
	}

	public static CastContext getCastContext(Context context) {
		CastContext castContext = null;
		try {
			// The application context is used so the shared instance is not tied to an activity.
			// If Play Services are missing, no attempt is made.
			if (context != null && Utils.areGooglePlayServicesAvailable(context.getApplicationContext())) {
				castContext = CastContext.getSharedInstance(context.getApplicationContext());
			}

		} catch (Exception e) {
			// Any exception from initialisation is logged and swallowed, and the method returns
			// null.
			Log.e(Utils.getLogTag(CastUtils.class, "getCastContext"), "Cannot get CastContext", e);
		}

		return castContext;
	}
}
