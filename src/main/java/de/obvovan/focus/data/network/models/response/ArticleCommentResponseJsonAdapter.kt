/*
 * Converts ArticleCommentResponse to and from JSON by hand. It reads only the "count" key, skips
 * every other key, and always writes a single-key object.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class ArticleCommentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleCommentResponse>() {
    /**
     * With these options selectName returns 0 for "count" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "count")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ArticleCommentResponse" + ')'.toString()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ArticleCommentResponse {
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here. If the key appears twice, the later value
                // overwrites the earlier one.
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArticleCommentResponse(
            count = count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ArticleCommentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Count 5 is written as {"count":5}.
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
