/*
 * Turns JSON into the QJson tree by first reading a generic JsonElement with the library's
 * built-in serializer, then mapping each element to a QJson node recursively. Objects become
 * function references or calls, arrays recurse element by element, and unquoted primitives are
 * classified from their literal text. Only decoding is supported.
 */
package com.welredor.queryengine.interpreter

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

object QJsonSerializer : KSerializer<QJson> {
    private val jsonSerializer = JsonElement.serializer()

    override val descriptor: SerialDescriptor = jsonSerializer.descriptor

    private fun translateJson(element: JsonElement): QJson = when (element) {
        is JsonObject -> when {
            "r" in element -> {
                // Because r is checked first, {"r":"f","c":"g","i":[]} yields FunctionRef("f"); a
                // non-primitive r value throws from jsonPrimitive.
                QJson.FunctionRef(element["r"]!!.jsonPrimitive.content)
            }
            "c" in element && "i" in element -> QJson.FunctionCall(
                command = element["c"]!!.jsonPrimitive.content,
                params = element["i"]!!.jsonArray.map { translateJson(it) }
            )
            else -> throw IllegalArgumentException("Cannot deserialize: $element")
        }
        is JsonNull -> QJson.QJsonPrimitive.QNull
        is JsonPrimitive -> when {
            // Quoted values stay strings, so "5" gives QString("5"). Unquoted true or false become
            // QBoolean, text containing '.', 'e' or 'E' becomes QDouble (2e3 gives 2000.0), and
            // anything else becomes QLong, which throws NumberFormatException beyond Long range.
            element.isString -> QJson.QJsonPrimitive.QString(element.content)
            else -> when (element.content) {
                "true", "false" ->
                    QJson.QJsonPrimitive.QBoolean(element.content.toBooleanStrict())
                else -> when {
                    "." in element.content || "e" in element.content || "E" in element.content ->
                        QJson.QJsonPrimitive.QDouble(element.content.toDouble())
                    else -> QJson.QJsonPrimitive.QLong(element.content.toLong())
                }
            }
        }
        is JsonArray -> QJson.QArray(element.map { translateJson(it) })
        else -> throw IllegalArgumentException("Cannot deserialize: $element")
    }

    /**
     * Needs a JSON decoder, since the whole input is read as a JsonElement before translation.
     */
    override fun deserialize(decoder: Decoder): QJson =
        translateJson(decoder.decodeSerializableValue(jsonSerializer))

    /**
     * Always throws IllegalStateException through error, so QJson values can be read but never
     * written.
     */
    override fun serialize(encoder: Encoder, value: QJson) {
        error("Attempt to serialize QJson to JSON")
    }
}
