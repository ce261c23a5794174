/*
 * Shows the article belonging to a video and lets the user switch that article between a minimized
 * and a maximized state. onActivityCreated finds the views, reads the article from the arguments,
 * shows it through ArticlePagePresenter, wires the buttons, and then sends a local broadcast that
 * the fragment has been revealed. Only one of the two buttons is visible at a time, and the toggle
 * reads that visibility to choose a direction. The minimized flag remembers the chosen state
 * across the public disable and enable calls. An optional listener is told about each expand and
 * collapse.
 */
package de.obvovan.focus.video.article;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.obvovan.focus.R;
import de.obvovan.focus.article.ArticlePagePresenter;
import de.obvovan.focus.article.ArticlePageView;
import de.obvovan.focus.article.model.VideoArticleData;
import de.obvovan.focus.util.Utils;

public class VideoArticleFragment extends Fragment {

    /**
     * Both callbacks fire when the toggle starts its button animation, before the page state
     * actually changes at the animation's end.
     */
    interface OnVideoArticleExpansionListener {
        void onVideoArticleExpanded();
        void onVideoArticleCollapsed();
    }

    private ArticlePageView articlePageView;
    private View view;
    /**
     * A single listener is shared by both buttons and, while minimized, by the article page
     * itself.
     */
    private View.OnClickListener toggleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleMinimizedMaximized();
        }
    };
    private View minimizeButton;
    private View maximizeButton;
    /**
     * Starts true to match the setMinimizedState call made during setup.
     */
    private boolean minimized = true;
    /**
     * Set once when the article has no content. From then on the public enable and disable calls
     * do nothing.
     */
    private boolean permanentMinimizeMaximizeDisable = false;
    private VideoArticleData videoArticleData;
    private int animationTime;
    /**
     * Stays false until onActivityCreated finishes, so enable or disable calls that arrive earlier
     * are ignored instead of touching views that have not been looked up yet.
     */
    private boolean viewsAvailable = false;
    private OnVideoArticleExpansionListener onVideoArticleExpansionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_article, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        articlePageView = (ArticlePageView) view.findViewById(R.id.simple_article);
        minimizeButton = view.findViewById(R.id.minimize_video_page_button);
        maximizeButton = view.findViewById(R.id.maximize_video_page_button);

        videoArticleData = fetchVideoArticleFromArguments();
        // The platform's short animation duration drives both button animations.
        animationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        initArticlePage();
        initMinimizeMaximizeButton();

        // Sent after the page and buttons are set up but before viewsAvailable is set.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("de.obvovan.focus.extra.ACTION_VIDEO_ARTICLE_FRAGMENT_REVEALED"));

        viewsAvailable = true;
    }

    private void initArticlePage() {
        // When the arguments held no article, the page stays unfilled and the next step decides
        // the buttons from hasEmptyContent.
        if(videoArticleData != null) {
            ArticlePagePresenter articlePagePresenter = new ArticlePagePresenter(getActivity(), articlePageView);
            articlePagePresenter.show(videoArticleData);
        }
    }

    private void initMinimizeMaximizeButton() {
        if (articlePageView.hasEmptyContent()) {
            minimizeButton.setVisibility(View.GONE);
            maximizeButton.setVisibility(View.GONE);

            permanentMinimizeMaximizeDisable = true;
        } else {
            setMinimizedState();

            minimizeButton.setOnClickListener(toggleOnClickListener);
            maximizeButton.setOnClickListener(toggleOnClickListener);
        }
    }

    private void toggleMinimizedMaximized() {
        // A visible maximize button means the page is currently minimized, so this tap expands it.
        if (maximizeButton.getVisibility() == View.VISIBLE) {
            setAnimatedMaximizedState();

            if(onVideoArticleExpansionListener != null)
                onVideoArticleExpansionListener.onVideoArticleExpanded();

        } else if (minimizeButton.getVisibility() == View.VISIBLE) {
            setAnimatedMinimizedState();

            if(onVideoArticleExpansionListener != null)
                onVideoArticleExpansionListener.onVideoArticleCollapsed();
        }
    }

    private void setAnimatedMinimizedState() {
        // The button's listener is removed for the length of the animation, so repeated taps
        // cannot restart it. onAnimationEnd restores the listener.
        minimizeButton.setOnClickListener(null);
        // The minimize button fades out while sliding up by its own height; a 48 px button ends at
        // -48. At the end the translation and alpha are reset so the button looks normal the next
        // time it is shown, and then the minimized state is applied.
        ViewCompat.animate(minimizeButton).alpha(0).translationY(-minimizeButton.getHeight()).setDuration(animationTime).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                ViewCompat.setTranslationY(minimizeButton, 0);
                ViewCompat.setAlpha(minimizeButton, 1);
                minimizeButton.setOnClickListener(toggleOnClickListener);

                setMinimizedState();
            }
        }).start();
    }

    private void setAnimatedMaximizedState() {
        maximizeButton.setOnClickListener(null);
        // The mirror of the minimize animation, except the button slides down by its height.
        ViewCompat.animate(maximizeButton).alpha(0).translationY(maximizeButton.getHeight()).setDuration(animationTime).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                ViewCompat.setTranslationY(maximizeButton, 0);
                ViewCompat.setAlpha(maximizeButton, 1);
                maximizeButton.setOnClickListener(toggleOnClickListener);

                setMaximizedState();
            }
        }).start();
    }

    private void setMinimizedState() {
        // While minimized, a tap anywhere on the article page also toggles. The maximized state
        // removes this listener.
        articlePageView.setOnClickListener(toggleOnClickListener);

        articlePageView.getArticlePageMinimizerMaximizer().minimize();

        maximizeButton.setVisibility(View.VISIBLE);
        minimizeButton.setVisibility(View.GONE);

        minimized = true;
    }

    private void setMaximizedState() {
        articlePageView.setOnClickListener(null);

        articlePageView.getArticlePageMinimizerMaximizer().maximize();

        maximizeButton.setVisibility(View.GONE);
        minimizeButton.setVisibility(View.VISIBLE);

        minimized = false;
    }

    public void enableMinimizeMaximizeButton() {
        if (permanentMinimizeMaximizeDisable || !viewsAvailable)
            return;

        if (minimized)
            setMinimizedState();
        else
            setMaximizedState();

    }

    public void disableMinimizeMaximizeButton() {
        if (permanentMinimizeMaximizeDisable || !viewsAvailable)
            return;

        // Forces the page open but restores the remembered flag, then hides both buttons. Example:
        // with minimized true, setMaximizedState sets it to false, it is restored to true, and a
        // later enable calls setMinimizedState.
        boolean minimized = this.minimized;
        setMaximizedState();
        this.minimized = minimized;

        maximizeButton.setVisibility(View.GONE);
        minimizeButton.setVisibility(View.GONE);
    }

    private VideoArticleData fetchVideoArticleFromArguments() {
        VideoArticleData article = null;

        Bundle arguments = getArguments();
        if (arguments != null) {
            // If the bundle has no entry under this key, article stays null.
            article = arguments.getParcelable("FRAGMENT_ARGUMENT_KEY_VIDEO_ARTICLE");
        } else {
            Log.e(Utils.getLogTag(this, "fetchVideoArticleFromArguments"), "Article for this video is not available");
        }

        return article;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only entering uses the custom animation. Exiting returns null, so the default transition
        // applies.
        return enter ? AnimationUtils.loadAnimation(getActivity(), R.anim.video_article_enter_activity) : null;
    }

    void setOnVideoArticleExpansionListener(OnVideoArticleExpansionListener listener) {
        // The listener may stay null; every callback site checks for that.
        onVideoArticleExpansionListener = listener;
    }
}
