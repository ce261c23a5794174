/*
 * Base screen for a football live ticker. onCreate reads the round, event id and optional calendar
 * event from the arguments, createRequest asks for TickerData for that event, and onResponse turns
 * the reply into recycler items. A reply that fails isValidTicker only reveals the missing-data
 * text. A valid reply first attaches the bell subscription handler fragment, then builds the list,
 * and finally records a page view. The missing-data view is looked up in onCreateView, so a
 * response is expected only after the view exists. Subclasses decide whether subscription is
 * enabled and how the live result row looks, and may change the tracked view type.
 */
package de.obvovan.focus.sport_live.football;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;

import de.obvovan.focus.R;
import de.obvovan.focus.domain.model.CompetitionType;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.push.football.notification.FootballNotificationDelegationIntentService;
import de.obvovan.focus.push.football.subscription.FootballBellMenuItemHandlerFragment;
import de.obvovan.focus.sport_live.BaseSportLiveListViewFragment;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.model.team.TeamEntity;
import de.obvovan.focus.sport_live.football.model.ticker.EventEntity;
import de.obvovan.focus.sport_live.football.model.ticker.EventMessageType;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;
import de.obvovan.focus.sport_live.football.model.ticker.GameStatus;
import de.obvovan.focus.sport_live.football.model.ticker.TickerData;
import de.obvovan.focus.sport_live.football.model.ticker.TickerMetaData;
import de.obvovan.focus.tracking.Launchable;
import de.obvovan.focus.tracking.PageViewTrackingData;
import de.obvovan.focus.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public abstract class BaseFootballTickerFragment
    extends BaseSportLiveListViewFragment
    implements Response.Listener<TickerData>
{
  /**
   * Argument keys read by initDataFromArgument; code that builds this fragment's arguments must
   * put values under these same keys.
   */
  static final String ARGUMENT_TICKER_ROUND = "ARGUMENT_TICKER_ROUND";
  static final String ARGUMENT_TICKER_EVENT_ID = "ARGUMENT_TICKER_EVENT_ID";
  static final String ARGUMENT_CALENDAR_EVENT = "ARGUMENT_CALENDAR_EVENT";
  private TextView missingDataTextView;
  /**
   * Starts as the parcelable from the arguments and is replaced on each valid response by one
   * built from the game, so the calendar menu item uses the latest game data.
   */
  private CalendarEvent calendarEvent;
  /**
   * Round from the arguments, 1 when the key is absent; setTicker passes it to Utils.parseInt
   * together with the game's round string and hands the result to createLiveResultItem.
   */
  private int round;
  private String eventId;

  @Override
  @LayoutRes
  protected final int getFragmentLayoutId()
  {
    return R.layout.fragment_football_ticker;
  }

  @Override
  protected final int getListViewId()
  {
    return R.id.list_view_ticker_container;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Reads the arguments first so round, eventId and calendarEvent are set for later steps;
    // setHasOptionsMenu enables the calendar item handled in onOptionsItemSelected.
    initDataFromArgument();
    setHasOptionsMenu(true);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    // The missing-data text is only looked up when the base class returned a view; onResponse
    // relies on it being set.
    if (rootView != null)
    {
      missingDataTextView = rootView.findViewById(R.id.text_view_missing_data);
    }
    return rootView;
  }

  @Override
  public final void onResponse(TickerData tickerData)
  {
    // These superclass hooks run for every reply, valid or not, before validation.
    super.onResponseReceived();
    super.addAndLoadAd();

    // When any check in isValidTicker fails, the missing-data text is shown and no subscription
    // handler, list items or tracking are produced.
    if (!isValidTicker(tickerData))
    {
      missingDataTextView.setVisibility(View.VISIBLE);
      return;
    }
    // The handler fragment is added first, then the list is built, then tracking runs.
    initSubscriptionFragment(tickerData);
    setTicker(tickerData);

    handleTracking(tickerData);
  }

  @Override
  protected GsonRequest<TickerData> createRequest()
  {
    // This fragment is passed for both callback parameters, so replies arrive in onResponse.
    return new TickerData.Request(getSportLiveType(), eventId, this, this);
  }

  protected abstract boolean isSubscriptionEnabled();

  /**
   * Builds the tracking path as category/viewType/Home-Away_date; with teams named A and B, game
   * date D and the default view type it gives category/live-ticker/A-B_D. The UnknownTeam and N/A
   * fallbacks only show up when game or teams are null, which onResponse has already ruled out.
   */
  private void handleTracking(TickerData tickerData)
  {
    String gameDate = "N/A";
    TeamEntity teamHome = null;
    TeamEntity teamAway = null;
    GameEntity game = tickerData.getGame();
    if (game != null)
    {
      teamHome = game.getTeamHome();
      teamAway = game.getTeamAway();
      gameDate = game.getDate();
    }
    String teamHomeName = (teamHome != null ? teamHome.getName() : "UnknownTeam");
    String teamAwayName = (teamAway != null ? teamAway.getName() : "UnknownTeam");
    String matchTrackingName = teamHomeName + "-" + teamAwayName + "_" + gameDate;
    String category = getSportLiveType().getCategory();
    String trackingPath = category + "/" + getViewType() + "/" + matchTrackingName;
    PageViewTrackingData pageViewTrackingDataCopy = getPageViewTrackingData();
    // Builds and sends only when the tracking data reports it still needs to; the host activity
    // must implement Launchable or the cast below throws.
    if (pageViewTrackingDataCopy.needsToBeBuiltOrTracked())
    {
      pageViewTrackingDataCopy
          .setSportLiveData(Utils.getClassOf(this), category, trackingPath)
          .putOptionalAppStartData((Launchable) getActivity())
          .build()
          .track();
    }
  }

  /**
   * Default middle segment of the tracking path; subclasses may override it.
   */
  protected String getViewType()
  {
    return "live-ticker";
  }

  /**
   * Without arguments the fields keep their defaults (round 0, eventId and calendarEvent null);
   * with arguments but no round key, round becomes 1.
   */
  private void initDataFromArgument()
  {
    Bundle arguments = getArguments();
    if (arguments != null)
    {
      round = arguments.getInt(ARGUMENT_TICKER_ROUND, 1);
      eventId = arguments.getString(ARGUMENT_TICKER_EVENT_ID);
      calendarEvent = arguments.getParcelable(ARGUMENT_CALENDAR_EVENT);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Only the calendar menu item is handled here; every other item goes to the superclass.
    if (item.getItemId() == R.id.menu_create_calendar_event)
    {
      addCalendarEvent();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Before the first valid response this uses the event from the arguments; when there is none, a
   * short toast is shown instead.
   */
  private void addCalendarEvent()
  {
    if (calendarEvent != null)
    {
      calendarEvent.addToCalendar(getActivity());
    }
    else
    {
      Toast.makeText(activity, "Diese Aktion ist momentan nicht möglich", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Adds the bell handler as a tagged fragment without a view. The tag lookup keeps repeated
   * responses from adding a second one. Nothing happens when no fragment manager is available.
   */
  private void initSubscriptionFragment(TickerData tickerData)
  {
    FragmentManager fragmentManager = getFragmentManager();
    if (fragmentManager != null)
    {
      FootballBellMenuItemHandlerFragment footballBellMenuItemHandler = (FootballBellMenuItemHandlerFragment)
          fragmentManager.findFragmentByTag(FootballBellMenuItemHandlerFragment.FRAGMENT_TAG);

      if (footballBellMenuItemHandler == null)
      {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        String footballSubscriptionButtonFragmentClassName = FootballBellMenuItemHandlerFragment.class.getName();
        Bundle footballSubscriptionButtonFragmentArguments = new Bundle();
        footballSubscriptionButtonFragmentArguments.putParcelable("ARGUMENT_TICKER_META_DATA",
            TickerMetaData.createFromGame(tickerData.getGame()));
        footballSubscriptionButtonFragmentArguments.putBoolean("ARGUMENT_SUBSCRIPTION_ENABLED",
            isSubscriptionEnabled());
        footballBellMenuItemHandler = (FootballBellMenuItemHandlerFragment) Fragment.instantiate(getActivity(),
            footballSubscriptionButtonFragmentClassName, footballSubscriptionButtonFragmentArguments);

        fragmentTransaction.add(footballBellMenuItemHandler, FootballBellMenuItemHandlerFragment.FRAGMENT_TAG);
        // commitAllowingStateLoss lets the add go through even when the reply arrives after the
        // host saved its state, where a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
      }
    }
  }

  /**
   * Items come in this order: the game-beginning header, the live result row, then, for started
   * games, a goals block, a cards block, the formation button and one big item per event. Before
   * the match only the formation button and the big events follow. Nothing is built when the game
   * is null.
   */
  private void setTicker(TickerData tickerData)
  {
    missingDataTextView.setVisibility(View.GONE);
    GameEntity game = tickerData.getGame();
    if (game != null)
    {
      calendarEvent = CalendarEvent.createCalendarEvent(game);
      // The round used for the live result row is parsed from the game's round string, with the
      // current round passed as the second argument.
      round = Utils.parseInt(tickerData.getGame().getRound(), round);

      List<RecyclerItem> recyclerItems = new ArrayList<>();

      Date timestampDate;
      // A non-positive timestamp falls back to the current time for the header.
      if (game.getTimestamp() > 0)
      {
        timestampDate = new Date(game.getTimestamp());
      }
      else
      {
        timestampDate = new Date();
      }
      recyclerItems.add(new FootballLiveResultGameBeginningView.Item(timestampDate, getGameMinute(tickerData)));

      GameStatus gameStatus = game.getGameStatus();
      recyclerItems.add(createLiveResultItem(game, round, View.VISIBLE));

      List<EventEntity> events = tickerData.getEvents();

      // Small-event blocks are only built for statuses other than PRE_MATCH.
      if (gameStatus != GameStatus.PRE_MATCH)
      {
        String teamIdHome = null;
        String teamIdAway = null;

        TeamEntity teamHome = game.getTeamHome();
        if (teamHome != null)
        {
          teamIdHome = teamHome.getId();
        }
        TeamEntity teamAway = game.getTeamAway();
        if (teamAway != null)
        {
          teamIdAway = teamAway.getId();
        }

        // Goals, penalty-shootout goals and own goals share one two-column block.
        addSmallEvents(
            events,
            new SmallEventFilter(
                teamIdHome, teamIdAway,
                EventMessageType.GOAL_MESSAGE,
                EventMessageType.PENALTY_SHOOTING_GOAL_MESSAGE,
                EventMessageType.SELF_GOAL_MESSAGE),
            recyclerItems);

        // Yellow-red, yellow and red cards form a second block, placed after the goals block.
        addSmallEvents(
            events,
            new SmallEventFilter(teamIdHome, teamIdAway,
                EventMessageType.YELLOW_RED_MESSAGE,
                EventMessageType.YELLOW_MESSAGE,
                EventMessageType.RED_MESSAGE),
            recyclerItems);

        // The formation button needs an event id and both teams; without them it is left out.
        if (eventId != null && game.getTeamHome() != null && game.getTeamAway() != null)
        {
          recyclerItems.add(new FootballFormationButton.Item(eventId, getSportLiveType(),
              game.getTeamHome().getName(), game.getTeamAway().getName(), getIntentFlag()));
        }

        addBigEvents(events, recyclerItems);
      }
      else
      {
        if (eventId != null && game.getTeamHome() != null && game.getTeamAway() != null)
        {
          recyclerItems.add(new FootballFormationButton.Item(eventId, getSportLiveType(),
              game.getTeamHome().getName(), game.getTeamAway().getName(), getIntentFlag()));
        }

        addBigEvents(events, recyclerItems);
      }

      // Items are added to the adapter's existing contents, and the adapter is attached only when
      // the recycler view exists.
      getAdapter().addItems(recyclerItems);
      if (getRecyclerView() != null)
      {
        getRecyclerView().setAdapter(getAdapter());
      }
    }
  }

  /**
   * The banner extra is checked before the push extra, so an intent carrying both yields the
   * banner flag; with neither, null is passed on to the formation button.
   */
  private String getIntentFlag()
  {
    if (activity.getIntent().hasExtra(BaseFootballTickerActivity.INTENT_FLAG_OPENED_FROM_BANNER_FLAG))
    {
      return BaseFootballTickerActivity.INTENT_FLAG_OPENED_FROM_BANNER_FLAG;
    }
    else if (activity.getIntent().hasExtra(FootballNotificationDelegationIntentService
        .INTENT_FLAG_OPENED_FROM_PUSH))
    {
      return FootballNotificationDelegationIntentService.INTENT_FLAG_OPENED_FROM_PUSH;
    }
    return null;
  }

  protected abstract FootballLiveResultView.Item createLiveResultItem(GameEntity game, int round, int visibility);

  /**
   * Returns the minute of the first event in the list as delivered, or null when the status is
   * null or there are no events.
   */
  private String getGameMinute(TickerData tickerData)
  {
    GameStatus gameStatus = tickerData.getGame().getGameStatus();
    if (gameStatus != null && !tickerData.getEvents().isEmpty())
    {
      EventEntity firstEntity = tickerData.getEvents().get(0);
      return firstEntity.getMinute();
    }
    return null;
  }

  /**
   * Adds one big item per event in list order, with no filtering by type.
   */
  private void addBigEvents(List<EventEntity> events, List<RecyclerItem> recyclerItems)
  {
    for (EventEntity eventEntity : events)
    {
      recyclerItems.add(new FootballTickerBigEventView.Item(eventEntity));
    }
  }

  /**
   * Pairs home and away events row by row: home goals [h1, h2] and away goals [a1] give the rows
   * (h1, a1) and (h2, empty). Each side reads "minute player", with a missing minute or player
   * replaced by an empty string. A container item is added only when at least one row was made,
   * and the return value reports that.
   */
  private boolean addSmallEvents(@NonNull List<EventEntity> events, SmallEventFilter smallEventFilter, List<RecyclerItem> recyclerItems)
  {
    List<FootballTickerSmallEventView.Item> footballTickerSmallEventViewItems = new ArrayList<>();
    List<EventEntity> homeEvents = filterEvents(events, smallEventFilter.messageTypes, smallEventFilter.teamIdHome);
    List<EventEntity> awayEvents = filterEvents(events, smallEventFilter.messageTypes, smallEventFilter.teamIdAway);
    Iterator<EventEntity> homeEventIterator = homeEvents.iterator();
    Iterator<EventEntity> awayEventIterator = awayEvents.iterator();

    boolean hit = false;
    while (homeEventIterator.hasNext() || awayEventIterator.hasNext())
    {
      EventEntity homeEvent = null;
      EventEntity awayEvent = null;
      if (homeEventIterator.hasNext())
      {
        homeEvent = homeEventIterator.next();
      }
      if (awayEventIterator.hasNext())
      {
        awayEvent = awayEventIterator.next();
      }
      String homeText = null;
      String awayText = null;
      EventMessageType homeEventMessageType = null;
      EventMessageType awayEventMessageType = null;
      if (homeEvent != null)
      {
        String homeMinute = homeEvent.getMinute() != null ? homeEvent.getMinute() : "";
        String homePlayer = homeEvent.getPlayer() != null ? homeEvent.getPlayer() : "";
        homeText = homeMinute + " " + homePlayer;
        homeEventMessageType = homeEvent.getMessageType();
      }
      if (awayEvent != null)
      {
        String awayMinute = awayEvent.getMinute() != null ? awayEvent.getMinute() : "";
        String awayPlayer = awayEvent.getPlayer() != null ? awayEvent.getPlayer() : "";
        awayText = awayMinute + " " + awayPlayer;
        awayEventMessageType = awayEvent.getMessageType();
      }
      footballTickerSmallEventViewItems.add(new FootballTickerSmallEventView.Item(homeEventMessageType,
          awayEventMessageType, homeText, awayText));
      hit = true;
    }

    if (hit)
    {
      recyclerItems.add(new FootballTickerSmallEventContainerView.Item(footballTickerSmallEventViewItems));
    }

    return hit;
  }

  /**
   * Keeps, in original order, the events whose team id equals teamId and whose message type is in
   * messageTypes. A null teamId or type array gives an empty list, so that side's column stays
   * empty.
   */
  private List<EventEntity> filterEvents(@NonNull List<EventEntity> events, EventMessageType[] messageTypes, String teamId)
  {
    List<EventEntity> filteredEvents = new ArrayList<>();
    if (messageTypes != null && teamId != null && events != null)
    {
      for (EventEntity eventEntity : events)
      {
        if (teamId.equals(eventEntity.getTeamId()))
        {
          for (EventMessageType messageType : messageTypes)
          {
            if (messageType == eventEntity.getMessageType())
            {
              filteredEvents.add(eventEntity);
            }
          }
        }
      }
    }
    return filteredEvents;
  }

  /**
   * Bundles the two team ids with the message types that one small-event block shows.
   */
  private static class SmallEventFilter
  {
    private EventMessageType[] messageTypes;
    private String teamIdAway;
    private String teamIdHome;

    SmallEventFilter(String teamIdHome, String teamIdAway, EventMessageType... messageTypes)
    {
      this.messageTypes = messageTypes;
      this.teamIdAway = teamIdAway;
      this.teamIdHome = teamIdHome;
    }
  }

  /**
   * Requires a game with non-empty events, a status, a date, a time and both teams with ids; if
   * any part is null or empty, the ticker is invalid.
   */
  private boolean isValidTicker(TickerData tickerEntity)
  {
    return
        tickerEntity != null &&
        tickerEntity.getGame() != null &&
        !tickerEntity.getEvents().isEmpty() &&
        tickerEntity.getGame().getGameStatus() != null &&
        tickerEntity.getGame().getDate() != null &&
        tickerEntity.getGame().getTime() != null &&
        tickerEntity.getGame().getTeamHome() != null &&
        tickerEntity.getGame().getTeamAway() != null &&
        tickerEntity.getGame().getTeamHome().getId() != null &&
        tickerEntity.getGame().getTeamAway().getId() != null;
  }

  /**
   * Maps the INTENT_COMPETITION_TYPE_EXTRA value: CLUB_WORLD_CUP and WOMEN_EUROPEAN_CHAMPIONSHIP
   * get their own type, while a missing value or any other competition falls back to CHAMPIONSHIP.
   * args must not be null.
   */
  public SportLiveType getSportLiveTypeFromArgs(Bundle args)
  {
    CompetitionType competitionType = (CompetitionType) args.getSerializable("INTENT_COMPETITION_TYPE_EXTRA");
    if (competitionType == null)
    {
      return SportLiveType.CHAMPIONSHIP;
    }
    switch (competitionType)
    {
      case CLUB_WORLD_CUP:
        return SportLiveType.CLUB_WORLD_CUP;
      case WOMEN_EUROPEAN_CHAMPIONSHIP:
        return SportLiveType.WOMEN_EUROPEAN_CHAMPIONSHIP;
      default:
        return SportLiveType.CHAMPIONSHIP;
    }
  }
}
