/*
 * Converts TopNewsEntertainmentItem to and from a JSON object using Moshi. fromJson collects the
 * five fields into nullable locals as their names turn up, in any order, and ignores unknown
 * names. It builds the item only after the object closes, throwing if any field was null or
 * missing. toJson writes the five names in a fixed order, whatever order they were read in.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TopNewsEntertainmentItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<TopNewsEntertainmentItem>() {
    /**
     * Positions here are the numbers matched in fromJson: "german" is 0 and "timestamp" is 4.
     * Reordering this list without renumbering the branches would fill the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("german", "id", "image", "mainRessort", "timestamp")

    private val newsInfoAdapter: JsonAdapter<NewsInfo> =
        moshi.adapter(NewsInfo::class.java, emptySet(), "german")

    /**
     * Shared by id, image and mainRessort, which are all plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timestamp")

    override fun toString(): String {
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("TopNewsEntertainmentItem").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TopNewsEntertainmentItem {
        var german: NewsInfo? = null
        var id: String? = null
        var image: String? = null
        var mainRessort: String? = null
        // Boxed so that a timestamp never seen stays null and can be told apart from a real 0.
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> german = newsInfoAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("german", "german", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
                    reader)
                3 -> mainRessort = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mainRessort",
                    "mainRessort", reader)
                4 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                    "timestamp", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing name is reported here, after endObject. For an object lacking "image", the
        // german and id checks pass and the image check throws. A name given twice keeps its last
        // value.
        return TopNewsEntertainmentItem(
            german = german ?: throw Util.missingProperty("german", "german", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            image = image ?: throw Util.missingProperty("image", "image", reader),
            mainRessort = mainRessort ?: throw Util.missingProperty("mainRessort", "mainRessort", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TopNewsEntertainmentItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("german")
        newsInfoAdapter.toJson(writer, value_.german)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("mainRessort")
        stringAdapter.toJson(writer, value_.mainRessort)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
