/*
 * Builds the tab list for the second Bundesliga main screen and marks the screen as deep-linkable;
 * everything else comes from the shared Bundesliga main activity.
 */
package de.obvovan.focus.sport_live.football.bundesliga2;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerInstanceInfo;
import de.obvovan.focus.sport_live.football.bundesliga.BaseBundesligaMainActivity;
import de.obvovan.focus.util.AsyncCallback;

import java.util.Arrays;
import java.util.List;

public class Bundesliga2MainActivity extends BaseBundesligaMainActivity {

    @Override
    protected void fetchFragmentPagerInstanceInfosAsync(AsyncCallback<List<FragmentPagerInstanceInfo>> asyncCallback) {
        // Calls back at once on the calling thread, without loading anything, with four tabs in
        // this order: live results, live table, match schedule, goal scorers. The list order is
        // the tab order passed on.
        asyncCallback.onSuccess(Arrays.asList(
            new FragmentPagerInstanceInfo(Bundesliga2LiveResultsFragment.class, getString(R.string.action_bar_tab_title_match_day)),
            new FragmentPagerInstanceInfo(Bundesliga2LiveTableFragment.class, getString(R.string.action_bar_tab_title_live_table)),
            new FragmentPagerInstanceInfo(Bundesliga2MatchScheduleFragment.class, getString(R.string.action_bar_tab_title_match_schedule)),
            new FragmentPagerInstanceInfo(Bundesliga2GoalScorerFragment.class, getString(R.string.action_bar_tab_title_goal_scorer))));
    }

    @Override
    protected boolean isDeepLinkable() {
        return true;
    }
}
