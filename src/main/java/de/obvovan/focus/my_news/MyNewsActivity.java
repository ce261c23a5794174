package de.obvovan.focus.my_news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.obvovan.focus.HasActionBarTitle;
import de.obvovan.focus.R;
import de.obvovan.focus.activity.ScrollOnTitleClicked;
import de.obvovan.focus.activity.ScrollToTopOnClickListener;
import de.obvovan.focus.fragment.UndoInfoFragment;
import de.obvovan.focus.layout.fragment_pager.BasePageListFragment;
import de.obvovan.focus.layout.fragment_pager.FragmentPager;
import de.obvovan.focus.layout.fragment_pager.FragmentPagerAdapter;
import de.obvovan.focus.layout.fragment_pager.FragmentPagerInstanceInfo;
import de.obvovan.focus.my_news.filter.FilterFragment;
import de.obvovan.focus.my_news.filter.Filterable;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;
import de.obvovan.focus.push.news.notification.NewsNotificationDelegationActivity;
import de.obvovan.focus.resource.sidebar.SidebarItem;
import de.obvovan.focus.tracking.AppStartType;
import de.obvovan.focus.tracking.Launchable;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to display all my news content.
 */
public class MyNewsActivity extends BaseNavDrawerActivity implements HasActionBarTitle,
		ScrollOnTitleClicked, Launchable
{
	/**
	 * Sentinel meaning "no tab chosen yet"; it is never a valid page position.
	 */
	private static final int NO_TAB_INDEX = -1;

	private FilterFragment filterFragment;

	private FragmentPagerAdapter fragmentPagerAdapter;
	private TabLayout tabLayout;
	private FragmentPager viewPager;

	private int currentPageIndex;

	@Override
	protected int getLayoutResId()
	{
		return R.layout.my_news;
	}

	@Override
	protected int getMenuResId()
	{
		return R.menu.ab_menu_my_news;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must run before initFragments, because the pager is moved to this index while it is
		// being set up.
		currentPageIndex = determineCurrentPageIndex(savedInstanceState);

		initFragments();

		enableHamburgerAndDisableUpNavigation();
		expandToolbar();

	}

	@Override
	protected void onNewIntent(Intent newIntent)
	{
		super.onNewIntent(newIntent);

		closeDrawer();

		// Must precede the tab lookup below, which reads the extra through getIntent().
		setIntent(newIntent);

		// change tabs if necessary
		if (tabLayout != null && viewPager != null)
		{
			// Only the pager layout switches tabs. A new intent overrides the current page: the
			// push-message extra selects tab 1, and anything else selects tab 0.
			currentPageIndex = fetchTabStartIndexFromIntent();
			viewPager.setCurrentItem(currentPageIndex);
		}
	}

	@Override
	protected boolean navigateUp()
	{
		return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		setSelected(SidebarItem.MY_NEWS);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// The undo offer does not outlive the screen. The state-loss variant avoids the exception
		// a normal dismiss throws once instance state has been saved.
		Fragment diaglogFragment = getSupportFragmentManager().findFragmentByTag(UndoInfoFragment.FRAGMENT_TAG);
		if (diaglogFragment instanceof UndoInfoFragment)
		{
			((UndoInfoFragment) diaglogFragment).dismissAllowingStateLoss();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// The key must match the one read in determineCurrentPageIndex.
		outState.putInt("INSTANCE_STATE_KEY_CURRENT_PAGE", currentPageIndex);
	}

	@NonNull
	@Override
	public CharSequence getActionBarTitle()
	{
		return getString(R.string.menu_item_my_news);
	}

	@Nullable
	@Override
	public AppStartType getAppStartType()
	{
		return appStartType;
	}

	@Override
	public void resetAppStartType()
	{
		appStartType = null;
	}

	@Override
	public void scrollToTop()
	{
		if (viewPager != null)
		{
			// fragmentPagerAdapter is always set when viewPager is, since both come from
			// initFragments.
			Fragment fragment = fragmentPagerAdapter.getSelectedFragment();

			if (fragment != null && fragment instanceof BaseMyNewsFragment)
			{
				RecyclerView recyclerView = ((BaseMyNewsFragment) fragment).getRecyclerView();
				recyclerView.smoothScrollToPosition(0);
			}
		}
		else
		{
			// In the side-by-side layout both lists are visible, so every list fragment is
			// scrolled.
			List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
			int listSize = fragmentList.size();

			for (int i = 0; i < listSize; i++)
			{
				Fragment fragment = fragmentList.get(i);

				if (fragment != null && fragment instanceof BaseMyNewsFragment)
				{
					RecyclerView recyclerView = ((BaseMyNewsFragment) fragment).getRecyclerView();
					recyclerView.smoothScrollToPosition(0);
				}
			}
		}
	}

	/**
	 * Notifies the {@link FilterFragment} that its data set has changed, so the filter is applied again.
	 */
	void filterItems()
	{
		filterFragment.notifyDataSetChanged();
	}

	/**
	 * Shows an UndoInfoFragment (a dialog fragment, not a Snackbar).
	 * <br/><br/>
	 * <i>Important:</i> The fragment, which will be undone in the onUndoClick() method has to implement the
	 * {@link UndoInfoFragment.OnUndoClickListener}.
	 *
	 * @param targetFragment Fragment, which implements {@link UndoInfoFragment.OnUndoClickListener} and onUndoClick() method has to
	 *                       restore the removed item from the RecyclerView.
	 * @param undoObject     Parcelable object, which is going to delete from the app.
	 * @param undoMessage    Title, which is shown as the title of the deleted object to the User.
	 */
	<T extends Fragment & UndoInfoFragment.OnUndoClickListener> void showUndoBar(T targetFragment, Parcelable undoObject, String undoMessage)
	{
		// The single object and the list use different argument keys, so the two overloads are not
		// interchangeable.
		Bundle argumentsBundle = new Bundle();
		argumentsBundle.putParcelable("ARGUMENT_UNDO_OBJECT", undoObject);

		showUndoBar(targetFragment, argumentsBundle, undoMessage);
	}

	/**
	 * Shows an UndoInfoFragment (a dialog fragment, not a Snackbar).
	 * <br/><br/>
	 * <i>Important:</i> The fragment, which will be undone in the onUndoClick() method has to implement the
	 * {@link UndoInfoFragment.OnUndoClickListener}.
	 *
	 * @param targetFragment Fragment, which implements {@link UndoInfoFragment.OnUndoClickListener} and onUndoClick() method has to
	 *                       restore the removed item from the RecyclerView.
	 * @param undoObjects    array list of parcelable objects, which is going to delete from the app.
	 * @param undoMessage    title, which is shown as the title of the deleted object to the User.
	 */
	<T extends Fragment & UndoInfoFragment.OnUndoClickListener> void showUndoBar(T targetFragment, ArrayList<Parcelable> undoObjects, String undoMessage)
	{
		Bundle argumentsBundle = new Bundle();
		argumentsBundle.putParcelableArrayList("ARGUMENT_UNDO_OBJECTS", undoObjects);

		showUndoBar(targetFragment, argumentsBundle, undoMessage);
	}

	/**
	 * Priority is saved state first, then the start intent, then tab 0. Example: a restored index
	 * of 1 wins even if the intent asks for 0. The intent lookup never returns NO_TAB_INDEX, so
	 * the final fallback applies only when there are no extras.
	 */
	private int determineCurrentPageIndex(Bundle savedInstanceState)
	{
		Intent startIntent = getIntent();
		int tabIndex = NO_TAB_INDEX;

		if (savedInstanceState != null)
		{
			tabIndex = savedInstanceState.getInt("INSTANCE_STATE_KEY_CURRENT_PAGE", NO_TAB_INDEX);
		}
		if (tabIndex == NO_TAB_INDEX && startIntent != null && startIntent.getExtras() != null)
		{
			tabIndex = fetchTabStartIndexFromIntent();
		}
		if (tabIndex == NO_TAB_INDEX)
		{
			tabIndex = 0;
		}

		return tabIndex;
	}

	private void initFragments()
	{
		// After recreation the existing filter fragment is reused. It is added without a
		// container, and only once, to avoid a duplicate.
		filterFragment = findOrCreateFragmentByTagName(FilterFragment.class, FilterFragment.FILTER_FRAGMENT_TAG);
		if (!filterFragment.isAdded())
		{
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(filterFragment, FilterFragment.FILTER_FRAGMENT_TAG);
			fragmentTransaction.commit();
		}

		String favoriteTabTitle = getString(R.string.my_news_favorite);
		String notificationTabTitle = getString(R.string.my_news_notifications);

		fragmentPagerAdapter = new FragmentPagerAdapter(this);
		// The order fixes the positions: 0 is favorites and 1 is notifications. The intent tab
		// index, getPageFragment(0/1) and instantiateItem all rely on it.
		fragmentPagerAdapter.addViewPagerFragment(new FragmentPagerInstanceInfo(MyNewsFavoriteFragment.class, favoriteTabTitle));
		fragmentPagerAdapter.addViewPagerFragment(new FragmentPagerInstanceInfo(MyNewsNotificationFragment.class, notificationTabTitle));

		// Whether the layout has a pager decides between tabbed and side-by-side mode.
		viewPager = (FragmentPager) findViewById(R.id.my_news_view_pager);
		if (viewPager != null)
		{
			initFragmentsWithPager(viewPager);
		}
		else
		{
			initFragmentsSideBySide();
			makeToolbarClickable();
		}
	}

	private void initFragmentsSideBySide()
	{
		ViewGroup favoriteFragmentContainer = (ViewGroup) findViewById(R.id.my_news_details_favorite);
		ViewGroup notificationFragmentContainer = (ViewGroup) findViewById(R.id.my_news_details_notification);

		if (favoriteFragmentContainer != null && notificationFragmentContainer != null)
		{
			// Uses the same positions as the pager. finishUpdate is called for both containers
			// only after both fragments exist.
			Object favoriteFragmentObject = fragmentPagerAdapter.instantiateItem(favoriteFragmentContainer, 0);
			Object notificationFragmentObject = fragmentPagerAdapter.instantiateItem(notificationFragmentContainer, 1);

			MyNewsFavoriteFragment favoriteFragment = null;
			if (favoriteFragmentObject instanceof MyNewsFavoriteFragment)
			{
				favoriteFragment = (MyNewsFavoriteFragment) favoriteFragmentObject;
				filterFragment.addFilterable(favoriteFragment);

				// Both fragments are visible at once and no pager sets these flags, so they are
				// set by hand.
				favoriteFragment.setMenuVisibility(true);
				favoriteFragment.setUserVisibleHint(true);
			}

			MyNewsNotificationFragment notificationFragment = null;
			if (notificationFragmentObject instanceof MyNewsNotificationFragment)
			{
				notificationFragment = (MyNewsNotificationFragment) notificationFragmentObject;
				filterFragment.addFilterable(notificationFragment);

				notificationFragment.setMenuVisibility(true);
				notificationFragment.setUserVisibleHint(true);
			}

			connectFragmentsSideBySide(notificationFragment, favoriteFragment);

			fragmentPagerAdapter.finishUpdate(favoriteFragmentContainer);
			fragmentPagerAdapter.finishUpdate(notificationFragmentContainer);
		}
	}

	private void initFragmentsWithPager(FragmentPager viewPager)
	{
		// With two pages, a limit of one keeps both fragments alive while switching.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(fragmentPagerAdapter);
		fragmentPagerAdapter.setOnPageFragmentChangeListener(new FragmentPagerAdapter.OnPageFragmentChangeListener()
		{
			@Override
			public void onPageChange(BasePageListFragment pageFragment, int position)
			{
				// The collapse state is saved before a new filterable is added and the filter is
				// applied again.
				filterFragment.saveCollapseFilter();
				// When changing pages, a newly created page fragment is added to the filterables of the
				// filterFragment, so that the collapse filter is applied to it as well.
				if (pageFragment instanceof Filterable && !filterFragment.containsFilterable((Filterable) pageFragment))
				{
					filterFragment.addFilterable((Filterable) pageFragment);
					filterItems();
				}
			}
		});

		viewPager.setCurrentItem(currentPageIndex);

		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		if (tabLayout != null)
		{
			tabLayout.setupWithViewPager(viewPager);
			// Replaces the listener set by setupWithViewPager, so it extends the pager listener to
			// keep tab clicks switching pages. Reselecting a tab scrolls to the top.
			tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager)
			{
				@Override
				public void onTabReselected(TabLayout.Tab tab)
				{
					scrollToTop();
				}
			});
		}
	}

	// only called when the layout has no view pager
	private void makeToolbarClickable()
	{
		LinearLayout tabs = (LinearLayout) findViewById(R.id.tabs);
		if (tabs != null)
		{
			tabs.setClickable(true);
			tabs.setOnClickListener(new ScrollToTopOnClickListener(this));
		}
	}

	private int fetchTabStartIndexFromIntent()
	{
		Intent intent = getIntent();
		if (intent != null && intent.getBooleanExtra(NewsNotificationDelegationActivity.EXTRA_OPEN_PUSH_MESSAGE_TAB, false))
		{
			// Index 1 is the notifications page, by the order used in initFragments.
			return 1;
		}
		return 0;
	}

	private <T extends Fragment & UndoInfoFragment.OnUndoClickListener> void showUndoBar(T targetFragment, Bundle argumentsBundle, String undoMessage)
	{
		argumentsBundle.putString("ARGUMENT_UNDO_MESSAGE", undoMessage);

		UndoInfoFragment undoInfoFragment = (UndoInfoFragment) Fragment.instantiate(this, UndoInfoFragment.class.getName(), argumentsBundle);
		undoInfoFragment.setTargetFragment(targetFragment, 0);
		undoInfoFragment.show(getSupportFragmentManager(), UndoInfoFragment.FRAGMENT_TAG);

		// In pager mode, the notifications page is linked to the favorites page again each time an
		// undo bar is shown.
		connectFragmentsIfViewPagerAvailable();
	}

	private void connectFragmentsIfViewPagerAvailable()
	{
		if (viewPager != null)
		{
			BasePageListFragment favoriteFragment = fragmentPagerAdapter.getPageFragment(0);
			BasePageListFragment notificationFragment = fragmentPagerAdapter.getPageFragment(1);

			setTargetFragment(notificationFragment, favoriteFragment);
		}
	}

	private void connectFragmentsSideBySide(MyNewsNotificationFragment notificationFragment, MyNewsFavoriteFragment favoriteFragment)
	{
		setTargetFragment(notificationFragment, favoriteFragment);
	}

	/**
	 * A null source fragment is skipped; a null target is passed through unchanged.
	 */
	private void setTargetFragment(BasePageListFragment fragmentToTarget, BasePageListFragment targetFragment)
	{
		if (fragmentToTarget != null)
		{
			fragmentToTarget.setTargetFragment(targetFragment, 0);
		}
	}
}
