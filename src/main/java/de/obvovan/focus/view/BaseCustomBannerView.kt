/*
 * Shows one line of text, optionally with a leading icon, on a Material card used as a reusable
 * recycler item. The layout is inflated once, and each handle call rebinds text, icon, click
 * listener and colours from an Item. A zero colour id restores the colours captured at
 * construction, and onMovedToScrapHeap drops the listener when the view is recycled.
 */
package de.obvovan.focus.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import de.obvovan.focus.R
import com.google.android.material.card.MaterialCardView
import de.obvovan.focus.layout.recycler_view.RecyclerItem
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.util.BackgroundCompat

class BaseCustomBannerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyle), RecyclerItemView<BaseCustomBannerView.Item> {

    private val textView: TextView

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.view_base_custom_banner, this, true)
        useCompatPadding = true
        cardElevation = resources.getDimensionPixelSize(R.dimen.card_default_elevation).toFloat()
        radius = resources.getDimensionPixelSize(R.dimen.cardview_default_radius).toFloat()
        foreground = BackgroundCompat.getSelectorDrawable(context)

        textView = ViewCompat.requireViewById(this, R.id.text)
    }

    /**
     * Declared after the init block, so textView is already assigned; these keep the theme colours
     * so an item without colour ids can undo a tint left by an earlier item.
     */
    private val defaultCardBackgroundColor = cardBackgroundColor
    private val defaultTextColors = textView.textColors

    override fun handle(item: Item) {
        textView.text = item.text

        // The icon appears only when light layout is off and an id is set; otherwise drawables are
        // cleared so a reused view loses an earlier icon.
        if (!item.lightLayoutEnabled && item.imageResId != 0)
            textView.setCompoundDrawablesWithIntrinsicBounds(item.imageResId, 0, 0, 0)
        else
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        // A null listener leaves the current one in place; only onMovedToScrapHeap clears it.
        if (item.onClickListener != null) setOnClickListener(item.onClickListener)

        if (item.backgroundColorResId != 0) {
            setCardBackgroundColor(ContextCompat.getColor(getContext(), item.backgroundColorResId))
        } else {
            setCardBackgroundColor(defaultCardBackgroundColor)
        }
        if (item.textColorResId != 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), item.textColorResId))
        } else {
            textView.setTextColor(defaultTextColors)
        }
    }

    override fun onMovedToScrapHeap() {
        setOnClickListener(null)
    }

    /**
     * A zero imageResId, backgroundColorResId or textColorResId selects the default behaviour in
     * handle.
     */
    class Item(val lightLayoutEnabled: Boolean, val text: String, val imageResId: Int, val onClickListener: View.OnClickListener?, @ColorRes val backgroundColorResId: Int, @ColorRes val textColorResId: Int) : RecyclerItem<BaseCustomBannerView> {

        override fun createView(context: Context): BaseCustomBannerView {
            return BaseCustomBannerView(context)
        }
    }
}
