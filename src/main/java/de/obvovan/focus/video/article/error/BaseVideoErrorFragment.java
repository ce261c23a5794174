/*
 * Error screens share one layout. Each subclass supplies a message string resource and an
 * action-label resource, where 0 hides the button, and may override what the action does. The
 * factory methods create the three variants. Only the external-player variant carries an argument:
 * its url, kept in the arguments Bundle so it is still there when the fragment is recreated. The
 * retry action works only inside VideoArticleActivity and does nothing in any other host.
 */
package de.obvovan.focus.video.article.error;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.obvovan.focus.R;
import de.obvovan.focus.video.article.VideoArticleActivity;

/**
 * Stands in the player's place when the video can't be played here: a message and one action.
 * The layout manager keeps such a fragment at its natural height.
 */
public abstract class BaseVideoErrorFragment extends Fragment {

    /**
     * Key of the url in the arguments Bundle; read back in ExternalPlayerFragment.onActionClicked.
     */
    private static final String ARGUMENT_URL = "FRAGMENT_ARGUMENT_KEY_VIDEO_URL";

    public static BaseVideoErrorFragment createRetryLoadingFragment() {
        return new RetryLoadingFragment();
    }

    /**
     * The url may be null; the action button then shows but does nothing.
     */
    public static BaseVideoErrorFragment createExternalPlayerFragment(String url) {
        BaseVideoErrorFragment fragment = new ExternalPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARGUMENT_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public static BaseVideoErrorFragment createUnknownErrorFragment() {
        return new UnknownErrorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_video_error, container, false);
        ((TextView) view.findViewById(R.id.video_error_message)).setText(getMessageResId());
        Button actionButton = view.findViewById(R.id.video_error_action_button);
        // 0 is not a valid resource id, so it serves as "no action".
        if (getActionResId() == 0) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setText(getActionResId());
            // The click listener is set only when the button is shown.
            actionButton.setOnClickListener(v -> onActionClicked());
        }
        return view;
    }

    protected abstract int getMessageResId();

    /**
     * @return the label of the action button, or 0 for none
     */
    protected abstract int getActionResId();

    /**
     * The default does nothing; UnknownErrorFragment keeps it because it has no button.
     */
    protected void onActionClicked() {
    }

    /**
     * No connection: the action loads the article again.
     */
    public static class RetryLoadingFragment extends BaseVideoErrorFragment {
        @Override
        protected int getMessageResId() {
            return R.string.video_error_no_connection;
        }

        @Override
        protected int getActionResId() {
            return R.string.video_error_retry;
        }

        @Override
        protected void onActionClicked() {
            // In any other activity the tap is ignored.
            if (getActivity() instanceof VideoArticleActivity) {
                ((VideoArticleActivity) getActivity()).retryLoading();
            }
        }
    }

    /**
     * A video this player can't play: the action opens its url in another app.
     */
    public static class ExternalPlayerFragment extends BaseVideoErrorFragment {
        @Override
        protected int getMessageResId() {
            return R.string.video_error_external_player;
        }

        @Override
        protected int getActionResId() {
            return R.string.video_error_open_external;
        }

        @Override
        protected void onActionClicked() {
            // Missing arguments or a missing url make the tap do nothing.
            String url = getArguments() != null ? getArguments().getString(ARGUMENT_URL) : null;
            if (url != null) {
                try {
                    // ACTION_VIEW lets the system pick an app for the url. If none handles it, the
                    // exception is swallowed and the tap has no effect.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                    // no app shows it
                }
            }
        }
    }

    public static class UnknownErrorFragment extends BaseVideoErrorFragment {
        @Override
        protected int getMessageResId() {
            return R.string.video_play_error_msg;
        }

        @Override
        protected int getActionResId() {
            // 0 hides the action button.
            return 0;
        }
    }
}
