/*
 * Reads and writes DemographicsSubmitResponse as a JSON object with the integers age, gender and
 * income. fromJson holds each value in a nullable local so it can tell an absent key from one it
 * has read. It rejects both explicit nulls and missing keys, so the object is built only when all
 * three keys were present with numbers. toJson writes the three values under the same keys.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DemographicsSubmitResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DemographicsSubmitResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("age", "gender", "income")

    /**
     * Shared by all three fields because each is a primitive Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "age")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("DemographicsSubmitResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DemographicsSubmitResponse {
        reader.beginObject()
        var age: Int? = null
        var gender: Int? = null
        var income: Int? = null
        while (reader.hasNext()) {
            // Index order follows options; unknown keys are skipped and a repeated key keeps its
            // last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails here with the field name and reader path, rather than
                    // leaving the local unset.
                    age = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("age", "age",
                        reader)
                }
                1 -> {
                    gender = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender",
                        "gender", reader)
                }
                2 -> {
                    income = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("income",
                        "income", reader)
                }
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared. For example, with an input
        // holding only age and gender, income is still null and missingProperty is thrown.
        return DemographicsSubmitResponse(
            age = age ?: throw Util.missingProperty("age", "age", reader),
            gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
            income = income ?: throw Util.missingProperty("income", "income", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DemographicsSubmitResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("age")
        intAdapter.toJson(writer, value_.age)
        writer.name("gender")
        intAdapter.toJson(writer, value_.gender)
        writer.name("income")
        intAdapter.toJson(writer, value_.income)
        writer.endObject()
    }
}
