/*
 * Renders the locally saved draft as one article page. On a fresh start, it reads the draft JSON
 * from the private "regio_ugc_editor" preferences, passes the media through UgcMediaInfoManager
 * and wraps the result as a non-video ArticlePreviewData. On recreation, it restores that built
 * object from saved state instead of rereading preferences. Each onCreateView adds one
 * ArticlePageView and lets an ArticlePagePresenter show the data.
 */
package de.obvovan.focus.regio.ugc.summary.article_preview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.obvovan.focus.R;
import de.obvovan.focus.activity.ScrollOnTitleClicked;
import de.obvovan.focus.article.ArticlePagePresenter;
import de.obvovan.focus.article.ArticlePageView;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.layout.BottomHitScrollView;
import de.obvovan.focus.regio.ugc.UgcArticleData;
import de.obvovan.focus.regio.ugc.media_info.UgcMediaInfoManager;
import de.obvovan.focus.regio.ugc.media_info.UgcMediaUtils;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.util.net.GsonRequest;

public class ArticlePreviewFragment extends BaseScreenViewFragment implements ScrollOnTitleClicked {

    private static final String INSTANCE_STATE_KEY_ARTICLE_PREVIEW_DATA = "INSTANCE_STATE_KEY_ARTICLE_PREVIEW_DATA";

    private LinearLayout articleContainer;
    private BottomHitScrollView articleScrollView;
    private ArticlePreviewData articlePreviewData;

    public static ArticlePreviewFragment createFragment() {
        return new ArticlePreviewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Always builds as non-video, so the first media entry becomes the lead image.
            articlePreviewData = new ArticlePreviewData(getPersistedUgcArticleData(), false);
        } else {
            // Restoring the built object keeps the original timestamp and content, even if the
            // stored draft changed in the meantime.
            articlePreviewData = savedInstanceState.getParcelable(INSTANCE_STATE_KEY_ARTICLE_PREVIEW_DATA);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Each inflation gives a fresh container, so exactly one page view is added to it per
        // created view.
        View view = inflater.inflate(R.layout.fragment_article_preview, container, false);
        articleScrollView = view.findViewById(R.id.article_preview_scroll_view);
        articleContainer = view.findViewById(R.id.article_preview_container);
        // The presenter is not kept; the data is shown once when the view is created.
        addArticlePage().show(articlePreviewData);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setFragmentContainerVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(INSTANCE_STATE_KEY_ARTICLE_PREVIEW_DATA, articlePreviewData);
    }

    @Override
    public void scrollToTop() {
        // Reached through the activity's title tap; articleScrollView exists only after
        // onCreateView has run.
        articleScrollView.smoothScrollTo(0, 0);
    }

    private UgcArticleData getPersistedUgcArticleData() {
        // The draft is stored as JSON under the "ugcArticleData" key; a missing entry passes null
        // to fromJson.
        SharedPreferences persistedUgcArticleData = getContext().getSharedPreferences("regio_ugc_editor", Context.MODE_PRIVATE);
        UgcArticleData ugcArticleData = UgcMediaUtils.fromJson(persistedUgcArticleData.getString("ugcArticleData", null), UgcArticleData.class);
        // The media check runs only for a draft that parsed to a non-null object.
        if (ugcArticleData != null) {
            UgcMediaInfoManager ugcMediaInfoManager = new UgcMediaInfoManager(getContext());
            ugcMediaInfoManager.removeUnreadableMediaInfos(ugcArticleData.media);
        }

        return ugcArticleData;
    }

    private ArticlePagePresenter addArticlePage() {
        ArticlePageView articlePageView = new ArticlePageView(activity);
        articleContainer.addView(articlePageView);

        // The page view is wired to the presenter with null as the second argument.
        return new ArticlePagePresenter(articlePageView, null);
    }

    @Override
    protected void setAndBuildOnCreatePageViewTrackingData() {
        // Labels the page view as "article preview" with the product-info IVW content category.
        getPageViewTrackingData()
                .setUgcData(getClass(), "article preview")
                .setIVWData(IvwData.Content.PRODUCT_INFO)
                .build();
    }

    @Override
    protected GsonRequest<?> createRequest() {
        // The preview is built from local data, so no request is created.
        return null;
    }
}
