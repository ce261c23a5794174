/*
 * Sets up the toolbar, a ViewPager with tabs, and an adapter that starts empty. It then asks the
 * subclass for the page list asynchronously and fills the adapter when the list arrives.
 * initialPageIndex is read from the intent before the fetch starts. Subclasses may overwrite it
 * while building the pages, because onSuccess reads it only after the list is delivered. A failed
 * fetch closes the screen. Up navigation finishes the screen; for a deep-linkable screen that is
 * the task root, it first launches the app's start screen.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.fragment_pager.BaseFragmentPagerActivity;
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerAdapter;
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerInstanceInfo;
import de.obvovan.focus.util.AsyncCallback;
import de.obvovan.focus.util.LogUtils;

import java.util.List;

/**
 * A competition's screen of tabbed pages (match day, live table, match schedule, goal scorers):
 * the pages come from fetchFragmentPagerInstanceInfosAsync, the page shown first from the extra
 * EXTRA_VIEW_PAGER_ACTIVITY_INITIAL_PAGE_INDEX that deep links send.
 */
public abstract class BaseFootballMainActivity extends BaseFragmentPagerActivity {

    private Toolbar toolbar;
    private ViewPager viewPager;
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Read in onSuccess once the pages arrive. Subclasses that compute their own start page set it
     * before they call onSuccess.
     */
    protected int initialPageIndex;

    protected abstract void fetchFragmentPagerInstanceInfosAsync(AsyncCallback<List<FragmentPagerInstanceInfo>> asyncCallback);

    public abstract CharSequence getActionBarTitle();

    /**
     * Whether a deep link may open this screen directly; up then leads to the app's start screen.
     */
    protected boolean isDeepLinkable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getActionBarTitle());
        }
        // Defaults to 0, the first tab, when the extra is absent.
        initialPageIndex = getIntent().getIntExtra(EXTRA_VIEW_PAGER_ACTIVITY_INITIAL_PAGE_INDEX, 0);

        viewPager = findViewById(R.id.pager);
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        // The adapter is attached while empty, so tabs appear only once setViewPagerFragments
        // supplies the pages.
        viewPager.setAdapter(fragmentPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        // The callback may run after the activity has begun finishing. Both branches therefore
        // check isFinishing and isDestroyed before acting on it.
        fetchFragmentPagerInstanceInfosAsync(new AsyncCallback<List<FragmentPagerInstanceInfo>>() {
            @Override
            public void onFailure(Throwable throwable) {
                Log.e(LogUtils.getLogTag(BaseFootballMainActivity.this, "fetchFragmentPagerInstanceInfosAsync"), "No pages", throwable);
                if (!isFinishing() && !isDestroyed()) {
                    // Without pages there is nothing to show, so the screen closes.
                    finish();
                }
            }

            @Override
            public void onSuccess(List<FragmentPagerInstanceInfo> result) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                fragmentPagerAdapter.setViewPagerFragments(result);
                // Index 0 is already the current item. An index outside the list is ignored; for
                // example, 5 with three pages leaves the first page shown.
                if (initialPageIndex > 0 && initialPageIndex < result.size()) {
                    // Passing false switches pages without the scroll animation.
                    viewPager.setCurrentItem(initialPageIndex, false);
                }
            }
        });
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // As task root, no other activity of this task lies below. A deep-linkable screen
        // therefore starts the package's launch intent before finishing, so up does not simply
        // leave the app.
        if (isTaskRoot() && isDeepLinkable()) {
            Intent startIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // getLaunchIntentForPackage returns null when the package has no launcher activity. In
            // that case the screen just finishes.
            if (startIntent != null) {
                startActivity(startIntent);
            }
        }
        finish();
        // Returning true reports the up navigation as handled.
        return true;
    }
}
