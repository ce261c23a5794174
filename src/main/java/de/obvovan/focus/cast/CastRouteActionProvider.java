/*
 * Supplies the toolbar's route button. When the activity's player container holds a
 * VideoPlayerFragment, the button is a CastRouteButton seeded with that player's state and article
 * URL; otherwise it is the library's default button.
 */
package de.obvovan.focus.cast;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;

import de.obvovan.focus.R;
import de.obvovan.focus.video.article.player.VideoPlayerFragment;

public class CastRouteActionProvider extends MediaRouteActionProvider {

    public CastRouteActionProvider(Context context) {
        super(context);
    }

    @Override
    public MediaRouteButton onCreateMediaRouteButton() {
        VideoPlayerFragment videoPlayerFragment = getVideoPlayerFragment();

        if(videoPlayerFragment != null){
            return new CastRouteButton(getContext(), videoPlayerFragment.getVideoStateManager(), videoPlayerFragment.getArticleUrl());
        }else {
            return super.onCreateMediaRouteButton();
        }
    }

    /**
     * Requires the provider's context to be a ContextWrapper whose base context is a
     * FragmentActivity, since both casts throw otherwise; returns null when the container holds no
     * VideoPlayerFragment.
     */
    private VideoPlayerFragment getVideoPlayerFragment(){
        Context context = getContext();
        ContextWrapper contextWrapper = (ContextWrapper) context;
        FragmentActivity fragmentActivity = (FragmentActivity) contextWrapper.getBaseContext();

        Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.video_player_fragment_container);

        return fragment instanceof VideoPlayerFragment ? (VideoPlayerFragment) fragment : null;
    }
}
