/*
 * Shows one match day. createRequest asks for LiveResultsData of the round taken from the fragment
 * arguments. onResponse lists each time slot's date as a heading, followed by that slot's games as
 * rows. Each row is linked to the subclass's ticker activity.
 */
package de.obvovan.focus.sport_live.football;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;

import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.sport_live.BaseSportLiveListViewFragment;
import de.obvovan.focus.sport_live.football.model.live_result.LiveResultsData;
import de.obvovan.focus.sport_live.football.model.live_result.TimeSlotEntity;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The games of one match day (round, from ARGUMENT_ROUND), grouped by their kick-off time slots;
 * a game opens its live ticker.
 */
public abstract class BaseFootballMatchDayFragment extends BaseSportLiveListViewFragment implements Response.Listener<LiveResultsData> {

    public static final String ARGUMENT_ROUND = "ARGUMENT_ROUND";

    /**
     * The competition's ticker screen, opened by a tap on a game.
     */
    protected abstract Class<? extends BaseFootballTickerActivity> getTickerActivityClass();

    protected int getRound() {
        Bundle arguments = getArguments();
        // Round 1 is used when there are no arguments or the key is missing.
        return arguments != null ? arguments.getInt(ARGUMENT_ROUND, 1) : 1;
    }

    @Override
    protected GsonRequest<LiveResultsData> createRequest() {
        return new LiveResultsData.Request(getSportLiveType(), getRound(), this, this);
    }

    @Override
    protected String getViewType() {
        return "spieltag";
    }

    @Override
    public void onResponse(LiveResultsData liveResultsData) {
        onResponseReceived();
        addAndLoadAd();
        List<RecyclerItem> items = new ArrayList<>();
        for (TimeSlotEntity timeSlot : liveResultsData.getTimeSlots()) {
            // Every slot gets a heading, even one without games.
            items.add(new FootballTimeSlotView.Item(timeSlot.getDate()));
            for (GameEntity game : timeSlot.getGames()) {
                // Uses the game's own round when it parses as a number, else the requested round.
                // For example, a game round "12" wins over argument 3, while one that is not a
                // number falls back to 3.
                int round = Utils.parseInt(game.getRound(), getRound());
                items.add(new FootballLiveResultView.Item(game, round, View.GONE, getTickerActivityClass()));
            }
        }
        showItems(items);
    }
}
