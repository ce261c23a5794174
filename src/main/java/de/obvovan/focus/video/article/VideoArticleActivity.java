/*
 * Shows a video article: a player area, the article text and the related teasers. onCreate sets up
 * the lists and the refresh view, adds the layout-manager fragment and the info-message fragment
 * once, and observes the ViewModel's inspection result. Each result flows through
 * onInspectionResult, which builds the player data, into showArticle. showArticle puts the player
 * or an error fragment into the player container, rebuilds the lists when needed, stops the
 * refresh animation and tracks the page view. The loading flag, the player data and the preroll
 * flags live in fields that these steps share.
 */
package de.obvovan.focus.video.article;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import de.obvovan.focus.R;
import de.obvovan.focus.article.BaseArticleActivity;
import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.article.model.MediaObject;
import de.obvovan.focus.cast.CastUtils;
import de.obvovan.focus.data.SectionItemEntity;
import de.obvovan.focus.favorites.handler.BaseFavoriteState;
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.VerticalRecyclerView;
import de.obvovan.focus.overview.teaser.TeaserViewM;
import de.obvovan.focus.refresh.RefreshWrapper;
import de.obvovan.focus.refresh.StyledSwipeRefreshLayout;
import de.obvovan.focus.teaser.model.TeaserEntity;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.tracking.PageViewTrackingData;
import de.obvovan.focus.video.article.error.BaseVideoErrorFragment;
import de.obvovan.focus.video.article.frequencycap.PreRollFrequencyCapManager;
import de.obvovan.focus.video.article.layout.VideoArticleLayoutManagerFragment;
import de.obvovan.focus.video.article.loader.InspectionResult;
import de.obvovan.focus.video.article.player.VideoPlayerData;
import de.obvovan.focus.video.article.player.VideoPlayerFragment;
import de.obvovan.focus.video.article.util.PseudoVideoQuality;
import de.obvovan.focus.video.article.util.VastUrlBuilder;
import de.obvovan.focus.video.article.view.VideoArticleShareFab;

import java.util.List;

/**
 * The video article: the player (with its preroll) on top, the article text below, the related
 * teasers beside or below it, as VideoArticleLayoutManagerFragment lays them out. It is opened with
 * the article url in {@link #EXTRA_VIDEO_ARTICLE_URL}; VideoArticleViewModel loads and inspects the
 * article, then {@link #showArticle} shows the player, or an error fragment in its place.
 */
public class VideoArticleActivity extends BaseArticleActivity implements VideoArticleLayoutManagerFragment.OnFullscreenStateChangedListener,
        RefreshWrapper.OnRefreshListener {

    /**
     * loadArticle reads the url from the intent each time, so a refresh or a retry reloads the
     * same article.
     */
    public static final String EXTRA_VIDEO_ARTICLE_URL = "de.obvovan.focus.extra.EXTRA_VIDEO_ARTICLE_URL";

    /**
     * onCreate adds the info fragment under this tag, and getInfoMessageFragment finds it again by
     * the same tag.
     */
    private static final String INFO_MESSAGE_FRAGMENT_TAG = VideoPlayerInfoMessageFragment.class.getName();

    /**
     * Null when the article's media object is not a video teaser; createVideoPlayerData then
     * returns null too.
     */
    protected VideoTeaserEntity videoTeaserEntity;
    /**
     * Rebuilt for every inspection result and handed to VideoPlayerFragment as an argument.
     */
    protected VideoPlayerData videoPlayerData;
    /**
     * Set when a new article arrives, so showArticle rebuilds the article and teaser lists.
     */
    protected boolean updateFragments;
    protected RefreshWrapper refreshWrapper;

    private VideoArticleViewModel videoArticleViewModel;
    private VideoArticleLayoutManagerFragment layoutManagerFragment;
    private VerticalRecyclerView mainLeftRecyclerView;
    private VerticalRecyclerView rightRecyclerView;
    private VideoArticleShareFab shareFab;
    private PageViewTrackingData pageViewTrackingData;
    /**
     * Once set, it keeps the preroll off in every player data built later, because nothing resets
     * it.
     */
    private boolean preRollDisabledByError;
    private boolean prerollFinished;
    private String videoExitTypeAndPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainLeftRecyclerView = findViewById(R.id.video_main_left_recycler_view);
        mainLeftRecyclerView.setAdapter(new ItemRecyclerAdapter());
        rightRecyclerView = findViewById(R.id.video_right_recycler_view);
        rightRecyclerView.setAdapter(new ItemRecyclerAdapter());
        shareFab = findViewById(R.id.video_article_share_fab);

        refreshWrapper = new RefreshWrapper(this);
        refreshWrapper.initializeView((StyledSwipeRefreshLayout) findViewById(R.id.video_article_swipe_refresh));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment is found by its tag, so neither fragment is added a
        // second time.
        layoutManagerFragment = (VideoArticleLayoutManagerFragment) fragmentManager.findFragmentByTag(VideoArticleLayoutManagerFragment.FRAGMENT_TAG);
        if (layoutManagerFragment == null) {
            layoutManagerFragment = new VideoArticleLayoutManagerFragment();
            // commitNow runs the transaction at once, so both fragments are attached before the
            // first result reaches showArticle.
            fragmentManager.beginTransaction()
                    .add(layoutManagerFragment, VideoArticleLayoutManagerFragment.FRAGMENT_TAG)
                    .add(R.id.video_info_message_container, new VideoPlayerInfoMessageFragment(), INFO_MESSAGE_FRAGMENT_TAG)
                    .commitNow();
        }
        // Set on every create, including for a fragment restored by tag, so fullscreen callbacks
        // reach this activity instance.
        layoutManagerFragment.setOnFullscreenStateChangedListener(this);

        videoArticleViewModel = ViewModelProviders.of(this).get(VideoArticleViewModel.class);
        // LiveData hands its last value to a new observer, for example after a rotation. Setting
        // updateFragments makes showArticle rebuild the lists for it.
        videoArticleViewModel.getInspectionResultData().observe(this, inspectionResult -> {
            updateFragments = true;
            onInspectionResult(inspectionResult);
        });
        // A load starts only when the ViewModel holds no result yet, so a configuration change
        // reuses the loaded article instead of requesting it again.
        if (videoArticleViewModel.getInspectionResult() == null) {
            loadArticle();
        }
    }

    /**
     * The title is set when the article arrives (setRessort); until then it stays empty.
     */
    @Override
    public CharSequence getActionBarTitle() {
        return "";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_article;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.activity_video_article;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a Cast device plays something, its small controller bar shows at the bottom.
        CastUtils.addCastControllerToLayoutIfNecessary(this);
        // The field stays null until the first page view has been tracked.
        if (pageViewTrackingData != null) {
            pageViewTrackingData.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageViewTrackingData != null) {
            pageViewTrackingData.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageViewTrackingData != null) {
            pageViewTrackingData.onDestroy();
        }
    }

    /**
     * Back first leaves full screen (the layout manager decides); it calls
     * {@link #defaultOnBackPressed()} when the activity is to be left.
     */
    @Override
    public void onBackPressed() {
        // A null layout manager counts as not fullscreen, so back leaves the activity.
        if (layoutManagerFragment != null && layoutManagerFragment.isFullScreen()) {
            layoutManagerFragment.onBackButtonClicked();
        } else {
            defaultOnBackPressed();
        }
    }

    /**
     * Public so other code can leave the activity once back is not needed to exit fullscreen.
     */
    public void defaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        loadArticle();
    }

    private void loadArticle() {
        // The animation started here is stopped at the end of showArticle.
        refreshWrapper.startSwipeRefreshAnimation();
        videoArticleViewModel.load(getIntent().getStringExtra(EXTRA_VIDEO_ARTICLE_URL));
    }

    private void onInspectionResult(InspectionResult inspectionResult) {
        ArticleData articleData = inspectionResult.getVideoArticleData();
        // Cleared first, so a result without a video does not keep the previous article's teaser.
        videoTeaserEntity = null;
        if (articleData != null) {
            MediaObject mediaObject = articleData.getMediaObject();
            if (mediaObject instanceof VideoTeaserEntity) {
                videoTeaserEntity = (VideoTeaserEntity) mediaObject;
            }
            setRessort(articleData.getRessort(), articleData.extractArticleTitle());
            onArticleAvailable(articleData);
        }
        // This also runs when articleData is null; the player data is then null because
        // videoTeaserEntity was cleared.
        videoPlayerData = createVideoPlayerData(articleData, inspectionResult);
        showArticle(inspectionResult);
    }

    /**
     * The stream is the HD one on an unmetered connection, else the SD one (each falls back to the
     * other). The preroll is off when an error disabled it or the frequency cap holds it back.
     */
    private VideoPlayerData createVideoPlayerData(ArticleData articleData, InspectionResult inspectionResult) {
        if (videoTeaserEntity == null) {
            return null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as unmetered, which prefers HD.
        boolean hd = connectivityManager == null || !connectivityManager.isActiveNetworkMetered();
        String hdUrl = videoTeaserEntity.getVideoHdUrl();
        String sdUrl = videoTeaserEntity.getVideoSdUrl();
        // Reads as (hd and HD url present) or SD url empty. Metered with both urls gives SD.
        // Unmetered with an empty HD url and an SD url gives SD. An empty SD url always gives HD,
        // even when the HD url is empty too.
        PseudoVideoQuality quality = hd && !TextUtils.isEmpty(hdUrl) || TextUtils.isEmpty(sdUrl) ? PseudoVideoQuality.HD : PseudoVideoQuality.SD;
        String playableUrl = quality == PseudoVideoQuality.HD ? hdUrl : sdUrl;

        String vastUrl = new VastUrlBuilder(this)
                .appendArticleId(articleData.getId())
                .appendPageLevelHierarchyPathByArticleParents(articleData.getAdSettings().getAdUnitLevels())
                .appendKeyWord(articleData.getAdSettings().getCmsAdKeyword())
                .appendVideoDuration(videoTeaserEntity.getDurationInS())
                .build();
        // Because of the short circuit, the frequency cap is checked only when no error has
        // disabled the preroll.
        boolean preRollDisabled = preRollDisabledByError || !new PreRollFrequencyCapManager().shouldPlayPreRoll();
        return new VideoPlayerData(playableUrl, vastUrl, preRollDisabled, quality);
    }

    public void showArticle(InspectionResult inspectionResult) {
        // Only the player container changes here; the article and teaser lists are handled below.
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
            default:
                showUnknownErrorFragment();
                break;
        }

        // The lists are rebuilt for a newly arrived result, or when the article item is missing
        // from the main list.
        if (inspectionResult.getVideoArticleData() != null && (updateFragments || !isArticleViewAdded())) {
            showVideoArticleView();
            showVideoTeaserView();
        }
        // Cleared so that a later showArticle call for the same result does not rebuild the lists
        // again.
        updateFragments = false;
        // Runs the replace committed above right away, so the container already holds the new
        // fragment when the layout style is adjusted.
        getSupportFragmentManager().executePendingTransactions();
        layoutManagerFragment.changeStyleIfNeeded();
        refreshWrapper.stopSwipeRefreshAnimation();

        // Sharing and tracking need article data, so a result without it skips both.
        if (inspectionResult.getVideoArticleData() != null) {
            shareFab.setArticleData(inspectionResult.getVideoArticleData());
            trackPageView(inspectionResult.getVideoArticleData());
        }
    }

    private void trackPageView(ArticleData articleData) {
        // Each shown result replaces the tracking data, so onResume, onPause and onDestroy reach
        // the latest one.
        PageViewTrackingData data = new PageViewTrackingData();
        setPageViewTrackingData(data);
        data.setMiscData(getClass(), articleData.getRessortName(), articleData.extractArticleTitle())
                .setIVWData(articleData.getTrackingEntity().getIvwSzmContent())
                .putOptionalAppStartData(this)
                .build()
                .track();
    }

    public void setPageViewTrackingData(PageViewTrackingData pageViewTrackingData) {
        this.pageViewTrackingData = pageViewTrackingData;
    }

    public void showVideoPlayerFragment() {
        Bundle args = new Bundle();
        // The player fragment reads its data under this key; the data is null when the article has
        // no video teaser.
        args.putParcelable("FRAGMENT_ARGUMENT_KEY_VIDEO_PLAYER_DATA", videoPlayerData);
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        fragment.setArguments(args);
        replacePlayerContainer(fragment);
    }

    public void showRetryLoadingFragment() {
        replacePlayerContainer(BaseVideoErrorFragment.createRetryLoadingFragment());
    }

    public void showExternalPlayerFragment(String url) {
        replacePlayerContainer(BaseVideoErrorFragment.createExternalPlayerFragment(url));
    }

    public void showUnknownErrorFragment() {
        replacePlayerContainer(BaseVideoErrorFragment.createUnknownErrorFragment());
    }

    /**
     * Called by the retry fragment: loads and inspects the article again.
     */
    public void retryLoading() {
        loadArticle();
    }

    private void replacePlayerContainer(Fragment fragment) {
        // Each replacement resets the message above the player to the credit, or hides it, so a
        // preroll notice does not outlive its player.
        hidePreRollOrShowAuthorMessage();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.video_player_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The article text is the first item of the main list.
     */
    public void showVideoArticleView() {
        ItemRecyclerAdapter adapter = (ItemRecyclerAdapter) mainLeftRecyclerView.getAdapter();
        ArticleData articleData = videoArticleViewModel.getInspectionResult().getVideoArticleData();
        // The old article item is removed first, so exactly one article item sits at position 0.
        if (isArticleViewAdded()) {
            adapter.removeItem(0);
        }
        adapter.insertItem(0, new VideoArticleView.Item(articleData));
        adapter.notifyDataSetChanged();
    }

    public boolean isArticleViewAdded() {
        ItemRecyclerAdapter adapter = (ItemRecyclerAdapter) mainLeftRecyclerView.getAdapter();
        // An empty list, or a list whose first item is not the article, gives false.
        return adapter.getItemCount() > 0 && adapter.getItem(0) instanceof VideoArticleView.Item;
    }

    /**
     * The related teasers below the article text, without the first two, which the end grid of the
     * player shows (when there are more than one).
     */
    public void showVideoTeaserView() {
        ItemRecyclerAdapter adapter = (ItemRecyclerAdapter) mainLeftRecyclerView.getAdapter();
        // Keeps only item 0, the article, and removes the old teasers from the end of the list.
        while (adapter.getItemCount() > 1) {
            adapter.removeItem(adapter.getItemCount() - 1);
        }
        ItemRecyclerAdapter rightAdapter = (ItemRecyclerAdapter) rightRecyclerView.getAdapter();
        // The right list is emptied here, and this method adds nothing back to it.
        rightAdapter.clearItems();
        rightAdapter.notifyDataSetChanged();

        SectionItemEntity related = videoArticleViewModel.getInspectionResult().getVideoArticleData().getRelatedTeaserBlock();
        List<TeaserEntity> teasers = related != null ? related.getTeasers() : null;
        // With more than one teaser the loop starts at index 2, otherwise at 0. Five teasers add
        // indexes 2, 3 and 4; a single teaser adds index 0; a null block adds nothing.
        for (int i = teasers != null && teasers.size() > 1 ? 2 : 0; teasers != null && i < teasers.size(); i++) {
            RecyclerItem item = new TeaserViewM.Item(teasers.get(i));
            adapter.addItem(item);
        }
        adapter.notifyDataSetChanged();
    }

    public void disablePreRollByError() {
        // Takes effect only when the player data is next built, for example on a refresh.
        preRollDisabledByError = true;
    }

    public void setPrerollFinished() {
        prerollFinished = true;
    }

    public boolean isPrerollFinished() {
        return prerollFinished;
    }

    public void setVideoExitTypeAndPosition(String videoExitTypeAndPosition) {
        this.videoExitTypeAndPosition = videoExitTypeAndPosition;
    }

    /**
     * Shows the preroll notice of the remote config above the player while the preroll runs.
     */
    public void showPreRollMessage() {
        VideoPlayerInfoMessageFragment infoMessageFragment = getInfoMessageFragment();
        if (infoMessageFragment != null) {
            infoMessageFragment.showMessage();
        }
    }

    /**
     * After the preroll the notice gives way to the video's credit (its author), or is hidden
     * when the video names none.
     */
    public void hidePreRollOrShowAuthorMessage() {
        VideoPlayerInfoMessageFragment infoMessageFragment = getInfoMessageFragment();
        if (infoMessageFragment == null) {
            return;
        }
        // With no video teaser there is no credit, so the message is hidden.
        String credit = videoTeaserEntity != null ? videoTeaserEntity.getCredit() : null;
        if (!TextUtils.isEmpty(credit)) {
            infoMessageFragment.changeTextWithAnimation(credit);
            infoMessageFragment.showMessage();
        } else {
            infoMessageFragment.hideMessage();
        }
    }

    private VideoPlayerInfoMessageFragment getInfoMessageFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(INFO_MESSAGE_FRAGMENT_TAG);
        // Null when the fragment is missing or its view does not exist yet, so message calls do
        // nothing until then.
        return fragment instanceof VideoPlayerInfoMessageFragment && fragment.getView() != null
                ? (VideoPlayerInfoMessageFragment) fragment : null;
    }

    @Override
    public void onFullscreenActivated() {
        // The share button hides in fullscreen and returns in onFullScreenDeactivated.
        shareFab.hide();
    }

    @Override
    public void onFullScreenDeactivated() {
        shareFab.show();
    }

    @Override
    public void trackFavorited() {
    }

    @Override
    public void trackUnfavorited() {
    }

    @Override
    protected BaseFavoriteState createFavoriteState() {
        return new BaseFavoriteState();
    }
}
