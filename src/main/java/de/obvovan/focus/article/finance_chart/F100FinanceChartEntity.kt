package de.obvovan.focus.article.finance_chart

import com.android.volley.Response
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.util.net.GsonRequest

/**
 * The chart data of an instrument from the finance partner: name, price and performance, the
 * chart image of each period and which periods are worth showing.
 */
class F100FinanceChartEntity(
    @SerializedName("name") val name: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("perf_abs") val perfAbs: String? = null,
    @SerializedName("perf_pct") val perfPct: String? = null,
    @SerializedName("exchange_name") val exchangeName: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("reasonable_periods") val reasonablePeriods: List<String>? = null,
    @SerializedName("default_period") val defaultPeriod: String? = null,
    @SerializedName("images") val images: Map<String, String>? = null,
) {

    fun getImageUrlByString(period: String): String? = images?.get(period)

    class Request(
        chartParameterItem: ChartParameterItem,
        listener: Response.Listener<F100FinanceChartEntity>,
        errorListener: Response.ErrorListener,
    ) : GsonRequest<F100FinanceChartEntity>(chartParameterItem.url, F100FinanceChartEntity::class.java, listener, errorListener)
}
