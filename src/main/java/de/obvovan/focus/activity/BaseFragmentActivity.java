package de.obvovan.focus.activity;

import android.view.Menu;

import androidx.fragment.app.Fragment;

import de.obvovan.focus.search.SearchHandler;

/**
 * A screen made of fragments, with the search of its action bar.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    private final SearchHandler searchHandler = new SearchHandler(this);

    /**
     * The fragment the screen currently shows in its main area.
     */
    public abstract Fragment getActiveMainFragment();

    public SearchHandler getSearchHandler() {
        return searchHandler;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        searchHandler.initSearchView(menu);
        return result;
    }

    /**
     * The fragment added under the tag, or a new one of the class (not added yet).
     */
    public <T extends Fragment> T findOrCreateFragmentByTagName(Class<T> clazz, String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (clazz.isInstance(fragment)) {
            return clazz.cast(fragment);
        }
        return clazz.cast(getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), clazz.getName()));
    }
}
