/*
 * Turns an incoming deep-link intent into the intent that should actually run, then starts it as a
 * service or an activity. handleIntent asks determineMatchingIntent for a target; that method
 * classifies the intent's data URI with FocusUriMatcher and hands it to one create* builder per
 * match code. Most builders read the same "src" query parameter to set the app start type and pack
 * their extras into a Bundle for IntentUtils. A URI that cannot be turned into a valid target
 * becomes a main-activity start with DEEP_LINKING_ERROR, with the URI attached when it came from
 * createRedirectIntent. The only shared state is the Context.
 */
package de.obvovan.focus.intent_filter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import dagger.hilt.android.EntryPointAccessors;

import de.obvovan.focus.MainActivity;
import de.obvovan.focus.custom_tab.CustomTabHelper;
import de.obvovan.focus.di.AppModule;
import de.obvovan.focus.layout.fragment_pager.BaseFragmentPagerActivity;
import de.obvovan.focus.util.url.FocusUrl;
import de.obvovan.focus.util.url.UrlUtils;
import de.obvovan.focus.overview.sub_ressort.SubRessortOverviewActivity;
import de.obvovan.focus.preferences.LoggingPrefs;
import de.obvovan.focus.push.ressort_push_iam.RessortArticleViewCounter;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;
import de.obvovan.focus.sport_live.football.FootballFormationActivity;
import de.obvovan.focus.tracking.AppStartType;
import de.obvovan.focus.tracking.firebase.DeepLinkCampaignTracker;
import de.obvovan.focus.ui.activity.NewsPushActivity;
import de.obvovan.focus.ui.activity.WebArticleActivity;
import de.obvovan.focus.util.LogUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.utils.UrlExtKt;

import java.util.List;
import java.util.Locale;

/**
 * Filters intent (see {@link FocusIntentFilter}) on the one hand and creates intent which either opens the activity
 *  for a given overview url or the view pager activity for a given article id.
 *  Also handles tracking code.
 *
 * If you add a new feature remember to handle it in {@link #determineMatchingIntent(Intent)}
 */
@SuppressWarnings("LocalCanBeFinal")
class IntentFilterManager {
	/**
	 * Used to build every intent, to query the package manager, to load classes for the view pager
	 * check and to start the final target.
	 */
	private final Context context;

	IntentFilterManager(Context context) {
		this.context = context;
	}

	/**
	 * The target is worked out before campaign tracking, so a RESSORT_PUSH_RESET link still resets
	 * its counter and is tracked even though it starts nothing. A target that resolves to a
	 * service is started only as a service and never reaches the activity branches.
	 */
	public void handleIntent(Intent intent) {
		final Intent matchingIntent = determineMatchingIntent(intent);

		DeepLinkCampaignTracker.trackUri(intent.getData());

		if (matchingIntent != null) {
			// resolveService returns null when no service matches, so any non-null result sends
			// the intent down the service path.
			boolean isIntentForService = context.getPackageManager().resolveService(matchingIntent, PackageManager.MATCH_DEFAULT_ONLY) != null;

			if (isIntentForService) {
				context.startService(matchingIntent);
				return;
			}

			// Reads back the start type extra that the builders put on their result. Only
			// GOOGLE_SEARCH and NEWS_PUSH_SETTINGS go through the start-type-aware overload; every
			// other type, and a missing extra, goes through startMatchingActivity.
			AppStartType appStartType = AppStartType.getByString(matchingIntent.getStringExtra(AppStartType.EXTRA_APP_START_TYPE));
			if (appStartType == AppStartType.GOOGLE_SEARCH || appStartType == AppStartType.NEWS_PUSH_SETTINGS) {
				IntentUtils.startActivity(appStartType, matchingIntent, context);
			}
			else {
				startMatchingActivity(matchingIntent);
			}
		}
	}

	/**
	 * Returns null only for RESSORT_PUSH_RESET. Every other path yields an intent, with unknown
	 * match codes and data-less intents falling back to the error start.
	 */
	private Intent determineMatchingIntent(Intent intent) {
		Uri uri = intent.getData();
		if (uri == null) {
			return createFallbackIntent();
		}

		int uriMatchCode = FocusUriMatcher.getInstance().match(uri);
		// The match code and URI are logged only when logging is enabled in the preferences.
		if (LoggingPrefs.isLoggingEnabled()) {
			String tag = LogUtils.getLogTag(this, "IntentFilterUriMatcher");
			Log.d(tag, uriMatchCode + " <- " + uri);
		}

		switch (uriMatchCode) {
			case FocusUriMatcher.OVERVIEW:
				return createOverviewIntent(uri);

			case FocusUriMatcher.ARTICLE_WEB:
				return createArticleIntentFromWeb(uri);

			case FocusUriMatcher.VIEW_PAGER:
				return createViewPagerIntent(uri);

			case FocusUriMatcher.ARTICLE:
			case FocusUriMatcher.ARTICLE_SHORT:
				return createArticleIntentFromLastPathSegment(uri);

			case FocusUriMatcher.CTF_ARTICLE:
				return createCtfArticleIntent(uri);

			case FocusUriMatcher.CUSTOM_TAB:
				// Custom tab links pass the Uri itself, while browser links below pass its string
				// form with a different last flag.
				return IntentUtils.createChromeCustomTabIntent(context, uri, false, false);

			case FocusUriMatcher.BROWSER_DOCUMENT:
			case FocusUriMatcher.BROWSER:
				// Browser links open in a custom tab when one is available, and otherwise in a
				// forced external browser.
				if (CustomTabHelper.canOpenInCustomTab()) {
					return IntentUtils.createChromeCustomTabIntent(context, uri.toString(), false, true);
				} else {
					return IntentUtils.createForceBrowserIntent(context, uri);
				}

			case FocusUriMatcher.FOOTBALL:
				return createFootballIntent(uri);

			case FocusUriMatcher.CTF_ARTICLE_SHORT:
				return createCtfArticleIntentFromLastPathSegment(uri);

			case FocusUriMatcher.RESSORT_OVERVIEW:
				return createRessortOverview(uri);

			case FocusUriMatcher.SUB_RESSORT_OVERVIEW:
				return createSpecialOverviewIntent(uri);

			case FocusUriMatcher.NEWS_PUSH_SETTINGS:
				return subscribeToPushEventAndReturnIntent(uri, AppStartType.NEWS_PUSH_SETTINGS);

			case FocusUriMatcher.RESSORT_PUSH_RESET:
				// Handled entirely as a side effect; the null result makes handleIntent skip the
				// start step.
				RessortArticleViewCounter.INSTANCE.resetCounter(uri);
				return null;

			default:
				return createFallbackIntent();
		}
	}

	/**
	 * The topic is upper-cased with Locale.ROOT, so "sport" always becomes "SPORT" whatever the
	 * device locale is. The NewsPushActivity intent is returned whether or not a "subscribe"
	 * parameter was present.
	 */
	Intent subscribeToPushEventAndReturnIntent(Uri uri, AppStartType appStartType) {
		String pushEvent = uri.getQueryParameter("subscribe");

		if (pushEvent != null) {
			// The push notification manager is fetched through a Hilt entry point on the
			// application, because this class has no injected fields.
			AppModule.PushNotificationManagerEntryPoint entryPoint = EntryPointAccessors.fromApplication(context, AppModule.PushNotificationManagerEntryPoint.class);

			entryPoint.getPushNotificationManager().subscribeToTopic(pushEvent.toUpperCase(Locale.ROOT));
		}

		Intent intent = new Intent(context, NewsPushActivity.class);
		intent.putExtra(AppStartType.EXTRA_APP_START_TYPE, appStartType.toString());
		return intent;
	}

	/**
	 * Package-private, so handleIntent's default branch runs through this single method.
	 */
	void startMatchingActivity(Intent matchingIntent) {
		IntentUtils.startActivity(context, matchingIntent);
	}

	private Intent createArticleIntentFromWeb(Uri uri) {
		// A URL with no parsable article id yields -1, which createArticleIntentFromId turns into
		// a redirect.
		long articleId = UrlUtils.parseArticleIdFromUrl(uri.toString(), -1);
		return createArticleIntentFromId(uri, articleId);
	}

	private Intent createCtfArticleIntent(Uri uri) {
		String ctfArticleId = UrlUtils.parseCtfArticleIdFromUrl(uri.toString());
		return createCtfArticleIntentFromId(uri, ctfArticleId, false);
	}

	private Intent createArticleIntentFromLastPathSegment(Uri uri) {
		//The articleId is the last path segment in the url
		long articleId = Utils.parseInt(uri.getLastPathSegment(), -1);
		// For example, a last segment of "12345" gives id 12345. A missing or non-numeric segment
		// gives -1 and so a redirect.
		return createArticleIntentFromId(uri, articleId);
	}

	private Intent createCtfArticleIntentFromLastPathSegment(Uri uri) {
		String ctfArticleId = uri.getLastPathSegment();
		// A URI with no last segment becomes "", which counts as blank and is redirected.
		return createCtfArticleIntentFromId(uri, ctfArticleId == null ? "" : ctfArticleId, true);
	}

	/**
	 * -1 is the sentinel for "no id". For an app-scheme link with id 12345, the default URL
	 * becomes the ID_TO_ARTICLE URL followed by "_id_12345.html". Web links keep their own URL.
	 */
	private Intent createArticleIntentFromId(Uri uri, long articleId) {
		if (articleId == -1) {
			return createRedirectIntent(uri);
		}

		String srcParamValue = getSrcQueryParam(uri);

		final Bundle articleIntentExtras = new Bundle();
		final AppStartType appStartType = getAppStartTypeFromQueryParam(srcParamValue);

		if (appStartType == AppStartType.EXTERNAL) {
			articleIntentExtras.putString("de.obvovan.focus.extra.EXTRA_APP_START_TYPE_URI", uri.toString());
		}

		articleIntentExtras.putString(AppStartType.EXTRA_APP_START_TYPE, appStartType.toString());

		// getQueryParameter is only valid on hierarchical URIs, so opaque URIs are treated as
		// having no testUrl.
		String testUrl = uri.isHierarchical() ? uri.getQueryParameter("testUrl") : null;
		String defaultUrl = FocusUriMatcher.APP_SCHEME.equals(uri.getScheme()) ? FocusUrl.ID_TO_ARTICLE.getUrlString() + "_id_" + articleId + ".html" : uri.toString();

		// Fall back to defaultUrl (an app link's article url is built from its id) when testUrl wasn't set or is on another host
		String url = testUrl != null && isArticleHostUrl(testUrl) ? testUrl : defaultUrl;

		// The untouched incoming URI, with any UTM parameters, is kept alongside the rewritten
		// article URL.
		articleIntentExtras.putString("de.obvovan.focus.extra.PAGE_APP_URL_WITH_UTM_PARAMETERS", uri.toString());

		String className = WebArticleActivity.class.getName();
		// The incoming URI's query parameters are appended to the chosen URL, so a testUrl also
		// receives the deep link's parameters.
		String properUrl = UrlExtKt.appendQueryParamsFrom(Uri.parse(url), uri).toString();
		articleIntentExtras.putString(WebArticleActivity.Companion.getEXTRA_URL_KEY(), properUrl);
		return IntentUtils.createDeepLinkingStartIntent(context, className, articleIntentExtras);
	}

	/**
	 * The host comparison ignores case. A URL with no host, such as a relative one, is never
	 * accepted.
	 */
	private boolean isArticleHostUrl(String url) {
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(FocusUrl.ID_TO_ARTICLE.getUrlString()).getHost());
	}

	/**
	 * With redirectUrlNeedsReconstruction, id "abc" gives the ID_TO_ARTICLE URL followed by
	 * "_abc.html". Unlike numeric ids there is no "_id_" infix. Without it, the incoming URI is
	 * the article URL.
	 */
	private Intent createCtfArticleIntentFromId(Uri uri, String articleId, boolean redirectUrlNeedsReconstruction) {
		if(articleId.isBlank()) {
			return createRedirectIntent(uri);
		}

		final Bundle articleIntentExtras = new Bundle();
		String defaultUrl = uri.toString();
		String url = redirectUrlNeedsReconstruction ? FocusUrl.ID_TO_ARTICLE.getUrlString() + "_" + articleId + ".html" : defaultUrl;

		// Carry the query parameters of the requested uri over to the article url
		String properUrl = UrlExtKt.appendQueryParamsFrom(Uri.parse(url), uri).toString();

		String srcParamValue = getSrcQueryParam(uri);
		final AppStartType appStartType = getAppStartTypeFromQueryParam(srcParamValue);

		if (appStartType == AppStartType.EXTERNAL) {
			articleIntentExtras.putString("de.obvovan.focus.extra.EXTRA_APP_START_TYPE_URI", uri.toString());
		}
		articleIntentExtras.putString(AppStartType.EXTRA_APP_START_TYPE, appStartType.toString());

		articleIntentExtras.putString(WebArticleActivity.Companion.getEXTRA_URL_KEY(), properUrl);
		String className = WebArticleActivity.class.getName();
		return IntentUtils.createDeepLinkingStartIntent(context, className, articleIntentExtras);
	}

	/**
	 * No src gives GOOGLE_SEARCH, and exactly "foltn" (case-sensitive) gives FOL_TN. Any other
	 * value, including an empty one, gives EXTERNAL. The other builders in this class do not check
	 * for "foltn", so there any src means EXTERNAL.
	 */
	private AppStartType getAppStartTypeFromQueryParam(String srcParamValue) {
		if (srcParamValue == null)
			return AppStartType.GOOGLE_SEARCH;
		if (srcParamValue.equals("foltn"))
			return AppStartType.FOL_TN;
		return AppStartType.EXTERNAL;
	}

	/**
	 * The extras are filled before the ressort is validated. An unknown name (Ressorts.NONE) still
	 * gets its name looked up, but then those extras are dropped in favour of a redirect.
	 */
	private Intent createRessortOverview(Uri uri) {
		Ressorts ressort = Ressorts.getByRessortName(uri.getLastPathSegment());

		final Bundle articleIntentExtras = new Bundle();
		articleIntentExtras.putString("de.obvovan.focus.extra.PAGE_APP_URL_WITH_UTM_PARAMETERS", uri.toString());

		String srcParamValue = getSrcQueryParam(uri);
		final AppStartType appStartType;

		if(srcParamValue == null) {
			appStartType = AppStartType.GOOGLE_SEARCH;
		} else {
			appStartType = AppStartType.EXTERNAL;
			articleIntentExtras.putString("de.obvovan.focus.extra.EXTRA_APP_START_TYPE_URI", uri.toString());
		}

		articleIntentExtras.putString(AppStartType.EXTRA_APP_START_TYPE, appStartType.toString());
		articleIntentExtras.putString(Ressorts.INTENT_EXTRA_RESSORT_NAME, ressort.getRessortName());

		if (ressort == Ressorts.NONE) {
			return createRedirectIntent(uri);
		}

		Class<MainActivity> activityClass = MainActivity.class;
		return IntentUtils.createDeepLinkingStartIntent(context, activityClass, articleIntentExtras);
	}

	/**
	 * No validation happens here, so every SUB_RESSORT_OVERVIEW match opens
	 * SubRessortOverviewActivity with the full URI under "EXTRA_KEY_URL".
	 */
	private Intent createSpecialOverviewIntent(Uri uri) {
		final Bundle articleIntentExtras = new Bundle();

		articleIntentExtras.putString("de.obvovan.focus.extra.PAGE_APP_URL_WITH_UTM_PARAMETERS", uri.toString());

		String srcParamValue = getSrcQueryParam(uri);
		final AppStartType appStartType;

		if(srcParamValue == null) {
			appStartType = AppStartType.GOOGLE_SEARCH;
		} else {
			appStartType = AppStartType.EXTERNAL;
			articleIntentExtras.putString("de.obvovan.focus.extra.EXTRA_APP_START_TYPE_URI", uri.toString());
		}

		articleIntentExtras.putString(AppStartType.EXTRA_APP_START_TYPE, appStartType.toString());
		articleIntentExtras.putString("EXTRA_KEY_URL", uri.toString());

		Class<? extends SubRessortOverviewActivity> subRessortOverviewActivityClass = SubRessortOverviewActivity.class;
		return IntentUtils.createDeepLinkingStartIntent(context, subRessortOverviewActivityClass, articleIntentExtras);
	}

	/**
	 * The first path segment selects the sport type, and the second selects formation, live ticker
	 * or a named pager page. For example, segments ["x", "formation"] with ?id=42 open the
	 * formation screen for match 42. Fewer than two segments, or a formation or ticker link
	 * without an id, fall back to the error start.
	 */
	private Intent createFootballIntent(Uri uri) {
		Intent matchingIntent = null;
		List<String> pathSegments = uri.getPathSegments();

		if (pathSegments != null && pathSegments.size() >= 1) {
			SportLiveType sportLiveType = IntentUtils.getSportLiveTypeFromPathSegment(pathSegments.get(0));

			if (pathSegments.size() >= 2) {
				String playingFieldPath = pathSegments.get(1);

				switch (playingFieldPath) {
					case "formation":
						String matchId = uri.getQueryParameter("id");
						if( matchId != null ) {
							matchingIntent = createFootballFormationIntent(sportLiveType, matchId);
						}
						break;

					case "live-ticker":
						String liveTickerEventId = uri.getQueryParameter("id");
						if (liveTickerEventId != null) {
							matchingIntent = createLiveTickerIntent(sportLiveType, liveTickerEventId);
						}
						break;

					default:
						// Any other second segment is treated as a page name and mapped to a pager
						// position for the sport's main activity.
						matchingIntent = createFootballViewPagerIntent(sportLiveType, playingFieldPath);
						break;
				}
			}
		}

		if (matchingIntent != null) {
			return matchingIntent;
		} else {
			return createFallbackIntent();
		}
	}

	private Intent createFootballViewPagerIntent(SportLiveType sportLiveType, String sportViewPathSegment) {
		String activityClassName = IntentUtils.getMainActivityClassNameFromSportTypePathSegment(sportLiveType);
		int viewPagerPosition = IntentUtils.getFootballViewPagerPositionFromPathSegment(sportViewPathSegment);
		Bundle activityExtras = new Bundle();

		activityExtras.putInt(BaseFragmentPagerActivity.EXTRA_VIEW_PAGER_ACTIVITY_INITIAL_PAGE_INDEX, viewPagerPosition);
		return IntentUtils.createDeepLinkingStartIntent(context, activityClassName, activityExtras);
	}

	private Intent createLiveTickerIntent(SportLiveType sportLiveType, String liveTickerEventId) {
		// A null class means this sport type has no live ticker, which the check below turns into
		// the fallback.
		Class liveTickerClass = IntentUtils.getLiveTickerClassNameFromSportLiveTypePathSegment(sportLiveType);
		Bundle extras = new Bundle();

		extras.putString(BaseFootballTickerActivity.INTENT_EXTRA_EVENT_ID, liveTickerEventId);

		// No ticker for this sport type: open the main activity with a deep linking error
		if( liveTickerClass == null ) {
			return createFallbackIntent();
		}

		return IntentUtils.createDeepLinkingStartIntent(context, liveTickerClass, extras);
	}

	private Intent createFootballFormationIntent(SportLiveType sportLiveType, String eventId) {
		String activityClassName = FootballFormationActivity.class.getName();
		Bundle activityExtras = new Bundle();

		activityExtras.putString(FootballFormationActivity.EXTRA_MATCH_ID, eventId);
		// The sport type travels as a Serializable extra so the formation screen receives the enum
		// itself.
		activityExtras.putSerializable(FootballFormationActivity.EXTRA_SPORT_LIVE_TYPE, sportLiveType);

		return IntentUtils.createDeepLinkingStartIntent(context, activityClassName, activityExtras);
	}

	/**
	 * "pos" defaults to 0 when absent, non-numeric or on an opaque URI, so ?pos=2 opens page index
	 * 2. A negative position, an empty class name or a class outside BaseFragmentPagerActivity
	 * redirects instead of starting.
	 */
	private Intent createViewPagerIntent(Uri uri) {
		int position = 0;
		if (uri.isHierarchical()) {
			position = Utils.parseInt(uri.getQueryParameter("pos"), 0);
		}
		String className = uri.getLastPathSegment();

		if (TextUtils.isEmpty(className) || position < 0 || !isViewPagerActivity(className)) {
			return createRedirectIntent(uri);
		}

		final Bundle articleIntentExtras = new Bundle();

		String srcParamValue = getSrcQueryParam(uri);
		final AppStartType appStartType;

		if(srcParamValue == null) {
			appStartType = AppStartType.GOOGLE_SEARCH;
		} else {
			appStartType = AppStartType.EXTERNAL;
			articleIntentExtras.putString("de.obvovan.focus.extra.EXTRA_APP_START_TYPE_URI", uri.toString());
		}

		articleIntentExtras.putString(AppStartType.EXTRA_APP_START_TYPE, appStartType.toString());

		articleIntentExtras.putInt(BaseFragmentPagerActivity.EXTRA_VIEW_PAGER_ACTIVITY_INITIAL_PAGE_INDEX, position);
		return IntentUtils.createDeepLinkingStartIntent(context, className, articleIntentExtras);

	}

	private boolean isViewPagerActivity(String className) {
		try {
			// Passing false to Class.forName loads the class without running its static
			// initialisers. Unknown names and linkage failures both count as "not a pager
			// activity".
			return BaseFragmentPagerActivity.class.isAssignableFrom(Class.forName(className, false, context.getClassLoader()));
		} catch (ClassNotFoundException | LinkageError e) {
			return false;
		}
	}

	/**
	 * Opaque URIs cannot be queried with getQueryParameter, so they are reported as having no src.
	 */
	private String getSrcQueryParam(Uri uri) {
		String srcParamValue = null;

		if (uri.isHierarchical()) {
			srcParamValue = uri.getQueryParameter("src");
		}

		return srcParamValue;
	}

	/**
	 * The last segment passes when it is null, "home", a TEST or ESCENIC_TEST ressort, or a real
	 * ressort. Anything else redirects. The raw segment, which may be null, is what goes into the
	 * ressort-name extra.
	 */
	private Intent createOverviewIntent(Uri uri) {
		String className = uri.getLastPathSegment();
		Ressorts ressort = Ressorts.getByRessortName(className);

		if (className != null && !"home".equals(className) && ressort != Ressorts.TEST && ressort != Ressorts.ESCENIC_TEST && !ressort.isRealRessort()) {
			return createRedirectIntent(uri);
		}

		final Bundle articleIntentExtras = new Bundle();

		String srcParamValue = getSrcQueryParam(uri);
		final AppStartType appStartType;

		if(srcParamValue == null) {
			appStartType = AppStartType.GOOGLE_SEARCH;
		} else {
			appStartType = AppStartType.EXTERNAL;
			articleIntentExtras.putString("de.obvovan.focus.extra.EXTRA_APP_START_TYPE_URI", uri.toString());
		}

		articleIntentExtras.putString(AppStartType.EXTRA_APP_START_TYPE, appStartType.toString());
		articleIntentExtras.putString(Ressorts.INTENT_EXTRA_RESSORT_NAME, className);

		return IntentUtils.createDeepLinkingStartIntent(context, MainActivity.class, articleIntentExtras);
	}

	/**
	 * This carries only the error start type, while createRedirectIntent below also attaches the
	 * rejected URI.
	 */
	private Intent createFallbackIntent() {
		return IntentUtils.createStartMainIntent(context, AppStartType.DEEP_LINKING_ERROR);
	}

	private Intent createRedirectIntent(Uri uri) {
		Intent intent = IntentUtils.createStartMainIntent(context, AppStartType.DEEP_LINKING_ERROR);
		intent.putExtra("de.obvovan.focus.extra.EXTRA_APP_START_TYPE_URI", uri.toString());
		return intent;
	}
}
