/*
 * Sets up the Primera Division entry screen: a four-tab pager that is deep-linkable and titled
 * with the Primera Division overview string. The tab list is fixed, so the async callback is
 * answered at once, inside the fetch call itself.
 */
package de.obvovan.focus.sport_live.football.primera_division;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerInstanceInfo;
import de.obvovan.focus.sport_live.football.BaseFootballMainActivity;
import de.obvovan.focus.util.AsyncCallback;

import java.util.Arrays;
import java.util.List;

public class PrimeraDivisionMainActivity extends BaseFootballMainActivity {

    @Override
    protected void fetchFragmentPagerInstanceInfosAsync(AsyncCallback<List<FragmentPagerInstanceInfo>> asyncCallback) {
        // The list order is the tab order: match day (live results), live table, match schedule,
        // goal scorers. Arrays.asList returns a fixed-size list, so the receiver cannot add or
        // remove tabs on it.
        asyncCallback.onSuccess(Arrays.asList(
            new FragmentPagerInstanceInfo(PrimeraDivisionLiveResultsFragment.class, getString(R.string.action_bar_tab_title_match_day)),
            new FragmentPagerInstanceInfo(PrimeraDivisionLiveTableFragment.class, getString(R.string.action_bar_tab_title_live_table)),
            new FragmentPagerInstanceInfo(PrimeraDivisionMatchScheduleFragment.class, getString(R.string.action_bar_tab_title_match_schedule)),
            new FragmentPagerInstanceInfo(PrimeraDivisionGoalScorerFragment.class, getString(R.string.action_bar_tab_title_goal_scorer))));
    }

    @Override
    protected boolean isDeepLinkable() {
        return true;
    }

    @Override
    public CharSequence getActionBarTitle() {
        return getString(R.string.sport_live_overview_primera_division);
    }
}
