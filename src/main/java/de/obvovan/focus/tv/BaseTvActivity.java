package de.obvovan.focus.tv;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import de.obvovan.focus.tv.search.TvSearchActivity;

/**
 * The base of the TV screens (leanback theme, no action bar): the remote's search key opens the
 * TV search.
 */
public abstract class BaseTvActivity extends FragmentActivity {

    @Override
    public boolean onSearchRequested() {
        startActivity(new Intent(this, TvSearchActivity.class));
        return true;
    }
}
