/*
 * Turns a CRDTState tree into compact JSON. toJson runs toSimple, which recurses through nested
 * states, payloads and groups, then makes one clean pass over the whole result. Each present value
 * becomes an array: the node's letter-coded command string comes first when it exists, then the
 * payload elements. A group payload adds its own command string, an optional cutoff and an object
 * of child states with string keys. Errors become plain strings and null states become JSON null.
 */
package com.welredor.queryengine.state

import com.welredor.queryengine.state.CRDTGroup.CountLimit
import com.welredor.queryengine.state.CRDTGroup.UniqueLimit
import com.welredor.queryengine.state.CRDTGroup.Unbounded
import com.welredor.queryengine.state.CRDTGroup.Windowed
import com.welredor.queryengine.state.ExtendedAlgebra.Error
import com.welredor.queryengine.state.ExtendedAlgebra.Null
import com.welredor.queryengine.state.ExtendedAlgebra.Value
import com.welredor.queryengine.state.PrimitiveOperation.Add
import com.welredor.queryengine.state.PrimitiveOperation.Max
import com.welredor.queryengine.state.PrimitiveOperation.Min
import com.welredor.queryengine.state.PrimitiveOperation.Mul
import com.welredor.queryengine.state.StatePayload.NumberGroup
import com.welredor.queryengine.state.StatePayload.StringGroup
import com.welredor.queryengine.state.StatePayload.Tuple
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object Serialize {

    /**
     * toSimple output is not cleaned; clean then walks all of it, so a Value with no commands and
     * the one-element tuple [5] comes out as the bare number 5.
     */
    @JvmStatic
    fun toJson(state: CRDTState): JsonElement =
        toSimple(state).clean()

    // drops null object entries, turns empty arrays into null and unwraps singleton arrays
    private fun JsonElement.clean(): JsonElement =
        when (this) {
            is JsonArray -> {
                // An empty array, such as an empty tuple with no commands, becomes null. A single
                // element replaces its array. Arrays of two or more keep every element, each
                // cleaned.
                when (size) {
                    0 -> JsonNull
                    1 -> this[0].clean()
                    else -> JsonArray(map { it.clean() })
                }
            }

            is JsonObject -> {
                val newMap = mutableMapOf<String, JsonElement>()
                // The null check looks at the value before cleaning it, so an entry that only
                // becomes null through cleaning, such as an empty array, stays in the object as
                // null.
                forEach { (key, value) ->
                    when (value) {
                        is JsonNull -> {
                        }
                        else -> newMap[key] = value.clean()
                    }
                }
                JsonObject(newMap)
            }

            else ->
                this
        }

    /**
     * No cleaning happens here, so nested calls from the group translators return raw arrays that
     * toJson cleans in its single pass.
     */
    internal fun toSimple(state: CRDTState): JsonElement =
        when (val s = state.state) {
            is Error ->
                JsonPrimitive(s.error)

            is Null ->
                JsonNull

            is Value ->
                serializePayload(s.v)
        }

    private fun serializePayload(node: StateNode): JsonElement {
        val list = translatePayload(node.payload).toMutableList()

        if (node.commands != null) {
            // Index 0 puts the node's commands ahead of the payload. A group payload follows with
            // its own commands, so one array can hold two command strings.
            list.add(0, JsonPrimitive(printPrimitiveCommands(node.commands)))
        }
        return JsonArray(list)
    }

    private fun printPrimitiveCommands(list: PrimitiveCommands): String {
        fun printOp(op: PrimitiveOperation): Char =
            when (op) {
                is Add -> 'p'
                is Mul -> 'm'
                is Max -> 'v'
                is Min -> 'n'
            }

        // optional bound prefix, the operation letter, then the count when it is not 1
        fun printOne(op: PrimitiveOperation): String {
            val head = when (op) {
                is Add ->
                    op.bound?.let {
                        "b" + it.stringify()
                    } ?: ""

                is Mul ->
                    op.bound?.let {
                        "b" + it.stringify()
                    } ?: ""

                is Max ->
                    ""

                is Min ->
                    ""
            }

            // A count of 1 is left implicit: Add with n 3 and no bound prints p3, Mul with n 1
            // prints m, and a bounded Add prints b, then the bound's text, then p.
            return if (op.n == 1) {
                head + printOp(op)
            } else {
                head + printOp(op) + op.n
            }
        }

        // Operations are joined in list order with no separator, so [Add n 3, Mul n 1] gives p3m;
        // an empty list gives an empty string.
        return list.value.joinToString("") { o -> printOne(o) }
    }

    private fun <T, K : Comparable<K>> CRDTGroup<K>.fold(
        unbounded: (Unbounded<K>) -> T,
        windowed: (Windowed<K>) -> T,
        uniqueLimit: (UniqueLimit<K>) -> T,
        countLimit: (CountLimit<K>) -> T
    ): T =
        when (this) {
            is Unbounded -> unbounded(this)
            is Windowed -> windowed(this)
            is UniqueLimit -> uniqueLimit(this)
            is CountLimit -> countLimit(this)
        }

    private fun translatePayload(payload: StatePayload): List<JsonElement> {
        return when (payload) {
            is Tuple ->
                payload.value.map { element ->
                    when (element) {
                        is Null -> JsonNull
                        is Error -> JsonPrimitive(element.error)
                        is Value -> serializeNum(element.v)
                    }
                }
            is NumberGroup -> {
                translateNumberGroup(payload.value)
            }

            is StringGroup -> {
                translateStringGroup(payload.value)
            }
        }
    }

    /**
     * Returns null when the group has no commands, so listOfNotNull drops it.
     */
    private fun <K : Comparable<K>> groupCommand(group: CRDTGroup<K>): JsonElement? {
        return group.fold(
            { g -> g.commands?.let { commands -> JsonPrimitive(printPrimitiveCommands(commands)) } },
            { g -> g.commands?.let { commands -> JsonPrimitive(printPrimitiveCommands(commands)) } },
            { g -> g.commands?.let { commands -> JsonPrimitive(printPrimitiveCommands(commands)) } },
            { g -> g.commands?.let { commands -> JsonPrimitive(printPrimitiveCommands(commands)) } }
        )
    }

    private fun translateStringGroup(group: CRDTGroup<String>): List<JsonElement> {
        val commands = groupCommand(group)
        // Unbounded groups have no cutoff; for the other kinds, a missing cutoff is also left out.
        val cutoffs: JsonPrimitive? =
            group.fold(
                { _ -> null },
                { g -> g.cutoff?.let { v -> JsonPrimitive(v) } },
                { g -> g.cutoff?.let { v -> JsonPrimitive(v) } },
                { g -> g.cutoff?.let { v -> JsonPrimitive(v) } }
            )

        // Unbounded keeps its children in value and the other kinds keep them in group; each child
        // goes through toSimple.
        val keys =
            group.fold(
                { g ->
                    JsonObject(
                        g.value.mapValues { (_, v) ->
                            toSimple(v)
                        }
                    )
                },
                { g ->
                    JsonObject(
                        g.group.mapValues { (_, v) -> toSimple(v) }
                    )
                },
                { g ->
                    JsonObject(
                        g.group.mapValues { (_, v) -> toSimple(v) }
                    )
                },
                { g ->
                    JsonObject(
                        g.group.mapValues { (_, v) -> toSimple(v) }
                    )
                }
            )
        // The order is commands, then cutoff, then the key object, which is always present. If
        // neither the group nor the node adds anything before it, clean unwraps the array to the
        // bare object.
        return listOfNotNull(commands, cutoffs) + keys
    }

    private fun translateNumberGroup(group: CRDTGroup<Num>): List<JsonElement> {
        val commands = groupCommand(group)
        // Numeric cutoffs are written as JSON strings through stringify, not as numbers.
        val cutoffs: JsonPrimitive? =
            group.fold(
                { _ -> null },
                { g -> g.cutoff?.stringify()?.let { v -> JsonPrimitive(v) } },
                { g -> g.cutoff?.stringify()?.let { v -> JsonPrimitive(v) } },
                { g -> g.cutoff?.stringify()?.let { v -> JsonPrimitive(v) } }
            )

        // Num keys become strings because JSON object keys must be strings; if two keys stringify
        // alike, mapKeys keeps the later entry.
        val keys =
            group.fold(
                { g ->
                    JsonObject(
                        g.value.mapKeys { (k, _) -> k.stringify() }
                            .mapValues { (_, v) -> toSimple(v) }
                    )
                },
                { g ->
                    JsonObject(
                        g.group.mapKeys { (k, _) -> k.stringify() }
                            .mapValues { (_, v) -> toSimple(v) }
                    )
                },
                { g ->
                    JsonObject(
                        g.group.mapKeys { (k, _) -> k.stringify() }
                            .mapValues { (_, v) -> toSimple(v) }
                    )
                },
                { g ->
                    JsonObject(
                        g.group.mapKeys { (k, _) -> k.stringify() }
                            .mapValues { (_, v) -> toSimple(v) }
                    )
                }
            )
        return listOfNotNull(commands, cutoffs) + keys
    }

    internal fun Num.stringify() = number.toString()

    /**
     * Unlike stringify, this keeps the value a JSON number; tuple elements use it.
     */
    private fun serializeNum(n: Num): JsonElement = JsonPrimitive(n.number)
}
