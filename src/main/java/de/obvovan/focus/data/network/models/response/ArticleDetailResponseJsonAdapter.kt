/*
 * Converts between an article-detail JSON object and ArticleDetailResponse using Moshi. The
 * constructor gets one delegate adapter per property type from the supplied Moshi instance.
 * fromJson walks the object's members, matches each name against options, hands the value to the
 * matching delegate, and builds the response only after the closing brace. toJson writes all
 * eleven properties back in a fixed order through the same delegates. The properties id,
 * publishDateTime, updateDateTime and url are required, and the other seven may be null or absent.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleDetailResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleDetailResponse>() {
    /**
     * The position of each name here is the index that selectName returns, so the numbered
     * branches in fromJson depend on this order; adding or reordering a name means renumbering
     * those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "overhead",
        "headline", "publishDateTime", "updateDateTime", "url", "imageUrl", "section",
        "text", "videoType", "hasCommentsDisabled")

    /**
     * The two required string properties, id and url, share this adapter, and fromJson turns a
     * null result for either into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "overhead")

    /**
     * Resolved for the primitive long type and shared by both timestamps; fromJson rejects a null
     * result for either one.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "publishDateTime")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "text")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasCommentsDisabled")

    /**
     * Capacity 43 is the exact length of the result: 21 characters for the prefix with its opening
     * parenthesis, 21 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ArticleDetailResponse").append(')') }

    override fun fromJson(reader: JsonReader): ArticleDetailResponse {
        reader.beginObject()
        // Every property starts as null so that, after the loop, null means the name never
        // appeared or held an allowed null; a repeated name simply overwrites the earlier value.
        var publishDateTime: Long? = null
        var updateDateTime: Long? = null
        var id: String? = null
        var overhead: String? = null
        var headline: String? = null
        var url: String? = null
        var imageUrl: String? = null
        var section: String? = null
        var text: List<String>? = null
        var videoType: String? = null
        var hasCommentsDisabled: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Skipping the value as well as the name drops the whole member, including any
                // nested object or array, so the next iteration starts at the following member.
                reader.skipValue()
            }
                0 -> {
                // An explicit JSON null for a required property fails here with unexpectedNull,
                // while an absent property is caught only after the loop with missingProperty.
                id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
            }
                1 -> {
                overhead = nullableStringAdapter.fromJson(reader)
            }
                2 -> {
                headline = nullableStringAdapter.fromJson(reader)
            }
                3 -> {
                publishDateTime = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("publishDateTime", "publishDateTime", reader)
            }
                4 -> {
                updateDateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateDateTime", "updateDateTime", reader)
            }
                5 -> {
                url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                    "url", reader)
            }
                6 -> {
                imageUrl = nullableStringAdapter.fromJson(reader)
            }
                7 -> {
                section = nullableStringAdapter.fromJson(reader)
            }
                8 -> {
                text = nullableListOfStringAdapter.fromJson(reader)
            }
                9 -> {
                videoType = nullableStringAdapter.fromJson(reader)
            }
                10 -> {
                hasCommentsDisabled = nullableBooleanAdapter.fromJson(reader)
            }
        }
        }
        // Consumes the closing brace, so a caller reading this object inside a larger document
        // continues at the right position.
        reader.endObject()
        // Required properties are checked only here, after the whole object is read; for example
        // {"id":"a","url":"u","publishDateTime":1} passes the loop but throws missingProperty for
        // updateDateTime.
        return ArticleDetailResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            publishDateTime = publishDateTime ?: throw Util.missingProperty("publishDateTime",
                "publishDateTime", reader),
            updateDateTime = updateDateTime ?: throw Util.missingProperty("updateDateTime",
                "updateDateTime", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            overhead = overhead,
            headline = headline,
            imageUrl = imageUrl,
            section = section,
            text = text,
            videoType = videoType,
            hasCommentsDisabled = hasCommentsDisabled
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleDetailResponse?) {
        // This adapter cannot write a null response itself; the message points to nullSafe(),
        // which deals with null before delegating here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written in this fixed order, nullable ones included; whether a null
        // value shows up in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("overhead")
        nullableStringAdapter.toJson(writer, value_.overhead)
        writer.name("headline")
        nullableStringAdapter.toJson(writer, value_.headline)
        writer.name("publishDateTime")
        longAdapter.toJson(writer, value_.publishDateTime)
        writer.name("updateDateTime")
        longAdapter.toJson(writer, value_.updateDateTime)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("section")
        nullableStringAdapter.toJson(writer, value_.section)
        writer.name("text")
        nullableListOfStringAdapter.toJson(writer, value_.text)
        writer.name("videoType")
        nullableStringAdapter.toJson(writer, value_.videoType)
        writer.name("hasCommentsDisabled")
        nullableBooleanAdapter.toJson(writer, value_.hasCommentsDisabled)
        writer.endObject()
    }
}
