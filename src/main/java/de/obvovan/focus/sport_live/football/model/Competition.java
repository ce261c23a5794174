/*
 * Maps each football competition name the backend sends to the ticker screen class that shows it,
 * and to a flag telling whether subscriptions are offered for it. fromString turns a raw value
 * into a constant and falls back to UNDEFINED. Callers then read the activity class and the flag
 * from the getters.
 */
package de.obvovan.focus.sport_live.football.model;

import android.util.Log;

import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;
import de.obvovan.focus.sport_live.football.bundesliga.BundesligaTickerActivity;
import de.obvovan.focus.sport_live.football.bundesliga2.Bundesliga2TickerActivity;
import de.obvovan.focus.sport_live.football.championship.ChampionshipTickerActivity;
import de.obvovan.focus.sport_live.football.cl.ChampionsLeagueTickerActivity;
import de.obvovan.focus.sport_live.football.dfb.DfbPokalTickerActivity;
import de.obvovan.focus.sport_live.football.europa_league.EuropaLeagueTickerActivity;
import de.obvovan.focus.util.LogUtils;

public enum Competition {
    BUNDESLIGA(BundesligaTickerActivity.class, true),
    BUNDESLIGA2(Bundesliga2TickerActivity.class, true),
    CHAMPIONS_LEAGUE(ChampionsLeagueTickerActivity.class, true),
    DFB_POKAL(DfbPokalTickerActivity.class, true),
    EUROPA_LEAGUE(EuropaLeagueTickerActivity.class, false),
    FWM(ChampionshipTickerActivity.class, false),
    EUROPEAN_CHAMPIONSHIP(ChampionshipTickerActivity.class, false),
    CLUB_WORLD_CUP(ChampionshipTickerActivity.class, false),
    WOMEN_EUROPEAN_CHAMPIONSHIP(ChampionshipTickerActivity.class, false),
    UNDEFINED(null, false);

    /**
     * valueOf matches the exact constant name, case included, so "FWM" gives FWM but "fwm" throws
     * IllegalArgumentException, and a null input throws NullPointerException. Catching Exception
     * covers both cases: the input is logged and UNDEFINED is returned instead of the exception
     * propagating.
     */
    public static Competition fromString(String competitionRaw) {
        try {
            return Competition.valueOf(competitionRaw);
        } catch (Exception e) {
            Log.e(LogUtils.getLogTag(Competition.class, "fromString"), "Could not find a competition mapping for value: " + competitionRaw, e);
        }
        return UNDEFINED;
    }

    /**
     * Null only for UNDEFINED, so callers must check it before launching a screen. The four
     * championship constants share one activity class.
     */
    private final Class<? extends BaseFootballTickerActivity> tickerActivityClass;
    private final boolean subscriptionEnabled;

    Competition(Class<? extends BaseFootballTickerActivity> tickerActivityClass, boolean subscriptionEnabled) {
        this.tickerActivityClass = tickerActivityClass;
        this.subscriptionEnabled = subscriptionEnabled;
    }

    public boolean isSubscriptionEnabled() {
        return subscriptionEnabled;
    }

    public Class<? extends BaseFootballTickerActivity> getTickerActivityClass() {
        return tickerActivityClass;
    }
}
