/*
 * Lists the tabs of the DFB cup main screen, enables deep links, and sets the action bar title
 * from the cup's name string.
 */
package de.obvovan.focus.sport_live.football.dfb;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerInstanceInfo;
import de.obvovan.focus.sport_live.football.BaseFootballMainActivity;
import de.obvovan.focus.util.AsyncCallback;

import java.util.Arrays;
import java.util.List;

public class DfbPokalMainActivity extends BaseFootballMainActivity {

    @Override
    protected void fetchFragmentPagerInstanceInfosAsync(AsyncCallback<List<FragmentPagerInstanceInfo>> asyncCallback) {
        // Reports three tabs straight away: live results, match schedule and goal scorers. Unlike
        // the league screens there is no live table tab, so every tab after the first sits one
        // position earlier.
        asyncCallback.onSuccess(Arrays.asList(
            new FragmentPagerInstanceInfo(DfbPokalLiveResultsFragment.class, getString(R.string.action_bar_tab_title_match_day)),
            new FragmentPagerInstanceInfo(DfbPokalMatchScheduleFragment.class, getString(R.string.action_bar_tab_title_match_schedule)),
            new FragmentPagerInstanceInfo(DfbPokalGoalScorerFragment.class, getString(R.string.action_bar_tab_title_goal_scorer))));
    }

    @Override
    protected boolean isDeepLinkable() {
        return true;
    }

    @Override
    public CharSequence getActionBarTitle() {
        return getString(R.string.sport_live_overview_dfb_pokal);
    }
}
