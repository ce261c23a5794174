package de.obvovan.focus.sport_live.football.wm_quali;

import android.os.Bundle;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.preferences.host.HostPreferenceConfig;
import de.obvovan.focus.resource.SportLiveTypes;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;
import de.obvovan.focus.sport_live.football.FootballLiveResultView;
import de.obvovan.focus.sport_live.football.model.Game;

public class WmQualiMatchDayFragment extends BaseFootballMatchDayFragment {
    /**
     * Static, so the host is read once, when the class loads. A later host change is not picked up
     * while the process lives.
     */
    private final static String BASE_URL =
            HostPreferenceConfig.fetchCurrentHostOnly(R.string.host_cluster_international_sports_site) + "/wm-quali";
    private final static String URL = BASE_URL + "/single-round-grouped.json?ROUND=";
    private final static String TICKER_EVENT_BASE_URL = BASE_URL + "/ticker.json?EVENT_ID=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, round 3 gives BASE_URL + "/single-round-grouped.json?ROUND=3".
        this.url = URL + getRound();
    }

    @Override
    protected FootballLiveResultView.Item createFootballLiveResultItem(Game game, int round){
        // Match day items carry the ticker base URL. The group label is null for a game without a
        // group.
        return new FootballLiveResultView.Item(game, round, true, getGroup(game), getTickerEventBaseUrl());
    }

    @Override
    protected AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_WM_QUALI;
    }

    @Override
    protected SportLiveTypes getSportLiveType() {
        return SportLiveTypes.WM_QUALI;
    }

    @Override
    protected String getTickerEventBaseUrl() {
        return TICKER_EVENT_BASE_URL;
    }

    private String getGroup(Game game) {
        // For example, group "C" gives the wm_quali_group string, a space, then "C".
        return game.getGroup() != null ? getResources().getString(R.string.wm_quali_group) + " " + game.getGroup() : null;
    }
}
