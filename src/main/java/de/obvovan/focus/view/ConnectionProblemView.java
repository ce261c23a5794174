/*
 * A full-area overlay shown after a network failure, with a retry button. Callers register what a
 * retry does through the show overloads: Volley requests to resend, a fragment to refresh, or a
 * plain click listener. A click uses the first of these that applies, in that order. Each show
 * call makes the view visible and sets the hint text. That text depends on whether the view was
 * already visible.
 */
package de.obvovan.focus.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;

import de.obvovan.focus.R;
import de.obvovan.focus.fragment.BaseFolFragment;
import de.obvovan.focus.util.net.DataProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConnectionProblemView extends RelativeLayout {

    private View retryButton;
    /**
     * Called on retry if there are no retry requests and no added {@link BaseFolFragment}.
     */
    private OnClickListener externalOnClickListener;
    /**
     * A hint line under the retry button, whose text and visibility change with show calls and
     * clicks.
     */
    private TextView retryInformationTextView;
    /**
     * If not empty, this view must be a network error view for a Volley request.
     * on click the retryButton will re-add this request to the Volley queue.
     */
    private List<Request> retryRequests;
    /**
     * If there are no retry requests, this is used to refresh a {@link BaseFolFragment}
     * as long as the referenced fragment is still available and added.
     */
    private WeakReference<BaseFolFragment> baseFolFragmentWeakReference;

    public ConnectionProblemView(final Context context) {
        this(context, null);
    }

    public ConnectionProblemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        retryRequests = new ArrayList<>();
        // Starts as a reference to null, so get() can be checked without a null check on the
        // reference itself.
        baseFolFragmentWeakReference = new WeakReference<>(null);

        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_connection_problem, this);

        final int backgroundColor = ContextCompat.getColor(context, R.color.list_swipe_refresh_layout_background_color);
        setBackgroundColor(backgroundColor);
        // Being clickable makes the overlay take touches that would otherwise reach the views
        // beneath it.
        setClickable(true);

        retryInformationTextView = (TextView) findViewById(R.id.view_connection_problem_information_textview);
        retryButton = findViewById(R.id.view_connection_problem_retry_button);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                final BaseFolFragment baseFolFragment = baseFolFragmentWeakReference.get();

                // Each pending request is queued again and removed from the list, so one click
                // resends each request once and leaves the list empty.
                if (!retryRequests.isEmpty()) {
                    Iterator<Request> requestIterator = retryRequests.iterator();
                    while (requestIterator.hasNext()) {
                        DataProvider.getInstance().getDefaultRequestQueue().add(requestIterator.next());
                        requestIterator.remove();
                    }
                } else if (baseFolFragment != null && baseFolFragment.isAdded()) {
                    baseFolFragment.onRefresh();
                } else if (externalOnClickListener != null) {
                    externalOnClickListener.onClick(view);
                }

                // After any click, the hint shows the one-click text and becomes visible.
                retryInformationTextView.setText(R.string.connection_problem_retry_information_one_click);
                retryInformationTextView.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null removes it.
     */
    public void show(final OnClickListener onRetryClickListener) {
        externalOnClickListener = onRetryClickListener;
        updateRetryInformationTextView();
    }

    public void show(final Request retryRequest) {
        if (retryRequest != null) {
            // Requests build up over calls until a retry click sends them; a null request only
            // shows the view.
            retryRequests.add(retryRequest);
        }
        updateRetryInformationTextView();
    }

    public void show(final BaseFolFragment baseFolFragment) {
        // Replaces any earlier fragment; only a weak reference is held.
        baseFolFragmentWeakReference = new WeakReference<>(baseFolFragment);
        updateRetryInformationTextView();
    }

    private void updateRetryInformationTextView() {
        // When the view is already visible, as on a second failure, the two-click text is shown at
        // once. Otherwise the hint is hidden and preset to the one-click text, which a retry click
        // then reveals.
        if (getVisibility() == VISIBLE) {
            retryInformationTextView.setText(R.string.connection_problem_retry_information_two_clicks);
        } else {
            retryInformationTextView.setVisibility(INVISIBLE);
            retryInformationTextView.setText(R.string.connection_problem_retry_information_one_click);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Only hides the view; the pending requests, listener and fragment stay set for the next show.
     */
    public void hide() {
        setVisibility(GONE);
    }

}
