/*
 * A route button that stays visible but will not open the route dialog while an ad plays or after
 * the content video has ended; in those states it dims to 60% opacity and shows an explanatory
 * toast instead. Both flags are set at construction from a VideoStateManager, or later through
 * updateButtonState, and every click is logged to analytics first.
 */
package de.obvovan.focus.cast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.mediarouter.app.MediaRouteButton;

import de.obvovan.focus.R;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.firebase.GoogleCastButtonClickFAEvent;
import de.obvovan.focus.tracking.user_properties.UserPropertiesManager;
import de.obvovan.focus.video.article.player.state.VideoStateManager;

public class CastRouteButton extends MediaRouteButton {

    /**
     * When either flag is true, the button is blocked.
     */
    private boolean isInAdState;
    private boolean isContentVideoCompleted;
    private String articleUrl;

    public CastRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CastRouteButton(Context context, VideoStateManager videoStateManager, String articleUrl) {
        super(context);

        isInAdState = videoStateManager.isInAdState();
        isContentVideoCompleted = videoStateManager.isInContentState() && videoStateManager.getCurrentState().isComplete();
        this.articleUrl = articleUrl;

        // In the normal state the listener is cleared, so a click only opens the route dialog.
        setOnClickListener((isInAdState || isContentVideoCompleted) ? getOnClickListener() : null);
    }

    @Override
    public boolean showDialog() {
        // Returning false keeps the route chooser closed; the click listener's toast explains why.
        if (isInAdState || isContentVideoCompleted) {
            return false;
        } else {
            return super.showDialog();
        }
    }

    @Override
    public boolean performClick() {
        AnalyticsTracker.logFaEvent(new GoogleCastButtonClickFAEvent(articleUrl));
        // The user property is written once, and later clicks find it already set.
        if (!UserPropertiesManager.isPropertySet("uses_chrome_cast")) {
            UserPropertiesManager.setPropertyLocalAndInFirebaseAnalytics("uses_chrome_cast", "true");
        }
        return super.performClick();
    }

    @Override
    protected void drawableStateChanged() {
        // Alpha is recomputed on every drawable state change, so it stays in line with the two
        // flags.
        setButtonState();

        super.drawableStateChanged();
    }

    private View.OnClickListener getOnClickListener() {
        return view -> {
            if (isInAdState) {
                Toast.makeText(getContext(), R.string.on_cast_click_during_ad, Toast.LENGTH_LONG).show();
            } else if (isContentVideoCompleted) {
                Toast.makeText(getContext(), R.string.on_cast_click_video_ended, Toast.LENGTH_LONG).show();
            }
        };
    }

    private void setButtonState() {
        if (isInAdState || isContentVideoCompleted) {
            setAlpha(0.6f);
        } else {
            setAlpha(1f);
        }
    }

    private void setInAdState(boolean isAd) {
        this.isInAdState = isAd;
    }

    private void setContentVideoCompleted(boolean contentVideoCompleted) {
        isContentVideoCompleted = contentVideoCompleted;
    }

    private void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    /**
     * The flags are stored first because the listener and alpha below are derived from them.
     */
    public void updateButtonState(boolean isInAdState, boolean isContentVideoCompleted, String articleUrl) {
        setInAdState(isInAdState);
        setContentVideoCompleted(isContentVideoCompleted);
        setArticleUrl(articleUrl);

        setOnClickListener((isInAdState || isContentVideoCompleted) ? getOnClickListener() : null);

        setButtonState();
    }
}
