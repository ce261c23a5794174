/*
 * Builds the pager pages from the match schedule. fetchFragmentPagerInstanceInfosAsync starts a
 * MatchScheduleData request and turns its rounds into one page per round. Each page carries its
 * round number in ARGUMENT_ROUND for the subclass's match day fragment. While building,
 * createPages sets the inherited initialPageIndex, which the base class reads after onSuccess.
 */
package de.obvovan.focus.sport_live.football;

import android.os.Bundle;

import com.android.volley.Response;

import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerInstanceInfo;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.model.match_schedule.MatchScheduleData;
import de.obvovan.focus.sport_live.football.model.match_schedule.RoundEntity;
import de.obvovan.focus.sport_live.football.model.match_schedule.Tense;
import de.obvovan.focus.util.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A competition's match days, one page per round of its match schedule. The round given in
 * EXTRA_ROUND is shown first, else the current round.
 */
public abstract class BaseFootballMatchDaysActivity extends BaseFootballMainActivity {

    public static final String EXTRA_ROUND = "de.obvovan.focus.extra.EXTRA_FOOTBALL_ROUND";

    protected abstract SportLiveType getSportLiveType();

    protected abstract Class<? extends BaseFootballMatchDayFragment> getViewPagerFragmentClass();

    @Override
    protected void fetchFragmentPagerInstanceInfosAsync(AsyncCallback<List<FragmentPagerInstanceInfo>> asyncCallback) {
        // Success and failure are forwarded to the base class's callback; start sends the request.
        new MatchScheduleData.Request(getSportLiveType(),
                data -> asyncCallback.onSuccess(createPages(data.getRounds())),
                asyncCallback::onFailure).start();
    }

    private List<FragmentPagerInstanceInfo> createPages(List<RoundEntity> rounds) {
        // -1 marks that no round was requested.
        int requestedRound = getIntent().getIntExtra(EXTRA_ROUND, -1);
        List<FragmentPagerInstanceInfo> pages = new ArrayList<>();
        for (RoundEntity round : rounds) {
            // A requested round wins; only when none is requested is the PRESENT round chosen. If
            // several rounds match, the last one wins. For example, with no extra and rounds 1 to
            // 3 where round 2 is PRESENT, the index becomes 1. If the requested round is not in
            // the schedule, the index read from the intent extra stays.
            if (round.getRound() == requestedRound || (requestedRound < 0 && round.getRoundTense() == Tense.PRESENT)) {
                initialPageIndex = pages.size();
            }
            Bundle arguments = new Bundle();
            arguments.putInt(BaseFootballMatchDayFragment.ARGUMENT_ROUND, round.getRound());
            // The short name is preferred for the tab title, with the full name as fallback.
            String title = round.getRoundNameShort() != null ? round.getRoundNameShort() : round.getRoundName();
            pages.add(new FragmentPagerInstanceInfo(getViewPagerFragmentClass(), title, arguments));
        }
        return pages;
    }
}
