package de.obvovan.focus.favorites.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.obvovan.focus.R;
import de.obvovan.focus.fragment.BaseIconInfoFragment;
import de.obvovan.focus.my_news.MyNewsActivity;
import de.obvovan.focus.push.news.notification.NewsNotificationDelegationActivity;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;

/**
 * Basic implementation for a small info that will be shown to the user at the
 * bottom of the screen for putting news on favorites.
 * It offers the user an easy action that brings him directly to his favorites if he needs them
 */
public class FavoriteInfoFragment extends BaseIconInfoFragment {
    public static final String FRAGMENT_TAG = Utils.getFragmentTagString(FavoriteInfoFragment.class);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must contain a BaseFavoriteState under this key. Without it, the next line
        // throws a NullPointerException.
        final BaseFavoriteState favoriteState = getArguments().getParcelable("ARGUMENT_FAVORITE_STATE");
        getInfoTextView().setText(favoriteState.getMessageStringResId());
        getInfoActionTextView().setText(R.string.favorites_info_action);
        getInfoActionTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myNewsIntent = new Intent(getActivity(), MyNewsActivity.class);
                myNewsIntent.setAction(Intent.ACTION_VIEW);
                // CLEAR_TOP brings an existing MyNewsActivity to the front and closes the
                // activities above it, rather than stacking a second one.
                myNewsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Passes false for the push-message-tab extra, so this tap is told apart from a
                // notification opening the same activity.
                myNewsIntent.putExtra(NewsNotificationDelegationActivity.EXTRA_OPEN_PUSH_MESSAGE_TAB, false);
                IntentUtils.startActivity(getActivity(), myNewsIntent, false, true);
            }
        });
        getInfoIconImageView().setImageResource(favoriteState.getIconResId());
    }
}
