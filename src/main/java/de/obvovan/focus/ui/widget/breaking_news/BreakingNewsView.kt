/*
 * Hosts a Compose breaking-news widget inside a recycler list item. Item builds the view and
 * stores its inputs through setup, and then handle picks which teasers to show, maps each one to a
 * BreakingNewsModel and keeps the result in breakingNewsList. Content draws the widget only once
 * that list is set. A debug preference can swap the real breaking-news teasers for the overview's
 * first two top-news teasers.
 */
package de.obvovan.focus.ui.widget.breaking_news

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.preference.PreferenceManager
import de.obvovan.focus.R
import de.obvovan.focus.domain.model.VideoType
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem
import de.obvovan.focus.overview.model.OverviewData
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.teaser.model.TeaserType
import de.obvovan.focus.ui.theme.FolTheme
import de.obvovan.focus.ui.widget.breaking_news.model.BreakingNewsModel

class BreakingNewsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr),
    RecyclerItemView<BreakingNewsView.Item> {
    private var overviewData: OverviewData? = null
    private var teaserEntity: TeaserEntity? = null
    private var isArticleBreakingNews: Boolean = false

    /**
     * Stays null until handle sets it, and while it is null Content draws nothing.
     */
    private var breakingNewsList: List<BreakingNewsModel>? = null

    /**
     * Called once from Item.createView, before handle runs. The article flag and teaser set here
     * decide how handle behaves.
     */
    fun setup(overviewData: OverviewData?, teaserEntity: TeaserEntity?, isArticleBreakingNews: Boolean) {
        this.overviewData = overviewData
        this.teaserEntity = teaserEntity
        this.isArticleBreakingNews = isArticleBreakingNews
    }

    @Composable
    override fun Content() {
        // A null list draws nothing, but an empty list still reaches BreakingNewsWidget.
        breakingNewsList?.let { list ->
            FolTheme {
                BreakingNewsWidget(modifier = Modifier.fillMaxWidth(), list)
            }
        }
    }

    class Item(
        val overviewData: OverviewData?,
        private val teaser: TeaserEntity?,
        private val isArticleBreakingNews: Boolean
    ) : UnrecyclableItem<BreakingNewsView> {
        override fun createView(context: Context): BreakingNewsView {
            return BreakingNewsView(context).apply {
                setup(this@Item.overviewData, teaser, isArticleBreakingNews = this@Item.isArticleBreakingNews)
            }
        }
    }

    override fun handle(item: Item) {
        // In article mode the item is ignored and the teaser from setup is used. Otherwise
        // item.overviewData is read, not the overviewData field.
        if (isArticleBreakingNews) {
            handleTeaser(teaserEntity)
        } else {
            handleTeasers(
                if (!context.showFakeBreakingNews()) {
                    item.overviewData?.breakingNewsTeaser
                } else {
                    // take(2) keeps at most two entries, so a list of five top-news teasers shows
                    // two.
                    item.overviewData?.topNews?.take(2)
                }
            )
        }
    }

    /**
     * A null list clears breakingNewsList, which hides the widget.
     */
    private fun handleTeasers(teasers: List<TeaserEntity>?) {
        this.breakingNewsList = teasers?.map { teaser -> teaser.mapTeaserToBreakingNewsModel() }
    }

    private fun handleTeaser(teaser: TeaserEntity?) {
        // A null teaser leaves the previous list in place.
        teaser?.run {
            this@BreakingNewsView.breakingNewsList = listOf(teaser.mapTeaserToBreakingNewsModel())
        }
    }

    private fun TeaserEntity.mapTeaserToBreakingNewsModel(): BreakingNewsModel {
        return BreakingNewsModel(
            overhead = this.overhead,
            headline = this.headline,
            intent = this.getIntent(context),
            url = this.url,
            videoType = when {
                // The first match wins, so a VIDEO teaser whose hasVideo() is true becomes
                // SPOTTED. A null hasVideo() counts as no video.
                this.teaserType == TeaserType.VIDEO -> VideoType.SPOTTED
                this.hasVideo() == true -> VideoType.PERFORMANCE
                else -> VideoType.NONE
            },
            contentId = this.trackingEntity.targetContentId,
            pageName = this.trackingEntity.pageName
        )
    }

    override fun onMovedToScrapHeap() {
        // Not needed
    }

    private fun Context.showFakeBreakingNews(): Boolean {
        // Returns false when the preference has never been set.
        return PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean(getString(R.string.prefs_geek_fake_breaking_news_enable_key), false)
    }

    companion object
}
