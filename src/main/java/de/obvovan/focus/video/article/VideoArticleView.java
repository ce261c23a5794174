/*
 * Builds the text part of a video article and controls whether it is collapsed. handle joins only
 * the text content items into one TextView, hides that view when the result is empty, and then
 * calls applyState. Item keeps the last view it was bound to, so enabling or disabling the toggle
 * from outside updates that view at once. The view's effective toggle flag is always the item's
 * flag combined with whether there is any text. applyState alone turns minimized and toggleEnabled
 * into the line limit, the text's click listener and the visibility of both buttons.
 */
package de.obvovan.focus.video.article;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.article.model.ArticleContentItem;
import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.article.model.TextArticleContentItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem;

/**
 * The text of a video article below the player: overhead, headline and the text items. It starts
 * collapsed to a few lines; the minimize and maximize buttons (or a tap on the collapsed text)
 * toggle it. The layout manager disables the toggle while the teasers stand beside the text.
 */
public class VideoArticleView extends LinearLayout implements RecyclerItemView<VideoArticleView.Item> {

    /**
     * Line limit while collapsed; expanded text uses Integer.MAX_VALUE instead.
     */
    private static final int MINIMIZED_LINES = 3;

    private final TextView overheadView;
    private final TextView headlineView;
    private final TextView textView;
    private final View minimizeButton;
    private final View maximizeButton;
    /**
     * The user's chosen state, which disabling the toggle leaves untouched; applyState only
     * combines it with toggleEnabled, so re-enabling restores it.
     */
    private boolean minimized = true;
    /**
     * Effective flag: the item's flag and whether there is any text; set in handle and in
     * Item.setToggleEnabled.
     */
    private boolean toggleEnabled = true;
    /**
     * One listener shared by both buttons and the collapsed text, so a tap on any of them flips
     * the state.
     */
    private final View.OnClickListener toggleOnClickListener = view -> toggleMinimizedMaximized();

    public VideoArticleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Attaching to this LinearLayout makes the layout's children its own, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_video_article, this, true);
        overheadView = findViewById(R.id.video_article_overhead);
        headlineView = findViewById(R.id.video_article_headline);
        textView = findViewById(R.id.simple_article);
        minimizeButton = findViewById(R.id.minimize_video_page_button);
        maximizeButton = findViewById(R.id.maximize_video_page_button);
        minimizeButton.setOnClickListener(toggleOnClickListener);
        maximizeButton.setOnClickListener(toggleOnClickListener);
    }

    @Override
    public void handle(Item item) {
        // Lets the item push later toggle changes into whichever view currently shows it.
        item.view = this;
        ArticleData articleData = item.articleData;
        overheadView.setText(articleData.getOverhead());
        headlineView.setText(articleData.getHeadline());
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Content items that are not TextArticleContentItem are skipped and add nothing to the
        // text.
        for (ArticleContentItem contentItem : articleData.getVideoArticleContentItems()) {
            if (contentItem instanceof TextArticleContentItem) {
                // The separator goes only between items, so items "A" and "B" give "A\n\nB" with
                // no leading blank line.
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(((TextArticleContentItem) contentItem).getText(getContext(), articleData));
            }
        }
        textView.setText(text);
        textView.setVisibility(text.length() == 0 ? GONE : VISIBLE);
        // Without text there is nothing to collapse, so the toggle stays off even when the item
        // enables it.
        toggleEnabled = item.toggleEnabled && text.length() > 0;
        applyState();
    }

    @Override
    public void onMovedToScrapHeap() {
    }

    private void toggleMinimizedMaximized() {
        // Taps while disabled are ignored and minimized keeps its value.
        if (toggleEnabled) {
            minimized = !minimized;
            applyState();
        }
    }

    private void applyState() {
        // A disabled toggle always shows the full text, even when minimized is true.
        boolean showMinimized = minimized && toggleEnabled;
        textView.setMaxLines(showMinimized ? MINIMIZED_LINES : Integer.MAX_VALUE);
        // Only the collapsed text reacts to taps; expanding removes its listener.
        textView.setOnClickListener(showMinimized ? toggleOnClickListener : null);
        // While enabled, exactly one of the two buttons is visible; while disabled, neither is.
        maximizeButton.setVisibility(toggleEnabled && minimized ? VISIBLE : GONE);
        minimizeButton.setVisibility(toggleEnabled && !minimized ? VISIBLE : GONE);
    }

    /**
     * Reports what is shown, not the stored choice: this is false whenever the toggle is disabled.
     */
    public boolean isMinimized() {
        return minimized && toggleEnabled;
    }

    public static class Item implements UnrecyclableItem<VideoArticleView> {

        private final ArticleData articleData;
        private boolean toggleEnabled = true;
        /**
         * The view that last called handle with this item; it is null until then.
         */
        private VideoArticleView view;

        public Item(ArticleData articleData) {
            this.articleData = articleData;
        }

        @Override
        public VideoArticleView createView(Context context) {
            return new VideoArticleView(context);
        }

        public void enableMinimizeMaximizeButton() {
            setToggleEnabled(true);
        }

        /**
         * Shows the whole text without buttons; enabling again returns to the state chosen before.
         */
        public void disableMinimizeMaximizeButton() {
            setToggleEnabled(false);
        }

        /**
         * Stores the flag for the next handle and, if a view is bound, applies it at once. The
         * text's visibility reflects whether the text is non-empty, as set in handle, so the same
         * rule holds here.
         */
        private void setToggleEnabled(boolean enabled) {
            toggleEnabled = enabled;
            if (view != null) {
                view.toggleEnabled = enabled && view.textView.getVisibility() == VISIBLE;
                view.applyState();
            }
        }
    }
}
