/*
 * Binds an Item to an inflated row. The texts come from the entity's spannables, so words marked
 * by markFilterQueries show on the next bind. Clicks go to the item's listener. Item serves both
 * the recycler, by creating the view, and the filter, by deciding whether it is hidden and by
 * marking query words. onMovedToScrapHeap clears every click listener, so a recycled row cannot
 * act on its old entry.
 */
package de.obvovan.focus.my_news.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.my_news.filter.FilterableItem;
import de.obvovan.focus.my_news.model.MyNewsTeaserEntity;

import java.util.Set;

/**
 * One My News entry (a favorite): overhead, headline with the filter words marked, its date, and
 * buttons to share and delete it; a tap opens the article.
 */
public class BaseMyNewsTeaserView extends LinearLayout implements RecyclerItemView<BaseMyNewsTeaserView.Item> {

    private final TextView overheadView;
    private final TextView headlineView;
    private final TextView dateView;
    private final View breakingNewsView;
    private final View shareButton;
    private final View deleteButton;
    /**
     * Hidden here; only the notification subclass shows and wires it.
     */
    protected final View favorButton;

    public BaseMyNewsTeaserView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // With attachToRoot set to true, the layout's children go into this LinearLayout, so the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_my_news_teaser, this, true);
        overheadView = findViewById(R.id.my_news_teaser_overhead);
        headlineView = findViewById(R.id.my_news_teaser_headline);
        dateView = findViewById(R.id.my_news_teaser_date);
        breakingNewsView = findViewById(R.id.my_news_teaser_breaking_news);
        shareButton = findViewById(R.id.my_news_teaser_share);
        deleteButton = findViewById(R.id.my_news_teaser_delete);
        favorButton = findViewById(R.id.my_news_teaser_favor);
        favorButton.setVisibility(GONE);
    }

    @Override
    public void handle(final Item item) {
        final MyNewsTeaserEntity entity = item.getTeaserEntity();
        overheadView.setText(entity.getSpannableOverhead());
        headlineView.setText(entity.getSpannableHeadline());
        // The timestamp is in seconds and formatDateTime wants milliseconds: 1,700,000,000 s
        // becomes 1,700,000,000,000 ms. Zero or a negative value shows no date.
        dateView.setText(entity.getTimestamp() > 0
                ? DateUtils.formatDateTime(getContext(), entity.getTimestamp() * 1000,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)
                : "");
        // Uses the item's flag, which setBreakingNews can change, not the entity's.
        breakingNewsView.setVisibility(item.isBreakingNews() ? VISIBLE : GONE);
        // The listeners are set again on every bind and capture this entity, so a reused row acts
        // on the entry it currently shows.
        setOnClickListener(v -> item.getListener().onClickOpen(entity));
        shareButton.setOnClickListener(v -> item.getListener().onClickShare(entity));
        deleteButton.setOnClickListener(v -> item.getListener().onClickDelete(entity));
    }

    @Override
    public void onMovedToScrapHeap() {
        setOnClickListener(null);
        shareButton.setOnClickListener(null);
        deleteButton.setOnClickListener(null);
        // Cleared here too, because the subclass sets a listener on it.
        favorButton.setOnClickListener(null);
    }

    /**
     * A My News entry in the list. It is its own filterable item: the filter keeps it while all
     * query words are in its headline or overhead.
     */
    public static class Item implements RecyclerItem<BaseMyNewsTeaserView>, FilterableItem<Item> {

        private final MyNewsTeaserEntity teaserEntity;
        private final BaseMyNewsActionListener listener;
        /**
         * Copied from the entity when the item is built; it can change afterwards without touching
         * the entity.
         */
        private boolean breakingNews;

        public Item(MyNewsTeaserEntity teaserEntity, BaseMyNewsActionListener listener) {
            this.teaserEntity = teaserEntity;
            this.listener = listener;
            this.breakingNews = teaserEntity.isBreakingNews();
        }

        @Override
        public BaseMyNewsTeaserView createView(Context context) {
            return new BaseMyNewsTeaserView(context);
        }

        public String getId() {
            return teaserEntity.getArticleId();
        }

        public MyNewsTeaserEntity getTeaserEntity() {
            return teaserEntity;
        }

        public BaseMyNewsActionListener getListener() {
            return listener;
        }

        public boolean isBreakingNews() {
            return breakingNews;
        }

        public void setBreakingNews(boolean breakingNews) {
            this.breakingNews = breakingNews;
        }

        @Override
        public boolean shouldFilterItem(Set<String> queryWordSet) {
            // True means hide. With an empty word set, containsAll is true, so the entry stays.
            return !teaserEntity.containsAll(queryWordSet);
        }

        @Override
        public void markFilterQueries(Set<String> queryWordSet) {
            // Replaces the entity's spannables; the row shows the marks only when it is bound
            // again.
            teaserEntity.markFilterQueries(queryWordSet);
        }

        @Override
        public Item getOriginalItem() {
            // The item is its own original, so the filter hands back this same instance.
            return this;
        }
    }
}
