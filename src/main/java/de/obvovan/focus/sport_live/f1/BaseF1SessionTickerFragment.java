/*
 * Base for the F1 session ticker screens. It reads the grand prix number and the standings title
 * from the saved state or the fragment arguments, and fixes the ticker layout and its list
 * container. For an HTTP 500 answer it shows an in-layout missing-data message instead of running
 * the inherited error handling.
 */
package de.obvovan.focus.sport_live.f1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;

import de.obvovan.focus.R;
import de.obvovan.focus.util.Utils;

public abstract class BaseF1SessionTickerFragment extends BaseF1ListViewFragment{

    /**
     * Filled in onCreate, so subclasses can only rely on it after the fragment has been created;
     * it may be null when neither bundle holds the key.
     */
    protected String gpNumber;
    String standingsTitle;
    TextView missingDataTextView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gpNumber = Utils.getStringFromBundles("de.obvovan.focus.extra.INSTANCE_STATE_F1_GRAND_PRIX_NUMBER", savedInstanceState, getArguments());

        // The title is read under the same key that F1GpOverviewSessionTermView uses for its
        // session head extra.
        standingsTitle = Utils.getStringFromBundles("de.obvovan.focus.extra.EXTRA_F1_TICKER_SESSION_HEAD", savedInstanceState, getArguments());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if(view != null){
            // This stays null if the superclass returns no view, and onErrorResponse dereferences
            // it in the 500 branch.
            missingDataTextView = (TextView) view.findViewById(R.id.text_view_missing_data);
        }
        return view;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        // Only a response that carries status 500 takes this branch; a null error, or an error
        // without a network response such as a timeout, falls through to the inherited handler.
        if(volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 500){
            missingDataTextView.setVisibility(View.VISIBLE);
            // The inherited error handler is skipped in this branch, so the pull-to-refresh
            // animation has to be stopped here, or it would keep spinning.
            refreshWrapper.stopSwipeRefreshAnimation();
        } else {
            super.onErrorResponse(volleyError);
        }
    }

    @Override
    protected final int getFragmentLayoutId() {
        return R.layout.fragment_f1_session_ticker;
    }

    @Override
    protected final int getListViewId() {
        return R.id.sessionTickerStandingContainer;
    }
}
