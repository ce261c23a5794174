package de.obvovan.focus.layout.fragment_pager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the activities that showed their pages in a pager. Its pages now live in the pager
 * fragments (BasePagerContainerFragment); what remains is the initial-page extra that deep links
 * and up navigation send, and the callback through which the pages are fetched.
 */
@Deprecated
public abstract class BaseFragmentPagerActivity extends AppCompatActivity {

    public static final String EXTRA_VIEW_PAGER_ACTIVITY_INITIAL_PAGE_INDEX = "de.obvovan.focus.extra.VIEW_PAGER_ACTIVITY_INITIAL_PAGE_INDEX";

    public interface AsyncCallback<T> {
        void onSuccess(T result);

        void onFailure(Throwable cause);
    }
}
