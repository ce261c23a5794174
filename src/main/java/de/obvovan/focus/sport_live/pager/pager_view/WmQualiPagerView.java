/*
 * Android pager view for one football competition. Its nested Item wraps a Game and tells the
 * shared base class which view to build and which ticker activity opens for it. The view itself
 * only supplies the competition name from a string resource and an overflow popup menu that links
 * to WmQualiMainActivity.
 */
package de.obvovan.focus.sport_live.pager.pager_view;

import android.content.Context;
import android.util.AttributeSet;

import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;
import de.obvovan.focus.sport_live.football.model.Game;
import de.obvovan.focus.sport_live.football.wm_quali.WmQualiMainActivity;
import de.obvovan.focus.sport_live.football.wm_quali.WmQualiTickerActivity;
import de.obvovan.focus.sport_live.pager.SportLiveFootballPopupMenuConfig;
import de.obvovan.focus.sport_live.pager.SportLiveOverflowButton;

public class WmQualiPagerView extends BaseFootballPagerView {

	public static class Item extends AbstractItem {

		public Item(Game game) {
			super(game);
		}

		@Override
		public BaseSportLivePagerView createView(Context context) {
			return new WmQualiPagerView(context);
		}

		@Override
		protected Class<? extends BaseFootballTickerActivity> getTickerActivityClass() {
			return WmQualiTickerActivity.class;
		}
	}

	public WmQualiPagerView(Context context) {
		super(context);
	}

	public WmQualiPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected String createCompetitionName(Context context) {
		// The name is looked up from the context's resources on each call, so it follows that
		// context's current configuration.
		return context.getString(2131427691);
	}

	@Override
	protected SportLiveOverflowButton.PopupMenuConfig createPopupMenuConfig() {
		return new SportLiveFootballPopupMenuConfig(getContext(), WmQualiMainActivity.class);
	}
}
