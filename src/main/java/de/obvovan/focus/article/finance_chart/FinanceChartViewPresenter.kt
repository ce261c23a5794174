/*
 * Builds a finance chart card from a layout, requests chart data for the item's chart parameters
 * and fills the card once the response arrives. show() starts the request and returns the card,
 * and Volley then calls onResponse or onErrorResponse on this same object. A successful response
 * fills the header texts and adds one pager page for each reasonable period. It also wires the
 * period buttons so that each enabled button maps to the pager page with the same index. Page
 * changes are watched to show the progress bar while the selected chart image still loads, and on
 * error the bottom button becomes a retry button that repeats the request.
 */
package de.obvovan.focus.article.finance_chart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.util.Utils
import de.obvovan.focus.view.LoadingStateImageView
import de.obvovan.focus.view.NonSwipeableViewPager

/**
 * Acts as success listener, error listener and page-change listener at once, so one instance
 * serves a single card.
 */
class FinanceChartViewPresenter(
    rootViewGroup: ViewGroup,
    private val financeChartItem: FinanceChartItem
) : Response.Listener<F100FinanceChartEntity>, Response.ErrorListener, ViewPager.OnPageChangeListener {

    /**
     * Holds the period buttons in the order their pages were added to the adapter, so a button's
     * index here equals its pager page index; e.g. if only W1, M1 and Y1 are reasonable, button1w
     * is 0, button1m is 1 and button1j is 2.
     */
    private val enabledButtons: MutableList<MaterialButton> = mutableListOf()

    private val adapter: FinanceChartPagerAdapter

    /**
     * Inflated without attaching to rootViewGroup; the caller adds the card returned by show().
     */
    private val financeChartView: MaterialCardView =
        LayoutInflater.from(rootViewGroup.context).inflate(
            R.layout.view_article_finance_chart,
            rootViewGroup,
            false
        ) as MaterialCardView

    private val title: TextView = financeChartView.requireViewById(R.id.title)
    private val price: TextView = financeChartView.requireViewById(R.id.price)
    private val currency: TextView = financeChartView.requireViewById(R.id.currency)
    private val nameExchangeView: TextView = financeChartView.requireViewById(R.id.name_exchange)
    private val perfView: TextView = financeChartView.requireViewById(R.id.perf)

    private val viewPager: NonSwipeableViewPager = financeChartView.requireViewById(R.id.view_pager)
    private val button1t: MaterialButton = financeChartView.requireViewById(R.id.button_1t)
    private val button1w: MaterialButton = financeChartView.requireViewById(R.id.button_1w)
    private val button1m: MaterialButton = financeChartView.requireViewById(R.id.button_1m)
    private val button6m: MaterialButton = financeChartView.requireViewById(R.id.button_6m)
    private val button1j: MaterialButton = financeChartView.requireViewById(R.id.button_1j)
    private val button5j: MaterialButton = financeChartView.requireViewById(R.id.button_5j)
    private val buttonMax: MaterialButton = financeChartView.requireViewById(R.id.button_max)

    private val f100Button: MaterialButton = financeChartView.requireViewById(R.id.f100_button)
    private val progressBar: ProgressBar = financeChartView.requireViewById(R.id.progress_bar)

    init {
        // Tints the bottom button from the blue color state list before any request result changes
        // its text or icon.
        ViewCompat.setBackgroundTintList(
            f100Button,
            AppCompatResources.getColorStateList(
                rootViewGroup.context,
                R.color.focus_blue
            )
        )

        adapter = FinanceChartPagerAdapter()
        viewPager.adapter = adapter
        // Registering here lets onPageSelected toggle the progress bar on every page switch,
        // including those caused by selectButton.
        viewPager.addOnPageChangeListener(this)
    }

    /**
     * Start the request and show the loader view
     */
    fun show(): MaterialCardView {
        // Returns at once; the callbacks fill the card later. If chartParameter is null, no
        // request starts and the card keeps its layout state.
        startRequest(financeChartItem.chartParameter)
        return financeChartView
    }

    override fun onErrorResponse(error: VolleyError?) {
        progressBar.visibility = View.GONE
        val applicationContext = FolApplication.instance.applicationContext
        title.text = applicationContext.getString(R.string.finance_chart_loading_error)
        price.text = applicationContext.getString(R.string.finance_chart_error_description)
        f100Button.text = applicationContext.getString(R.string.retry_button_text)
        // The button switches from link to retry, so its text, right-hand icon and click action
        // are all replaced.
        f100Button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_refresh_white_24dp, 0)
        f100Button.setOnClickListener {
            // Disabling first keeps repeated taps from starting several requests at once; the next
            // response or error enables it again.
            f100Button.isEnabled = false
            startRequest(financeChartItem.chartParameter)
        }
        // This also disables f100Button, so the next line enables it again to keep retry usable.
        disableAllButtons()
        f100Button.isEnabled = true
    }

    override fun onResponse(f100FinanceChartEntity: F100FinanceChartEntity?) {
        progressBar.visibility = View.GONE
        title.text = f100FinanceChartEntity?.name
        price.text = f100FinanceChartEntity?.price
        currency.text = f100FinanceChartEntity?.currency
        // Clears the pager background so the chart pages show instead of the layout's background.
        viewPager.background = null
        setPerf(f100FinanceChartEntity?.perfAbs, f100FinanceChartEntity?.perfPct)
        nameExchangeView.text = f100FinanceChartEntity?.exchangeName
        f100Button.text = financeChartView.context.getString(R.string.f100_button_text)
        f100Button.isEnabled = true
        f100Button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_finanzen100_logo_white_24dp, 0)
        f100Button.setOnClickListener {
            // The link is read from this response when the button is clicked, and a null link is
            // passed on as it is.
            IntentUtils.openInChromeCustomTab(financeChartView.context, f100FinanceChartEntity?.link, false)
        }
        initAdapter(f100FinanceChartEntity)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        if (adapter != null) {
            val item = adapter.getItem(position)
            // Only a page whose image is still loading gets the listener, which then shows and
            // hides the progress bar along with that image's loading state.
            if (item != null && item.isLoading) {
              progressBar.visibility = View.VISIBLE
                item.setOnLoadFinishedListener(object: LoadingStateImageView.LoadingListener {
                    override fun onStartLoading() {
                        progressBar.visibility = View.VISIBLE
                    }

                    override fun onFinishedLoading() {
                        progressBar.visibility = View.GONE
                    }
                })
                // Returning here keeps the progress bar visible; for any other page it is hidden
                // below.
                return
            }
        }
        progressBar.visibility = View.GONE
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Initialize adapter so that we can display and interact with the chart images.
     */
    private fun initAdapter(f100FinanceChartEntity: F100FinanceChartEntity?) {
        // Pages are added in this fixed order and only for reasonable periods, which is why
        // enabledButtons indices match page positions.
        initImageAndButton(f100FinanceChartEntity, "D1", button1t)
        initImageAndButton(f100FinanceChartEntity, "W1", button1w)
        initImageAndButton(f100FinanceChartEntity, "M1", button1m)
        initImageAndButton(f100FinanceChartEntity, "M6", button6m)
        initImageAndButton(f100FinanceChartEntity, "Y1", button1j)
        initImageAndButton(f100FinanceChartEntity, "Y5", button5j)
        initImageAndButton(f100FinanceChartEntity, "MAX", buttonMax)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Add an image and the associated button to the view. If the period is one of the reasonable periods, we will
     * enable the button so that the user can load the new chart via viewPager.
     */
    private fun initImageAndButton(
        f100FinanceChartEntity: F100FinanceChartEntity?,
        period: String,
        button: MaterialButton
    ) {
        // A period missing from reasonablePeriods, or a null entity, disables the button and adds
        // no page.
        if (f100FinanceChartEntity?.reasonablePeriods?.contains(period) == true) {
            adapter?.addImageUrl(f100FinanceChartEntity.getImageUrlByString(period))
            adapter?.notifyDataSetChanged()
            enabledButtons.add(button)
            button.isEnabled = true
            // The default period's button is selected and its page shown without animation; every
            // other newly added button is unchecked through its new index, enabledButtons.size -
            // 1.
            if (f100FinanceChartEntity.defaultPeriod.equals(period)) {
                selectButton(button)
            } else {
                deselectButton(enabledButtons.size - 1)
            }
            button.setOnClickListener {
                // viewPager.currentItem is the page of the checked button, so the same index
                // unchecks that button and drops its page's load listener before the tapped button
                // is selected.
                deselectButton(viewPager.currentItem)
                selectButton(button)
            }
        } else {
            disableButton(button)
        }
    }

    private fun selectButton(button: MaterialButton) {
        // indexOf gives the page position because button and page were added together; with W1, M1
        // and Y1 reasonable, tapping button1j shows page 2.
        val indexOf = enabledButtons.indexOf(button)
        viewPager.setCurrentItem(indexOf, false)
        button.isChecked = true
    }

    private fun deselectButton(index: Int) {
        var button: MaterialButton? = null
        // An index past the end of the enabled list is ignored, and nothing is unchecked.
        if (index < enabledButtons.size) {
            button = enabledButtons[index]
            // Removing the listener stops a page that is no longer shown from toggling the
            // progress bar.
            adapter?.getItem(index)?.setOnLoadFinishedListener(null)
        }
        button?.isChecked = false
    }

    private fun disableButton(button: Button) {
        button.isEnabled = false
    }

    private fun disableAllButtons() {
        disableButton(button1t)
        disableButton(button1w)
        disableButton(button1m)
        disableButton(button6m)
        disableButton(button1j)
        disableButton(button5j)
        disableButton(buttonMax)
        f100Button.isEnabled = false
    }

    /**
     * Add text and symbols depending on the performance of the charts.
     *
     * @param perfAbs An absolute value of the return rate (green/red/grey)
     * @param perfPct A relative value of the return rate, appended in parentheses
     */
    private fun setPerf(perfAbs: String?, perfPct: String?) {
        val context = financeChartView.context
        // The sign prefix picks the style: "-1,20" gets red text and a down arrow, "+1,20" gets
        // green text and an up arrow, and anything else gets grey text and a right arrow.
        if (perfAbs != null) {
            if (perfAbs.startsWith("-")) {
                perfView.setTextColor(ContextCompat.getColor(context, R.color.stock_red))
                // In dark mode the red down arrow is tinted with a separate lighter color resource
                // instead of being used as it is.
                if (AppThemeProvider.isAppInDarkMode()) {
                    perfView.setCompoundDrawablesWithIntrinsicBounds(
                        Utils.createTintedDrawable(
                            context,
                            R.drawable.ic_arrow_thick_down_red_24dp,
                            R.color.focus_red_light_for_finance_banner
                        ),
                        null,
                        null,
                        null
                    )
                } else {
                    perfView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_thick_down_red_24dp, 0, 0, 0)
                }
            } else if (perfAbs.startsWith("+")) {
                perfView.setTextColor(ContextCompat.getColor(context, R.color.stock_green))
                perfView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_thick_up_green_24dp, 0, 0, 0)
            } else {
                perfView.setTextColor(ContextCompat.getColor(context, R.color.grey_medium))
                perfView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_right_grey_24dp, 0, 0, 0)
            }
            perfView.text = perfAbs
            perfView.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.spacing_half_default)
        }
        if (perfPct != null) {
            // The percentage is appended to whatever text perfView holds, so "-1,20" and "-0,8%"
            // give "-1,20 (-0,8%)"; when perfAbs is null, it is appended to the view's existing
            // text.
            perfView.text = StringBuilder(perfView.text).append(" (").append(perfPct).append(")").toString()
        }
    }

    private fun startRequest(chartParameterItem: ChartParameterItem?) {
        chartParameterItem?.let {
            progressBar.visibility = View.VISIBLE
            // This instance is both the listener and the error listener, so the result comes back
            // through onResponse or onErrorResponse.
            F100FinanceChartEntity.Request(chartParameterItem, this, this).start()
            // The loading title is set after the request starts, and the name or the error title
            // replaces it when a callback runs.
            title.text = financeChartView.context.getString(R.string.finance_chart_loading_text)
        }
    }
}
