/*
 * Models a parsed query expression as a tree of arrays, primitive JSON values, function calls
 * carrying their parameters, and bare references to a function by name. All decoding goes through
 * QJsonSerializer rather than generated serialization.
 */
package com.welredor.queryengine.interpreter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = QJsonSerializer::class)
sealed interface QJson {
    @JvmInline
    value class QArray(
        val value: List<QJson>
    ) : QJson

    sealed interface QJsonPrimitive : QJson {
        @JvmInline
        value class QString(
            val value: String
        ) : QJsonPrimitive

        @JvmInline
        value class QBoolean(
            val value: Boolean
        ) : QJsonPrimitive

        @JvmInline
        value class QLong(
            val value: Long
        ) : QJsonPrimitive

        @JvmInline
        value class QDouble(
            val value: Double
        ) : QJsonPrimitive

        object QNull : QJsonPrimitive
    }

    /**
     * The SerialName keys c and i match the object keys QJsonSerializer reads to build a call.
     */
    @Serializable
    data class FunctionCall(
        @SerialName("c") val command: String,
        @SerialName("i") val params: List<QJson>
    ) : QJson

    /**
     * Built from any object holding an r key, which takes priority over c and i.
     */
    data class FunctionRef(
        val command: String
    ) : QJson
}
