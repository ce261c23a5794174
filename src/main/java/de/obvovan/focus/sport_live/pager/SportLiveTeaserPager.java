/*
 * Shows live sport teasers as an auto-scrolling, card-styled pager with a dot indicator. The
 * recycler list binds an Item with a feed URL through handle, which starts a single Volley
 * request. The response comes back to onResponse, which turns the football competitions and
 * Formula 1 data into pager items in a fixed order. If the result is empty or the request fails,
 * the card collapses. The pending request is kept in a field so that it can be cancelled when the
 * view is moved to the scrap heap.
 */
package de.obvovan.focus.sport_live.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.card.MaterialCardView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.layout.recycler_view.RecyclerViewScrollIdentifier;
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem;
import de.obvovan.focus.util.net.VolleyUtils;
import de.obvovan.focus.sport_live.f1.model.gp_overview.GpInfoEntity;
import de.obvovan.focus.sport_live.f1.model.gp_overview.SessionTermEntity;
import de.obvovan.focus.sport_live.f1.model.standings.DriverStandingsEntity;
import de.obvovan.focus.sport_live.f1.model.ticker.TickerStandingsEntity;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;
import de.obvovan.focus.sport_live.pager.model.SportLiveBannerData;
import de.obvovan.focus.sport_live.pager.model.SportLiveBannerF1Entity;
import de.obvovan.focus.sport_live.pager.model.SportLiveBannerFootballEntity;
import de.obvovan.focus.sport_live.pager.pager_view.BaseFootballPagerView;
import de.obvovan.focus.sport_live.pager.pager_view.Bundesliga2PagerView;
import de.obvovan.focus.sport_live.pager.pager_view.BundesligaPagerView;
import de.obvovan.focus.sport_live.pager.pager_view.ChampionsLeaguePagerView;
import de.obvovan.focus.sport_live.pager.pager_view.ChampionshipPagerView;
import de.obvovan.focus.sport_live.pager.pager_view.DfbPokalPagerView;
import de.obvovan.focus.sport_live.pager.pager_view.EuropaLeaguePagerView;
import de.obvovan.focus.sport_live.pager.pager_view.F1AfterPagerView;
import de.obvovan.focus.sport_live.pager.pager_view.F1UpcomingPagerView;
import de.obvovan.focus.sport_live.pager.pager_view.PremierLeaguePagerView;
import de.obvovan.focus.sport_live.pager.pager_view.PrimeraDivisionPagerView;
import de.obvovan.focus.util.LogUtils;
import de.obvovan.focus.util.ViewUtilsJava;
import de.obvovan.focus.view.BaseViewPager;
import de.obvovan.focus.view.indicator.CirclePageIndicator;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class SportLiveTeaserPager extends MaterialCardView implements Response.Listener<SportLiveBannerData>,
		Response.ErrorListener, RecyclerItemView<SportLiveTeaserPager.Item> {

	/**
	 * Created once in the constructor and shared with the view pager; onResponse replaces its
	 * items.
	 */
	private final SportLiveTeaserPagerAdapter adapter;
	private ProgressBar progressBar;
	// The feed is requested only on the first handle() call.
	private boolean initialized = false;

	public SportLiveTeaserPager(Context context) {
		this(context, null);
	}

	public SportLiveTeaserPager(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.materialCardViewStyle);
	}

	/**
	 * The layout is inflated into this card before any findViewById call, because the progress
	 * bar, pager and indicator all come from it.
	 */
	public SportLiveTeaserPager(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setUseCompatPadding(true);
		setCardElevation(getResources().getDimensionPixelSize(R.dimen.teaser_card_elevation));
		setRadius(getResources().getDimensionPixelSize(R.dimen.teaser_radius));
		setPreventCornerOverlap(false);
		LayoutInflater.from(context).inflate(R.layout.view_sport_live_teaser_pager, this, true);
		progressBar = (ProgressBar) findViewById(R.id.sport_live_teaser_progress_bar);
		adapter = new SportLiveTeaserPagerAdapter();
		BaseViewPager viewPager = (BaseViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(adapter);

		CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.circle_page_indicator);
		pageIndicator.setViewPager(viewPager);
		// Auto scrolling is turned on only after the adapter and the indicator are set, so that
		// paging starts with both in place.
		viewPager.enableAutoPageScrollingEnabled();
	}

	@Override
	public void handle(Item data) {
		// A request is only started on the first call. The flag is set even when data is null, so
		// if the first call passes null, later calls with real data will never fetch the feed.
		if (!initialized && data != null) {
			progressBar.setVisibility(VISIBLE);
			requestSportFeed(data.url);
		} // else if data is null don't make any requests at all
		initialized = true;
	}

	/**
	 * Holds the last request started, so that onMovedToScrapHeap can cancel it; it stays null if
	 * no URL was ever given.
	 */
	private SportLiveBannerData.Request request;

	@Override
	public void onMovedToScrapHeap() {
		if (request != null) {
			request.cancel();
		}
	}

    @Override
    public void onResponse(SportLiveBannerData response) {
        List<RecyclerItem> items = createItems(response);
        // With nothing to show, the card collapses instead of leaving an empty pager. The progress
        // bar is hidden only on the non-empty path.
        if (items.isEmpty()) {
            ViewUtilsJava.collapse(this, 500);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(GONE);
        }
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		// Any network or parse error collapses the card the same way an empty response does, so no
		// partial content is shown.
		VolleyUtils.logVolleyError(this, "onErrorResponse", error);
        ViewUtilsJava.collapse(this, 500);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// While hidden, the view reports the full available width but a height of 1 pixel, instead
		// of measuring its children.
		if (getVisibility() == GONE) {
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 1);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void requestSportFeed(String url) {
		// A null URL starts no request, and the progress bar made visible in handle then stays
		// visible.
		if (url != null) {
			request = new SportLiveBannerData.Request(url, this, this);
			request.start();
		}
	}

	private List<RecyclerItem> createItems(SportLiveBannerData response) {
		List<RecyclerItem> items = new ArrayList<>();
		// If the response is missing or reports zero competitions, the list stays empty and
		// onResponse collapses the card.
		if (response != null && response.getNumberOfCompetitions() > 0) {
			SportLiveBannerFootballEntity championsLeague = response.getChampionsLeague();
			SportLiveBannerFootballEntity premierLeague = response.getPremierLeague();
			SportLiveBannerFootballEntity europaLeague = response.getEuropaLeague();
			SportLiveBannerFootballEntity primeraDivision = response.getPrimeraDivision();
			SportLiveBannerFootballEntity bundesliga = response.getBundesliga();
			SportLiveBannerFootballEntity bundesliga2 = response.getBundesliga2();
			SportLiveBannerFootballEntity dfbPokal = response.getDfbPokal();
			SportLiveBannerFootballEntity championship = response.getChampionship();
			SportLiveBannerF1Entity formula1 = response.getFormula1();
			// The order of these calls sets the page order: Championship first, then Formula 1,
			// Champions League, Bundesliga, DFB-Pokal, Europa League, Premier League, Primera
			// Division and 2. Bundesliga.
			items.addAll(createFootballItems(championship, ChampionshipPagerView.Item.class));
			items.addAll(createFormula1Items(formula1));
			items.addAll(createFootballItems(championsLeague, ChampionsLeaguePagerView.Item.class));
			items.addAll(createFootballItems(bundesliga, BundesligaPagerView.Item.class));
			items.addAll(createFootballItems(dfbPokal, DfbPokalPagerView.Item.class));
			items.addAll(createFootballItems(europaLeague, EuropaLeaguePagerView.Item.class));
			items.addAll(createFootballItems(premierLeague, PremierLeaguePagerView.Item.class));
			items.addAll(createFootballItems(primeraDivision, PrimeraDivisionPagerView.Item.class));
			items.addAll(createFootballItems(bundesliga2, Bundesliga2PagerView.Item.class));
		}
		return items;
	}

	private List<RecyclerItem> createFootballItems(
			SportLiveBannerFootballEntity response,
			Class<? extends BaseFootballPagerView.AbstractItem> clazz
	) {
		List<RecyclerItem> items = new ArrayList<>();
		// A missing competition is treated as a competition with no games, so it adds no pages.
		List<GameEntity> data = response != null ? response.getGames() : new ArrayList<GameEntity>();
		// Each item class is built by reflection through its constructor that takes a GameEntity.
		// If that constructor cannot be found, the whole competition contributes nothing.
		Constructor<? extends BaseFootballPagerView.AbstractItem> constructor = createItemConstructor(clazz);
		if (constructor != null) {
			for (GameEntity game : data) {
				RecyclerItem item = createFootballItem(constructor, game);
				// Games that are null, invalid, or whose item could not be constructed produce
				// null and are skipped, so one bad game does not drop the rest.
				if (item != null) items.add(item);
			}
		}
		return items;
	}

	private RecyclerItem createFootballItem(
			Constructor<? extends BaseFootballPagerView.AbstractItem> constructor,
			GameEntity game
	) {
		BaseFootballPagerView.AbstractItem item = null;
		if (game != null && game.isValid()) {
			try {
				// Any exception from the constructor call is logged and leaves item null.
				item = constructor.newInstance(game);
			} catch (Exception e) {
				String prefix = LogUtils.getLogTag(this, "createItemConstructor");
				Log.e(prefix, "Unable to create constructor", e);
			}
		}
		return item;
	}

	private Constructor<? extends BaseFootballPagerView.AbstractItem> createItemConstructor(
			Class<? extends BaseFootballPagerView.AbstractItem> clazz
	) {
		Constructor<? extends BaseFootballPagerView.AbstractItem> constructor = null;
		try {
			// Lookup fails, and null is returned after logging, if the class has no constructor
			// taking exactly one GameEntity.
			constructor = clazz.getDeclaredConstructor(GameEntity.class);
		} catch (Exception e) {
			String prefix = LogUtils.getLogTag(this, "createItemConstructor");
			Log.e(prefix, "Unable to create constructor", e);
		}
		return constructor;
	}

	private List<RecyclerItem> createFormula1Items(SportLiveBannerF1Entity response) {
		List<RecyclerItem> items = new ArrayList<>();
		if (response != null) {
			GpInfoEntity gpInfo = response.getGpInfos();
			TickerStandingsEntity tickerStandings = response.getStandings();
			List<SessionTermEntity> events = response.getEvents();
			if (gpInfo != null) {
				// Standings take precedence over the session schedule. When standings exist, the
				// upcoming sessions are ignored.
				if (tickerStandings != null) {
					List<DriverStandingsEntity> ranking = tickerStandings.getRanking();
					// At most the top three ranked drivers get a page. For example, a ranking of
					// 10 drivers gives 3 pages, and a ranking of 2 gives 2.
					int runs = Math.min(3, ranking.size());
					for (int i = 0; i < runs; ++i) {
						String sessionName = tickerStandings.getSessionName();
						DriverStandingsEntity standings = ranking.get(i);
						RecyclerItem item = new F1AfterPagerView.Item(gpInfo, sessionName, standings);
						items.add(item);
					}
				} else if (!events.isEmpty()) {
					// Without standings, each non-null scheduled session becomes its own upcoming
					// page, paired with the same grand prix info.
					for (SessionTermEntity session : events) {
						if (session != null) {
							RecyclerItem item = new F1UpcomingPagerView.Item(gpInfo, session);
							items.add(item);
						}
					}
				}
			}
		}
		return items;
	}


	public static class Item implements RecyclerViewScrollIdentifier,
			UnrecyclableItem<SportLiveTeaserPager> {
		private String url;

		public Item(String sportFeedUrl) {
			this.url = sportFeedUrl;
			// The scroll ID is the hash of the feed URL, so two items built from the same URL
			// match each other.
			scrollId = sportFeedUrl.hashCode();
		}

		private final Integer scrollId;

		@Override
		public SportLiveTeaserPager createView(Context context) {
			// Each item creates a fresh pager view, which then fetches its own feed on its first
			// handle call.
			return new SportLiveTeaserPager(context);
		}

		@Override
		public Integer getScrollId() {
			return scrollId;
		}

		@Override
		public boolean matchesScrollId(Integer otherId) {
			// A null ID never matches; otherwise the boxed values are compared with equals.
			return otherId != null && otherId.equals(scrollId);
		}
	}
}
