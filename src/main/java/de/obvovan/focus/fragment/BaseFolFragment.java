package de.obvovan.focus.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's content fragments: a screen that can load its content again (retry after a
 * connection problem, pull to refresh).
 */
public abstract class BaseFolFragment extends Fragment {

    /**
     * Loads the content again.
     */
    public abstract void onRefresh();
}
