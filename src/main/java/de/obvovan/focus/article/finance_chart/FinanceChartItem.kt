package de.obvovan.focus.article.finance_chart

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.article.model.ArticleContentItem
import de.obvovan.focus.article.model.ArticleContentType
import kotlinx.parcelize.Parcelize

/**
 * A finance chart card of an article; its data (price, performance, chart images by period) is
 * asked for with the chart parameters.
 */
@Parcelize
data class FinanceChartItem(
    @SerializedName("chart_parameter") val chartParameter: ChartParameterItem? = null,
) : ArticleContentItem, Parcelable {

    override val articleContentType: ArticleContentType
        get() = ArticleContentType.FINANCE_CHART

    /**
     * The card can only be laid out with chart data to ask for.
     */
    fun hasValidLayout(): Boolean = !chartParameter?.url.isNullOrBlank()
}

/**
 * Where the chart data of an instrument is asked for.
 */
@Parcelize
data class ChartParameterItem(
    @SerializedName("url") val url: String? = null,
) : Parcelable
