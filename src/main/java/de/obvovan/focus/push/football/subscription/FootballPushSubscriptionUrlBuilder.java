package de.obvovan.focus.push.football.subscription;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import de.obvovan.focus.R;
import de.obvovan.focus.push.PushProvider;
import de.obvovan.focus.push.PushUrlBuilder;
import de.obvovan.focus.sport_live.football.model.TickerMetaData;
import de.obvovan.focus.util.Sha1Util;
import de.obvovan.focus.util.StringUtils;

import java.util.Set;

/**
 * Utility class to build football specific URLs for push server calls.
 */
class FootballPushSubscriptionUrlBuilder extends PushUrlBuilder {
  private final Context context;
  private final SharedPreferences sharedPreferences;
  /**
   * Creates a new {@code FootballPushSubscriptionUrlBuilder}.
   *
   * @param context a valid reference to a Context
   */
  public FootballPushSubscriptionUrlBuilder(final Context context) {
    super(context);
    this.context = context;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  /**
   * Returns null when the device token or its derived token control is null or empty. Every build
   * method then returns null instead of a URL, so callers must check for null.
   */
  private Uri.Builder createBaseUriBuilder(String deviceToken, String pathSegment) {
    Uri.Builder uriBuilder = null;

    String tokenControl = getTokenControl(deviceToken);

    if (!StringUtils.isNullOrEmpty(deviceToken, tokenControl)) {
      // The path is the server base URL, then "/fol/eventPush", then the segment, for example
      // "<base>/fol/eventPush/event/subscribe".
      uriBuilder = Uri.parse(getServerBaseUrl() + "/fol/eventPush" + pathSegment).buildUpon();

      // device token and token control
      uriBuilder.appendQueryParameter("DEVICE_TOKEN", deviceToken);
      uriBuilder.appendQueryParameter("TOKEN_CONTROL", tokenControl);
    }
    return uriBuilder;
  }

  public String buildSubscribeEventUrl(String deviceToken, String eventId) {
    String url = null;

    Uri.Builder uriBuilder = createBaseUriBuilder(deviceToken, "/event/subscribe");
    if (uriBuilder != null) {
      // add the event id
      uriBuilder.appendQueryParameter("EVENT_ID", eventId);
      url = uriBuilder.build().toString();
    }
    return url;
  }

  public String buildUnsubscribeEventUrl(String deviceToken, String eventId) {
    String url = null;

    Uri.Builder uriBuilder = createBaseUriBuilder(deviceToken, "/event/unsubscribe");
    if (uriBuilder != null) {
      // add the event id
      uriBuilder.appendQueryParameter("EVENT_ID", eventId);
      url = uriBuilder.build().toString();
    }
    return url;
  }


  public String buildSubscribeTeamUrl(String deviceToken, String teamId) {
    String url = null;

    Uri.Builder uriBuilder = createBaseUriBuilder(deviceToken, "/team/subscribe");
    if (uriBuilder != null) {
      // add the team id
      uriBuilder.appendQueryParameter("TEAM_ID", teamId);
      url = uriBuilder.build().toString();
    }
    return url;
  }

  public String buildUnsubscribeTeamUrl(String deviceToken, String teamId) {
    String url = null;

    Uri.Builder uriBuilder = createBaseUriBuilder(deviceToken, "/team/unsubscribe");
    if (uriBuilder != null) {
      // add the team id
      uriBuilder.appendQueryParameter("TEAM_ID", teamId);
      url = uriBuilder.build().toString();
    }
    return url;
  }

  public String buildSubscriptionListUrl(String deviceToken) {
    String url = null;

    // The subscription list uses the "/event/list" path and sends only the two token parameters.
    Uri.Builder uriBuilder = createBaseUriBuilder(deviceToken, "/event/list");
    if (uriBuilder != null) {
      url = uriBuilder.build().toString();
    }
    return url;
  }

  /**
   * Also returns null when tickerMetaData is null. getCompetition() must not be null, since name()
   * is called on it.
   */
  public String buildTestPushUrl(String deviceToken, TickerMetaData tickerMetaData) {
    String url = null;

    Uri.Builder uriBuilder = createBaseUriBuilder(deviceToken, "/trigger");
    if (uriBuilder != null && tickerMetaData != null) {
      // add the event id
      uriBuilder.appendQueryParameter("EVENT_ID", tickerMetaData.getEventId());

      // add team home and team away, but swapped
      uriBuilder.appendQueryParameter("TEAM_HOME", tickerMetaData.getTeamAwayId());
      uriBuilder.appendQueryParameter("TEAM_AWAY", tickerMetaData.getTeamHomeId());

      // add some data to trigger a test push
      uriBuilder.appendQueryParameter("MESSAGE_TYPE", "4");
      // Fixed placeholder values. "T" is the SHA-1 of the same "TestTor" string that is sent as
      // EVENT_MESSAGE, so the two must change together.
      uriBuilder.appendQueryParameter("MESSAGE_BASE", "Team home name" + " - " + "Team away name");
      uriBuilder.appendQueryParameter("EVENT_MESSAGE", "TestTor");
      uriBuilder.appendQueryParameter("T", Sha1Util.calculateSha1("TestTor"));
      uriBuilder.appendQueryParameter("COMPETITION", tickerMetaData.getCompetition().name());
      // Math.random() lies in [0, 1), so the id ranges from 0 to 999, and repeats across calls are
      // possible.
      uriBuilder.appendQueryParameter("MESSAGE_ID", String.valueOf((int) (Math.random() * 1000))); // message id is a random number

      url = uriBuilder.build().toString();
    }
    return url;
  }

  public String buildSettingsUrl(String deviceToken) {
    String url = null;

    Uri.Builder uriBuilder = createBaseUriBuilder(deviceToken, "/settings");
    if (uriBuilder != null) {
      // The set of game event entry values the user has switched on; it is queried for each value
      // below.
      Set<String> gameEvents = PushProvider.getInstance().getFootballPushSubscriptionProvider().fetchCurrentUserGameEvents();
      // global push channel, e.g. the master switch for football push
      String enabledString = StringUtils.toNumeralBoolean(sharedPreferences.getBoolean(context.getString(R.string.key_push_football_global), false));
      uriBuilder.appendQueryParameter("ENABLED", enabledString);
      // all game events as push on/off switch
      String[] gameEventsPushValues = context.getResources().getStringArray(R.array.football_push_game_events_entry_values);
      String[] gameEventsPushParameters = context.getResources().getStringArray(R.array.football_push_game_events_push_parameters);
      for (int index = 0; index < gameEventsPushValues.length; index++) {
        // a game event is on/off, depending on the content of the game events set
        String gameEventString = StringUtils.toNumeralBoolean(gameEvents.contains(gameEventsPushValues[index]));

        uriBuilder.appendQueryParameter(gameEventsPushParameters[index], gameEventString);
      }
      // android related parameters last (to separate them from "application settings")
      uriBuilder.appendQueryParameter(ServerParameter.PLATFORM, ServerValue.ANDROID);
      url = uriBuilder.build().toString();
    }
    return url;
  }
}
