package de.obvovan.focus.article;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import de.obvovan.focus.R;
import de.obvovan.focus.article.model.ArticleContentItem;
import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.article.model.TextArticleContentItem;
import de.obvovan.focus.resource.ArticleParents;
import de.obvovan.focus.tracking.PageViewTrackingData;
import de.obvovan.focus.util.TextViewUtils;
import de.obvovan.focus.util.url.UrlUtils;

/**
 * One page of an article: its overhead, headline and prefix, then its content items, one view each.
 * Its presenter hands it the page; the page view of the page is sent by the screen showing it.
 */
public class ArticlePageView extends LinearLayout {

    public static final Typeface fontRobotoRegular = Typeface.create("sans-serif", Typeface.NORMAL);
    public static final Typeface fontRobotoBold = Typeface.create("sans-serif", Typeface.BOLD);
    public static final Typeface fontRobotoItalic = Typeface.create("sans-serif", Typeface.ITALIC);

    private EventListener eventListener;
    private ArticleParents articleParent = ArticleParents.STANDARD;
    private ArticleData articleData;

    public ArticlePageView(Context context) {
        this(context, null);
    }

    public ArticlePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.spacing_default);
        setPadding(padding, padding, padding, padding);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setArticleParent(ArticleParents articleParent) {
        this.articleParent = articleParent;
    }

    public ArticleParents getArticleParent() {
        return articleParent;
    }

    /**
     * Shows the page: overhead, headline and prefix, the lead media, then each content item in the
     * view ArticleContentItemViewFactory builds for it (items it builds none for are left out).
     * fromCache tells whether the page came from the cache, which changes nothing in what is
     * shown.
     */
    public void handle(ArticleData articleData, boolean fromCache) {
        this.articleData = articleData;
        removeAllViews();
        addText(articleData.getOverhead(), 14, fontRobotoBold);
        addText(articleData.getHeadline(), 22, fontRobotoBold);
        TextArticleContentItem prefix = articleData.getPrefix();
        if (prefix != null) {
            addText(prefix.getText(getContext(), articleData), 16, fontRobotoBold);
        }
        ArticleContentItemViewFactory factory = new ArticleContentItemViewFactory(getContext(), this, articleData);
        if (articleData.getMediaObject() instanceof ArticleContentItem) {
            addItemView(factory.create((ArticleContentItem) articleData.getMediaObject(), -1));
        }
        List<ArticleContentItem> contentItems = articleData.getContentItems();
        if (contentItems != null) {
            for (int position = 0; position < contentItems.size(); position++) {
                ArticleContentItem item = contentItems.get(position);
                if (item != null) {
                    addItemView(factory.create(item, position));
                }
            }
        }
    }

    /**
     * Whether the page shows no text at all.
     */
    public boolean hasEmptyContent() {
        return getChildCount() == 0;
    }

    /**
     * The page view of the page shown, null before a page is handed over.
     */
    public PageViewTrackingData getPageViewTrackingData() {
        if (articleData == null) {
            return null;
        }
        return new PageViewTrackingData()
                .setMiscData(ArticlePageView.class, articleData.getRessortName(),
                        UrlUtils.buildPageName(articleData.getUrl(), null, null))
                .setIVWData(articleData.getTrackingEntity().getIvwSzmContent())
                .build();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventListener != null) {
            eventListener.viewDetachedFromWindow();
        }
    }

    private void addItemView(View view) {
        if (view != null) {
            addView(view, view.getLayoutParams() != null ? view.getLayoutParams()
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void addText(CharSequence text, int sizeSp, Typeface typeface) {
        if (text == null || text.length() == 0) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        TextViewUtils.setText(textView, text, typeface);
        textView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.spacing_half_default));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public interface EventListener {
        void viewDetachedFromWindow();
    }
}
