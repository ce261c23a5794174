/*
 * Renders one live ticker entry as a RecyclerView row. create inflates the row binding, and bind
 * fills the time, title and pretty date before rebuilding the item container from the entry's
 * content list. Each text, image or iframe item becomes one child view, added in list order.
 * Because bind clears the container first, a recycled row never keeps children from an earlier
 * entry.
 */
package de.obvovan.focus.live_ticker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.obvovan.focus.R
import de.obvovan.focus.article.iframe.IFrameItem
import de.obvovan.focus.article.iframe.IFrameViewPresenter
import de.obvovan.focus.article.image_box.ArticleImageBoxView
import de.obvovan.focus.article.model.ArticleContentItem
import de.obvovan.focus.article.model.TextArticleContentItem
import de.obvovan.focus.databinding.LiveTickerViewItemBinding
import de.obvovan.focus.image.ImageEntity
import de.obvovan.focus.util.FolLinkMovementMethod
import de.obvovan.focus.util.StringUtils
import de.obvovan.focus.view.ViewUtils

class LiveTickerEntryViewHolder(private val binding: LiveTickerViewItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): LiveTickerEntryViewHolder {
            // Passing false for attachToRoot leaves attaching the row to RecyclerView, which adds
            // item views itself.
            val binding = LiveTickerViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveTickerEntryViewHolder(binding)
        }
    }

    fun bind(entry: LiveTickerEntry) {
        binding.apply {
            time.text = entry.time
            title.text = entry.title
            // When StringUtils.isFilled rejects the title, GONE hides it so it takes up no space
            // in the layout.
            if (StringUtils.isFilled(entry.title)) {
                title.visibility = View.VISIBLE
            } else {
                title.visibility = View.GONE
            }
            prettyTime.text = entry.prettyDate
        }
        setupItems(entry.items)
    }

    private fun setupItems(items: List<ArticleContentItem>) {
        val context = itemView.context
        // Without this clear, each rebind of a recycled holder would append the new items after
        // the old ones.
        binding.itemsContainer.removeAllViews()

        items.forEach { item ->
            when (item) {
                is TextArticleContentItem -> {
                    // return@forEach skips only this item, like continue. Items matching none of
                    // the three branches are skipped too.
                    if (item.text.isEmpty()) {
                        return@forEach
                    }
                    val content = StringUtils.createClickableUrlSpanned(context, item.text, null)
                    (LayoutInflater.from(context).inflate(R.layout.view_content_authors, binding.itemsContainer, false) as TextView).apply {
                        text = content
                        // Keeps the inflated top and bottom padding, sets the start padding to
                        // zero and the end padding to 16dp converted to pixels.
                        setPaddingRelative(0, paddingTop, ViewUtils.calcPixelsFromDp(16), paddingBottom)

                        // A movement method is needed for the link spans in content to react to
                        // taps.
                        movementMethod = FolLinkMovementMethod.getInstance()
                        binding.itemsContainer.addView(this)
                    }
                }
                is ImageEntity -> {
                    binding.itemsContainer.addView(ArticleImageBoxView(context).apply {
                        handle(item, true)
                    })
                }
                is IFrameItem -> {
                    val iFrameViewPresenter = IFrameViewPresenter(context)
                    // The presenter's view is added first, and only then does it show the consent
                    // view or load the URL. A new presenter is created for each iframe item on
                    // every bind.
                    binding.itemsContainer.addView(iFrameViewPresenter.show(item))
                    iFrameViewPresenter.showConsentViewOrLoadUrl(item.vendorSourcepointId, item.src)
                }
            }
        }
    }
}
