/*
 * Plays a draft's video in the regular video article screen, adjusted for preview. It is not
 * deep-linkable, reports the REGIONAL ressort, shows the preview title and its own menu, skips
 * favorite setup and keeps the share button hidden. ArticlePreviewData attaches intents that open
 * this screen to video thumbnails. showArticle builds player data from the inherited
 * videoTeaserEntity URL, picks a player or error fragment from the inspection result, adds the
 * article and teaser views when needed, and tracks a page view.
 */
package de.obvovan.focus.regio.ugc.summary.article_preview;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.obvovan.focus.R;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.tracking.PageViewTrackingData;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.video.article.VideoArticleActivity;
import de.obvovan.focus.video.article.layout.VideoArticleLayoutManagerFragment;
import de.obvovan.focus.video.article.loader.InspectionResult;
import de.obvovan.focus.video.article.player.VideoPlayerData;
import de.obvovan.focus.video.article.util.PseudoVideoQuality;
import de.obvovan.focus.video.article.view.VideoArticleShareFab;

public class VideoArticlePreviewActivity extends VideoArticleActivity {

    private VideoArticleShareFab articleShareFab;

    @Override
    protected boolean isDeepLinkable() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_article;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.regio_preview);
        // Kept so the share button can be hidden after full-screen exit and after each
        // showArticle.
        articleShareFab = (VideoArticleShareFab) findViewById(R.id.video_article_share_fab);
    }

    @Override
    public Ressorts getRessort() {
        return Ressorts.REGIONAL;
    }

    @Override
    protected void initFavoriteMenuItemFragment() {
    }

    @Override
    protected int getMenuResId() {
        return R.menu.activity_video_article_preview;
    }

    @Override
    protected boolean navigateUp() {
        return super.navigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onFullScreenDeactivated() {
        super.onFullScreenDeactivated();
        // Hides the share button after the superclass has finished its full-screen exit handling.
        articleShareFab.hide();
    }

    @Override
    public void showArticle(InspectionResult inspectionResult) {
        // The same URL is passed for both URL arguments, with UNDEFINED quality. With no teaser
        // entity, the existing videoPlayerData is kept.
        if (videoTeaserEntity != null) {
            videoPlayerData = new VideoPlayerData(videoTeaserEntity.getUrl(), videoTeaserEntity.getUrl(),
                    false, PseudoVideoQuality.UNDEFINED);
        }

        // Each playable-URL result maps to one fragment; any other value shows nothing new.
        switch (inspectionResult.getPlayableUrlResult()) {
            case NO_CONNECTION:
                showRetryLoadingFragment();
                break;
            case URL_PLAYABLE:
                showVideoPlayerFragment();
                break;
            case URL_NOT_PLAYABLE_BUT_VALID:
                showExternalPlayerFragment(inspectionResult.getValidUrl());
                break;
            case URL_NOT_PLAYABLE_AND_NOT_VALID:
                showUnknownErrorFragment();
                break;
            default:
                break;
        }

        // The article and teaser views are added on the first show, or whenever updateFragments
        // was set; the flag is cleared right after.
        if (updateFragments || !isArticleViewAdded()) {
            super.showVideoArticleView();
            super.showVideoTeaserView();
        }

        updateFragments = false;
        // Runs the pending transactions now so the layout manager fragment can be found by its tag
        // below.
        getSupportFragmentManager().executePendingTransactions();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(VideoArticleLayoutManagerFragment.FRAGMENT_TAG);
        if (fragment instanceof VideoArticleLayoutManagerFragment) {
            VideoArticleLayoutManagerFragment videoArticleLayoutManagerFragment = (VideoArticleLayoutManagerFragment) fragment;
            videoArticleLayoutManagerFragment.changeStyleIfNeeded();
        }
        refreshWrapper.stopSwipeRefreshAnimation();
        // Hidden on every show, so the preview never offers sharing.
        articleShareFab.hide();
        // A page view is tracked on every showArticle call, including retries.
        trackPageView();
    }

    private void trackPageView() {
        // A fresh tracking object is built and labelled "video article preview" each time.
        PageViewTrackingData data = new PageViewTrackingData();
        setPageViewTrackingData(data);
        data.setUgcData(getClass(), "video article preview")
                .setIVWData(IvwData.Content.PRODUCT_INFO)
                .build()
                .track();
    }
}
