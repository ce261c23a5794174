/*
 * Sets up the WM_QUALI main screen with four tabs: match day, live table, match schedule and goal
 * scorers. Each tab pairs a fragment class with its title string, and the screen allows deep
 * links.
 */
package de.obvovan.focus.sport_live.football.wm_quali;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerInstanceInfo;
import de.obvovan.focus.sport_live.football.BaseFootballMainActivity;
import de.obvovan.focus.util.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

public class WmQualiMainActivity extends BaseFootballMainActivity {
    @Override
    protected void fetchFragmentPagerInstanceInfosAsync(AsyncCallback<List<FragmentPagerInstanceInfo>> asyncCallback) {
        // The list is complete at once, so the callback fires synchronously inside this call
        // despite the async signature. The double-brace form creates an anonymous ArrayList
        // subclass, and its entries keep the order in which they are added.
        asyncCallback.onSuccess(new ArrayList<FragmentPagerInstanceInfo>(){{
            add(new FragmentPagerInstanceInfo(WmQualiLiveResultsFragment.class, getString(R.string.action_bar_tab_title_match_day)));
            add(new FragmentPagerInstanceInfo(WmQualiLiveTableFragment.class, getString(R.string.action_bar_tab_title_live_table)));
            add(new FragmentPagerInstanceInfo(WmQualiMatchScheduleFragment.class, getString(R.string.action_bar_tab_title_match_schedule)));
            add(new FragmentPagerInstanceInfo(WmQualiGoalScorerFragment.class, getString(R.string.action_bar_tab_title_goal_scorer)));
        }});
    }

    @Override
    public String getActionBarTitle() {
        return getString(R.string.wm_quali_headline);
    }

    @Override
    protected boolean isDeepLinkable() {
        return true;
    }
}
