/*
 * Handles Up navigation by starting the manifest-declared parent activity with the page index its
 * view pager should open on, then finishing the current activity. One variant takes the index
 * explicitly; the other reads it from the content fragment.
 */
package de.obvovan.focus.util;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.fragment_pager.BaseFragmentPagerActivity;
import de.obvovan.focus.layout.fragment_pager.HasParentFragmentPageIndex;

public class DefaultUpNavigationBehaviour {

    public static void navigateUp(Activity activity, int parentPageIndex) {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        if(upIntent!=null){
            upIntent.putExtra(BaseFragmentPagerActivity.EXTRA_VIEW_PAGER_ACTIVITY_INITIAL_PAGE_INDEX, parentPageIndex);
            // CLEAR_TOP reuses an existing parent instance in the task and removes the activities
            // above it.
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            IntentUtils.startActivity(activity, upIntent);
        }
        // Finishes even when no parent is declared, so Up always leaves this screen.
        activity.finish();
    }

    public static void navigateUp(AppCompatActivity activity)
    {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);

        if(upIntent!=null){
            Fragment contentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.content);

            // Fragments that don't implement the interface add no index extra.
            if (contentFragment instanceof HasParentFragmentPageIndex) {
                int parentFragmentPageIndex = ((HasParentFragmentPageIndex)contentFragment).getParentFragmentPageIndex();
                upIntent.putExtra(BaseFragmentPagerActivity.EXTRA_VIEW_PAGER_ACTIVITY_INITIAL_PAGE_INDEX, parentFragmentPageIndex);
            }

            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            IntentUtils.startActivity(activity, upIntent);
        }

        activity.finish();
    }
}
