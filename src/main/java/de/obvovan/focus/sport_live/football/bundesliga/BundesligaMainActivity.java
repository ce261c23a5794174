/*
 * Gives the Bundesliga main screen its four tabs in display order: match day, live table, match
 * schedule and goal scorers, each a fragment class with a localized title. The list is fixed, so
 * the callback gets it at once instead of after a load.
 */
package de.obvovan.focus.sport_live.football.bundesliga;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerInstanceInfo;
import de.obvovan.focus.util.AsyncCallback;

import java.util.Arrays;
import java.util.List;

public class BundesligaMainActivity extends BaseBundesligaMainActivity {

    @Override
    protected void fetchFragmentPagerInstanceInfosAsync(AsyncCallback<List<FragmentPagerInstanceInfo>> asyncCallback) {
        asyncCallback.onSuccess(Arrays.asList(
            new FragmentPagerInstanceInfo(BundesligaLiveResultsFragment.class, getString(R.string.action_bar_tab_title_match_day)),
            new FragmentPagerInstanceInfo(BundesligaLiveTableFragment.class, getString(R.string.action_bar_tab_title_live_table)),
            new FragmentPagerInstanceInfo(BundesligaMatchScheduleFragment.class, getString(R.string.action_bar_tab_title_match_schedule)),
            new FragmentPagerInstanceInfo(BundesligaGoalScorerFragment.class, getString(R.string.action_bar_tab_title_goal_scorer))));
    }

    @Override
    protected boolean isDeepLinkable() {
        return true;
    }
}
