/*
 * Lists every round of the competition's match schedule as a table row showing its number, name
 * and start-to-end dates. The round whose tense is PRESENT gets the current-round colour. A tap on
 * any row opens the subclass's match days activity with that round in EXTRA_ROUND, where it
 * selects the first page.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.sport_live.BaseSportLiveListViewFragment;
import de.obvovan.focus.sport_live.football.model.match_schedule.MatchScheduleData;
import de.obvovan.focus.sport_live.football.model.match_schedule.RoundEntity;
import de.obvovan.focus.sport_live.football.model.match_schedule.Tense;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A competition's rounds with their dates, the current one marked; a round opens the match days
 * at that round.
 */
public abstract class BaseFootballMatchScheduleFragment extends BaseSportLiveListViewFragment implements Response.Listener<MatchScheduleData> {

    protected abstract Class<? extends BaseFootballMatchDaysActivity> getMatchDaysActivityClass();

    @Override
    protected GsonRequest<MatchScheduleData> createRequest() {
        return new MatchScheduleData.Request(getSportLiveType(), this, this);
    }

    @Override
    protected String getViewType() {
        return "spielplan";
    }

    @Override
    public void onResponse(MatchScheduleData matchScheduleData) {
        onResponseReceived();
        addAndLoadAd();
        List<RecyclerItem> items = new ArrayList<>();
        for (RoundEntity round : matchScheduleData.getRounds()) {
            // Any round that is not PRESENT gets 0.
            int color = round.getRoundTense() == Tense.PRESENT ? ContextCompat.getColor(requireContext(), R.color.football_current_round) : 0;
            // Start A and end B are shown as "A - B".
            String dates = round.getStart() + " - " + round.getEnd();
            // Every round row is clickable, unlike the player and team rows, which need an id to
            // be clickable.
            items.add(new FootballTableRowView.Item(String.valueOf(round.getRound()), round.getRoundName(), dates, null, color, view -> {
                Intent intent = new Intent(view.getContext(), getMatchDaysActivityClass());
                // Passed as an int extra to match the getIntExtra call in
                // BaseFootballMatchDaysActivity.createPages.
                intent.putExtra(BaseFootballMatchDaysActivity.EXTRA_ROUND, round.getRound());
                startActivity(intent);
            }));
        }
        showItems(items);
    }
}
