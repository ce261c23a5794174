/*
 * Binds the config resources JSON into nested immutable data classes through Moshi's generated
 * adapters. The common section carries the outro, which pairs an English and a German
 * text-and-audio resource with one image shared by both. The tracking section may carry Tealium
 * fields. Only tracking and tealium may be absent or null; the generated adapters reject a payload
 * missing any other field.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This class is used for response binding
 */
@JsonClass(generateAdapter = true)
data class ConfigResourcesResponse(@Json(name = "common") val common: Common, @Json(name = "tracking") val tracking: Tracking?){
    /**
     * Wraps the outro, so a common section without one fails parsing of the whole response.
     */
    @JsonClass(generateAdapter = true)
    data class Common(@Json(name = "outro") val outro: Outro)

    /**
     * Both languages are required, so a payload carrying only one of them cannot be parsed.
     */
    @JsonClass(generateAdapter = true)
    data class Outro(@Json(name = "english") val english: OutroResource,
                     @Json(name = "german") val german: OutroResource,
                     @Json(name = "image") val image: Image)

    /**
     * Holds the language-specific part of the outro; the image is kept outside it in Outro.
     */
    @JsonClass(generateAdapter = true)
    data class OutroResource(@Json(name = "audio") val audio: Audio,
                             @Json(name = "headline") val headline: String,
                             @Json(name = "subheadline") val subheadline: String)

    /**
     * The url is kept as the raw JSON string, with no parsing or checking here.
     */
    @JsonClass(generateAdapter = true)
    data class Image(@Json(name = "url") val url: String)

    /**
     * The duration is read as an Int, so a fractional or out-of-range value fails parsing.
     */
    @JsonClass(generateAdapter = true)
    data class Audio(@Json(name = "duration") val duration: Int,
                     @Json(name = "url") val url: String)

    /**
     * The tealium field is nullable, so a tracking object without it still parses.
     */
    @JsonClass(generateAdapter = true)
    data class Tracking(@Json(name = "tealium") val tealium: Tealium?)

    /**
     * Every field is required and non-null. The pageAuthor field is the only list; all others are
     * plain strings.
     */
    @JsonClass(generateAdapter = true)
    data class Tealium(@Json(name = "brand") val brand: String,
                       @Json(name = "dataLayerVersion") val dataLayerVersion: String,
                       @Json(name = "environment") val environment: String,
                       @Json(name = "pageAuthor") val pageAuthor: List<String>,
                       @Json(name = "pageCanonicalUrl") val pageCanonicalUrl: String,
                       @Json(name = "pageCanonicalUrlHash") val pageCanonicalUrlHash: String,
                       @Json(name = "pageContentId") val pageContentId: String,
                       @Json(name = "pageCurrentPageTitle") val pageCurrentPageTitle: String,
                       @Json(name = "pageDisplayFormat") val pageDisplayFormat: String,
                       @Json(name = "pageEscenicId") val pageEscenicId: String,
                       @Json(name = "pageInitialPageTitle") val pageInitialPageTitle: String,
                       @Json(name = "pageJob") val pageJob: String,
                       @Json(name = "pageJobId") val pageJobId: String,
                       @Json(name = "pageLevel1") val pageLevel1: String,
                       @Json(name = "pageLevel2") val pageLevel2: String,
                       @Json(name = "pageLevel3") val pageLevel3: String,
                       @Json(name = "pageName") val pageName: String,
                       @Json(name = "pageTemplate") val pageTemplate: String,
                       @Json(name = "pageTemplateDetail") val pageTemplateDetail: String,
                       @Json(name = "pageviewRevenueId") val pageviewRevenueId: String,
                       @Json(name = "salesforceDataproviderId") val salesforceDataproviderId: String,
                       @Json(name = "salesforcePartnerId") val salesforcePartnerId: String)
}
