/*
 * Hosts the my-news screen, which has a favorites page (position 0) and a notifications page
 * (position 1). On narrow layouts they appear as tabs in a view pager; on wide layouts the two
 * panes sit side by side. A headless FilterFragment collects every page that implements Filterable
 * and re-applies the filter when asked. The starting page comes from saved state or the launching
 * intent. When an undo snackbar is shown, the notifications fragment gets the favorites fragment
 * as its target fragment. onCreate must run initFragments before any call that touches
 * filterFragment, viewPager or fragmentPagerAdapter.
 */
package de.obvovan.focus.my_news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import de.obvovan.focus.HasActionBarTitle;
import de.obvovan.focus.R;
import de.obvovan.focus.activity.ScrollOnTitleClicked;
import de.obvovan.focus.activity.ScrollToTopOnClickListener;
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPager;
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerAdapter;
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerInstanceInfo;
import de.obvovan.focus.my_news.filter.FilterFragment;
import de.obvovan.focus.my_news.filter.Filterable;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;
import de.obvovan.focus.push.news.notification.NewsNotificationDelegationActivity;
import de.obvovan.focus.resource.sidebar.SidebarItem;
import de.obvovan.focus.tracking.AppStartType;
import de.obvovan.focus.tracking.Launchable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity to display all my news content.
 */
public class MyNewsActivity extends BaseNavDrawerActivity implements HasActionBarTitle,
		ScrollOnTitleClicked, Launchable, MyNewsHost
{
	/**
	 * A sentinel meaning that neither saved state nor the intent has chosen a page yet.
	 */
	private static final int NO_TAB_INDEX = -1;

	/**
	 * A UI-less fragment shared by all pages. It is set in initFragments, so the MyNewsHost
	 * callbacks must not run before onCreate.
	 */
	private FilterFragment filterFragment;

	private FragmentPagerAdapter fragmentPagerAdapter;
	private TabLayout tabLayout;
	private FragmentPager viewPager;

	/**
	 * The page to show at start. It is written to the saved state and read back by
	 * determineCurrentPageIndex.
	 */
	private int currentPageIndex;

	/**
	 * Kept so that onPause can dismiss the snackbar that is currently shown.
	 */
	private Snackbar undoSnackbar;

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

		// This must come before initFragments, because initFragmentsWithPager opens the pager at
		// this index.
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

		// The intent is replaced before fetchTabStartIndexFromIntent runs, so the tab is chosen
		// from the new intent's extra rather than the one the activity started with.
		setIntent(newIntent);

		// change tabs if necessary
		if (tabLayout != null && viewPager != null)
		{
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

		// The undo offer does not outlive the screen.
		if (undoSnackbar != null)
		{
			undoSnackbar.dismiss();
			undoSnackbar = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// This key must match the one read in determineCurrentPageIndex, or a restored screen
		// falls back to the intent or to page 0.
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
			Fragment fragment = viewPager.getSelectedPageFragment();

			// With a pager, only the page currently on screen scrolls back to its top.
			if (fragment != null && fragment instanceof BaseMyNewsFragment)
			{
				RecyclerView recyclerView = ((BaseMyNewsFragment) fragment).getRecyclerView();
				recyclerView.smoothScrollToPosition(0);
			}
		}
		else
		{
			// Without a pager both panes are visible, so every BaseMyNewsFragment in the manager
			// scrolls to the top. The FilterFragment fails the instanceof check and is skipped.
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
	@Override
	public void filterItems()
	{
		filterFragment.notifyDataSetChanged();
	}

	/**
	 * Shows the undo bar ({@link UndoSnackbar}).
	 * <br/><br/>
	 * <i>Important:</i> The fragment, which will be undone in the onUndoClick() method has to implement the
	 * {@link UndoSnackbar.OnUndoClickListener}.
	 *
	 * @param targetFragment Fragment, which implements {@link UndoSnackbar.OnUndoClickListener} and onUndoClick() method has to
	 *                       restore the removed item from the RecyclerView.
	 * @param undoObject     Parcelable object, which is going to delete from the app.
	 * @param undoMessage    Title, which is shown as the title of the deleted object to the User.
	 */
	@Override
	public <T extends Fragment & UndoSnackbar.OnUndoClickListener> void showUndoSnackbar(T targetFragment, Parcelable undoObject, String undoMessage)
	{
		// The reference is kept for onPause. After showing the snackbar, the notifications page is
		// linked to the favorites page by the pager's current fragments.
		undoSnackbar = UndoSnackbar.show(findViewById(R.id.my_news_view_container), undoMessage, targetFragment, undoObject);
		connectFragmentsIfViewPagerAvailable();
	}

	/**
	 * Shows the undo bar ({@link UndoSnackbar}).
	 * <br/><br/>
	 * <i>Important:</i> The fragment, which will be undone in the onUndoClick() method has to implement the
	 * {@link UndoSnackbar.OnUndoClickListener}.
	 *
	 * @param targetFragment Fragment, which implements {@link UndoSnackbar.OnUndoClickListener} and onUndoClick() method has to
	 *                       restore the removed item from the RecyclerView.
	 * @param undoObjects    array list of parcelable objects, which is going to delete from the app.
	 * @param undoMessage    title, which is shown as the title of the deleted object to the User.
	 */
	@Override
	public <T extends Fragment & UndoSnackbar.OnUndoClickListener> void showUndoSnackbar(T targetFragment, ArrayList<Parcelable> undoObjects, String undoMessage)
	{
		undoSnackbar = UndoSnackbar.show(findViewById(R.id.my_news_view_container), undoMessage, targetFragment, undoObjects);
		connectFragmentsIfViewPagerAvailable();
	}

	@Override
	public void addFilterable(Filterable filterable)
	{
		// Delegates to the headless filter fragment.
		filterFragment.addFilterable(filterable);
	}

	@Override
	public boolean hasSideBySideLayout()
	{
		// A layout without the pager view means both panes are shown at once.
		return viewPager == null;
	}

	/**
	 * Saved state wins, then the intent, then page 0. For example, a bundle holding 1 gives 1.
	 * With no bundle, an intent with the push-message extra set gives 1. Because
	 * fetchTabStartIndexFromIntent never returns -1, the final fallback is only reached when there
	 * is no bundle value and the intent has no extras.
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
		// After recreation the fragment manager already holds the tagged fragment. Adding it only
		// when it is not yet added avoids a second FilterFragment. It is added without a
		// container, so it has no view.
		filterFragment = findOrCreateFragmentByTagName(FilterFragment.class, FilterFragment.FILTER_FRAGMENT_TAG);
		if (!filterFragment.isAdded())
		{
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(filterFragment, FilterFragment.FILTER_FRAGMENT_TAG);
			fragmentTransaction.commit();
		}

		String favoriteTabTitle = getString(R.string.my_news_favorite);
		String notificationTabTitle = getString(R.string.my_news_notifications);

		// The order of this list fixes the positions used elsewhere: 0 for favorites and 1 for
		// notifications.
		fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
		fragmentPagerAdapter.setViewPagerFragments(Arrays.asList(
				new FragmentPagerInstanceInfo(MyNewsFavoriteFragment.class, favoriteTabTitle),
				new FragmentPagerInstanceInfo(MyNewsNotificationFragment.class, notificationTabTitle)));

		// The layout decides the mode: the pager view exists only in the tabbed layout.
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
			// Makes the same instantiateItem/finishUpdate calls a pager would make, so the adapter
			// places each page fragment into its own container. The positions match the order
			// given to setViewPagerFragments.
			Object favoriteFragmentObject = fragmentPagerAdapter.instantiateItem(favoriteFragmentContainer, 0);
			Object notificationFragmentObject = fragmentPagerAdapter.instantiateItem(notificationFragmentContainer, 1);

			MyNewsFavoriteFragment favoriteFragment = null;
			if (favoriteFragmentObject instanceof MyNewsFavoriteFragment)
			{
				favoriteFragment = (MyNewsFavoriteFragment) favoriteFragmentObject;
				filterFragment.addFilterable(favoriteFragment);

				// Both panes are on screen together, so each is marked visible and allowed to show
				// its menu items.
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

			// In this mode the link is made once at setup. In pager mode it is made each time an
			// undo snackbar is shown.
			connectFragmentsSideBySide(notificationFragment, favoriteFragment);

			fragmentPagerAdapter.finishUpdate(favoriteFragmentContainer);
			fragmentPagerAdapter.finishUpdate(notificationFragmentContainer);
		}
	}

	private void initFragmentsWithPager(FragmentPager viewPager)
	{
		// With only two pages, a limit of 1 keeps both page fragments alive while either one is
		// shown.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(fragmentPagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				Fragment pageFragment = fragmentPagerAdapter.getPageFragment(position);
				// The collapse filter is saved before a new page is registered and filterItems
				// re-applies the filter.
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

		// The page change listener is registered before this call, so moving to a starting page
		// other than the current one also passes through onPageSelected.
		viewPager.setCurrentItem(currentPageIndex);

		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		if (tabLayout != null)
		{
			tabLayout.setupWithViewPager(viewPager);
			// This listener still switches the pager on tab selection. It only adds that tapping
			// the current tab again scrolls that page to the top.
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
		// The push-message extra selects the notifications tab at position 1. Anything else
		// selects favorites at 0.
		if (intent != null && intent.getBooleanExtra(NewsNotificationDelegationActivity.EXTRA_OPEN_PUSH_MESSAGE_TAB, false))
		{
			return 1;
		}
		return 0;
	}

	private void connectFragmentsIfViewPagerAvailable()
	{
		if (viewPager != null)
		{
			// The pager's current page fragments are used. Positions follow the order given to
			// setViewPagerFragments.
			Fragment favoriteFragment = fragmentPagerAdapter.getPageFragment(0);
			Fragment notificationFragment = fragmentPagerAdapter.getPageFragment(1);

			setTargetFragment(notificationFragment, favoriteFragment);
		}
	}

	private void connectFragmentsSideBySide(MyNewsNotificationFragment notificationFragment, MyNewsFavoriteFragment favoriteFragment)
	{
		setTargetFragment(notificationFragment, favoriteFragment);
	}

	/**
	 * Makes targetFragment the target of fragmentToTarget with request code 0. When
	 * fragmentToTarget is null, nothing is linked.
	 */
	private void setTargetFragment(Fragment fragmentToTarget, Fragment targetFragment)
	{
		if (fragmentToTarget != null)
		{
			fragmentToTarget.setTargetFragment(targetFragment, 0);
		}
	}
}
