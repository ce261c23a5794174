/*
 * Converts a kotlinx.serialization JSON tree into a CRDTState. Every non-null input is first
 * flattened into one list of leaf elements, and readArray picks a shape from the list's length and
 * from which leading strings parse as primitive-command or group-command strings. Group shapes go
 * through fromCutoff and parseGroup, which hand the object to an MkGroup strategy keyed by numbers
 * or by strings. Object values are parsed recursively through toCRDTState. Other shapes become
 * tuples of numbers, nulls and error markers, optionally prefixed by parsed primitive commands.
 */
package com.welredor.queryengine.state

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

object Parse {
    @JvmStatic
    fun fromJsonElementOrThrow(element: JsonElement): CRDTState {
        // Delegates unchanged, so NumberFormatException from parseNum or from a group limit's
        // toInt reaches the caller.
        return toCRDTState(element)
    }

    internal fun toCRDTState(element: JsonElement): CRDTState {
        // A top-level null maps straight to Null; anything else, even a lone number or object, is
        // flattened first, so 5 becomes the one-element list [5].
        return when (element) {
            is JsonNull -> CRDTState(ExtendedAlgebra.Null)
            else -> readArray(element.flattenArrays())
        }
    }

    // Nested arrays are flattened into a single list of non-array elements
    private fun JsonElement.flattenArrays(): List<JsonElement> {
        // Counts leaves only so the result list is allocated at its final size; for [1,[2,3]] the
        // size is 3.
        fun getSize(element: JsonElement): Int {
            return when (element) {
                is JsonArray -> element.map { getSize(it) }.sum()
                else -> 1
            }
        }

        val result = ArrayList<JsonElement>(getSize(this))

        fun recurse(element: JsonElement) {
            when (element) {
                is JsonArray -> element.forEach { recurse(it) }
                else -> result.add(element)
            }
        }

        // Depth-first and left to right, so [1,[2,[3]],4] yields 1,2,3,4; empty arrays add
        // nothing, so [[]] flattens to an empty list.
        recurse(this)
        return result
    }

    /**
     * JsonNull is tested before JsonPrimitive because it is itself a primitive and would otherwise
     * reach parseNum.
     */
    private fun <T> JsonElement.fold(
        onNull: () -> T,
        onString: (String) -> T,
        onNumber: (Num) -> T,
        onArray: (JsonArray) -> T,
        onObject: (JsonObject) -> T,
    ): T =
        when (this) {
            is JsonNull -> onNull()
            is JsonObject -> onObject(this)
            is JsonArray -> onArray(this)
            is JsonPrimitive -> {
                if (isString) {
                    onString(this.content)
                } else {
                    onNumber(parseNum(this.content))
                }
            }
        }

    // A group command is "w", or 'u' / 'x' followed by an optional limit
    private fun JsonElement.isGroupCommand(): Boolean =
        (this as? JsonPrimitive)?.takeIf { it.isString }?.content?.let { str ->
            if (str.isEmpty()) {
                false
            } else if (str == "w") {
                true
            } else {
                // Zero or more digits may follow the letter: "u" and "x12" qualify, "u1a" and "w5"
                // do not.
                val beginsValid = str[0] == 'u' || str[0] == 'x'
                val rest = str.drop(1)
                beginsValid && rest.all { it.isDigit() }
            }
        } ?: false

    /**
     * "p3" qualifies, while "w", "u" and "x" do not because those letters are not operation
     * letters, so a string is never both kinds of command.
     */
    private fun JsonElement.isPrimitiveCommand(): Boolean =
        (this as? JsonPrimitive)?.takeIf { it.isString }?.content?.let { str ->
            parsePrimitiveCommandsString(str) != null
        } ?: false

    /**
     * Cases are tried top to bottom, so the group shapes win over the generic command-plus-tuple
     * case: ["p","u2",3,{}] becomes a group, but ["p","u2",3,4] falls to the tuple case with "u2"
     * as an error element.
     */
    private fun readArray(elements: List<JsonElement>): CRDTState {
        when {
            elements.isEmpty() -> return CRDTState(ExtendedAlgebra.Null)

            elements.size == 4 && elements[0].isPrimitiveCommand() && elements[1].isGroupCommand() && (elements[3] is JsonObject) -> {
                // Not null here, because isPrimitiveCommand already accepted the same string.
                val ops = (elements[0] as? JsonPrimitive)?.takeIf { it.isString }?.content
                    ?.let { parsePrimitiveCommandsString(it) }
                val groupCommand = elements[1].jsonPrimitive.content
                // The cutoff becomes the group's key; its JSON type decides between number and
                // string keys in fromCutoff.
                val cutoff = elements[2]
                val obj = elements[3] as JsonObject
                val res = fromCutoff(ops, groupCommand, cutoff, obj)
                return CRDTState(res)
            }

            elements.size == 3 && elements[0].isGroupCommand() && (elements[2] is JsonObject) -> {
                val groupCommand = elements[0].jsonPrimitive.content
                val cutoff = elements[1]
                val obj = elements[2] as JsonObject
                val res = fromCutoff(null, groupCommand, cutoff, obj)
                return CRDTState(res)
            }

            elements.size == 1 && elements[0] is JsonObject -> {
                val obj = elements[0] as JsonObject
                val payload = parseUnboundedStringGroup(obj)
                return CRDTState(ExtendedAlgebra.Value(StateNode(null, payload)))
            }

            elements.size == 2 && elements[0].isPrimitiveCommand() && elements[1] is JsonObject -> {
                val ops = (elements[0] as? JsonPrimitive)?.takeIf { it.isString }?.content
                    ?.let { parsePrimitiveCommandsString(it) }
                val obj = elements[1] as JsonObject
                val payload = parseUnboundedStringGroup(obj)
                return CRDTState(ExtendedAlgebra.Value(StateNode(ops, payload)))
            }

            // For example ["p3",1,null] gives the parsed commands plus a tuple of Value(1) and
            // Null.
            elements.size > 1 && elements[0].isPrimitiveCommand() -> {
                val ops = (elements[0] as? JsonPrimitive)?.takeIf { it.isString }?.content
                    ?.let { parsePrimitiveCommandsString(it) }
                val payload = parseTuple(elements.drop(1))
                return CRDTState(ExtendedAlgebra.Value(StateNode(ops, payload)))
            }

            else -> {
                // Also reached by any single primitive: a lone string such as "x" becomes a
                // one-entry tuple holding Error("x").
                val raw = parseTuple(elements)
                return CRDTState(ExtendedAlgebra.Value(StateNode(null, raw)))
            }
        }
    }

    /**
     * A null or numeric cutoff selects number keys (null passes a null key), a string selects
     * string keys, and an array or object yields an error value instead of throwing.
     */
    private fun fromCutoff(
        primitiveCommands: PrimitiveCommands?,
        groupCommand: String,
        element: JsonElement,
        obj: JsonObject,
    ): ExtendedAlgebra<StateNode> =
        element.fold(
            onNull = { ExtendedAlgebra.Value(parseGroup(null, primitiveCommands, groupCommand, obj, MkGroup.MkNumberGroup)) },
            onString = { s -> ExtendedAlgebra.Value(parseGroup(s, primitiveCommands, groupCommand, obj, MkGroup.MkStringGroup)) },
            onNumber = { num -> ExtendedAlgebra.Value(parseGroup(num, primitiveCommands, groupCommand, obj, MkGroup.MkNumberGroup)) },
            onArray = { ExtendedAlgebra.Error("{bad cutoff}") },
            onObject = { ExtendedAlgebra.Error("{bad cutoff}") },
        )

    private fun <K> parseGroup(
        key: K?,
        primitiveCommands: PrimitiveCommands?,
        groupCommand: String,
        obj: JsonObject,
        mkGroup: MkGroup<K>,
    ): StateNode {
        // The first character is the command and the remaining digits the limit, defaulting to 1:
        // "u12" calls uniqueLimit(12), "x" calls countLimit(1); a digit run past Int range makes
        // toInt throw.
        val chars = groupCommand.toList()
        val command = chars.first()
        val limitChars = chars.drop(1)
        val limit = if (limitChars.isNotEmpty()) limitChars.joinToString("").toInt() else 1
        val payload = when {
            command == 'w' && limitChars.isEmpty() -> mkGroup.windowed(key, obj)
            command == 'u' -> mkGroup.uniqueLimit(limit, key, obj)
            command == 'x' -> mkGroup.countLimit(limit, key, obj)
            else -> throw IllegalArgumentException("invalid group command")
        }

        return StateNode(primitiveCommands, payload)
    }

    // Parsing helpers
    private fun parseTuple(list: List<JsonElement>): StatePayload =
        StatePayload.Tuple(list.map { parseTupleElement(it) })

    /**
     * A string becomes an error carrying its own text, so ["a",2] gives Error("a") and Value(2).
     */
    private fun parseTupleElement(element: JsonElement): ExtendedAlgebra<Num> =
        element.fold(
            onNull = { ExtendedAlgebra.Null },
            onString = { ExtendedAlgebra.Error(it) },
            onNumber = { ExtendedAlgebra.Value(it) },
            onArray = { ExtendedAlgebra.Error("{Array}") },
            onObject = { ExtendedAlgebra.Error("{object}") },
        )

    private fun parseNum(str: String): Num =
        str.toLongOrNull()?.let { Num.NInt(it) } ?: Num.NFloat(str.toDouble())

    private fun parseUnboundedStringGroup(obj: JsonObject): StatePayload {
        // Capacity equal to the entry count with load factor 1 means filling the map never resizes
        // it.
        val map = HashMap<String, CRDTState>(obj.size, 1F)
        obj.forEach { k, v -> map[k] = toCRDTState(v) }
        return StatePayload.StringGroup(CRDTGroup.Unbounded(map))
    }

    // Operation letters (p, m, n, v), each optionally followed by a digit value;
    // 'b' starts a number (digits with an optional '.') used by the next add or mul
    private fun parsePrimitiveCommandsString(s: String): PrimitiveCommands? {
        val commands = ArrayList<PrimitiveOperation>(s.length)
        // awaitingValue means the last added command may still take one digit, fraction means a
        // 'b' number is being read into buffer, and fractionAcc counts digits read since the last
        // reset.
        var awaitingValue = false
        var fraction = false
        var buffer: Num? = null
        var fractionAcc = 0

        for (c in s) {
            when {
                // Only one digit is taken per operation: "p3" gives the add the value 3, but in
                // "p34" the 4 reaches the else branch and rejects the whole string.
                c.isDigit() && awaitingValue -> {
                    commands.add(commands.removeLast().withValue(c.digitToInt()))
                    awaitingValue = false
                }

                // A '.' with no digit before it, or a second '.', falls through to the else branch
                // and makes the whole string invalid.
                c == '.' && buffer is Num.NInt -> {
                    buffer = buffer.toFloat()
                    fractionAcc = 0
                }

                c.isDigit() && fraction -> {
                    // Integer digits shift the buffer left by one place; after the point each
                    // digit is scaled by its position, so "b12.5" builds 1, 12, 12.0, then 12.0 +
                    // 5/10 = 12.5.
                    val next = when (val v = buffer) {
                        is Num.NInt -> Num.NInt(v.number * 10 + c.digitToInt())
                        is Num.NFloat -> Num.NFloat(v.number + c.digitToInt() / Math.pow(10.0, fractionAcc + 1.0))
                        null -> Num.NInt(c.digitToInt().toLong())
                    }
                    buffer = next
                    fractionAcc += 1
                }

                else -> {
                    awaitingValue = true
                    fractionAcc = 0

                    when (c) {
                        'b' -> {
                            // 'b' drops any unused earlier number and is not a command itself, so
                            // awaitingValue is cleared again.
                            fraction = true
                            buffer = null
                            awaitingValue = false
                        }

                        else -> {
                            when (parsePrimitiveOperation(c)) {
                                // Any other character, including a stray digit, rejects the whole
                                // string.
                                null -> return null
                                // Only add and mul take the buffer as their bound: "b2p" yields an
                                // Add bounded by 2, while "b2n" yields a Min and the 2 is lost.
                                PrimitiveOperation.Op.ADD -> commands.add(PrimitiveOperation.Add(bound = buffer))
                                PrimitiveOperation.Op.MUL -> commands.add(PrimitiveOperation.Mul(bound = buffer))
                                PrimitiveOperation.Op.MIN -> commands.add(PrimitiveOperation.Min())
                                PrimitiveOperation.Op.MAX -> commands.add(PrimitiveOperation.Max())
                            }

                            buffer = null
                            fraction = false
                        }
                    }
                }
            }
        }

        // A string with no operation letter, such as "b5", yields null and so does not count as a
        // command string.
        return if (commands.isNotEmpty()) PrimitiveCommands(commands) else null
    }

    private fun parsePrimitiveOperation(c: Char): PrimitiveOperation.Op? =
        when (c) {
            'p' -> PrimitiveOperation.Op.ADD
            'm' -> PrimitiveOperation.Op.MUL
            'n' -> PrimitiveOperation.Op.MIN
            'v' -> PrimitiveOperation.Op.MAX
            else -> null
        }

    /**
     * Builds a group payload for one key type: fromCutoff picks the number or string variant from
     * the cutoff's JSON type, and parseGroup calls the method matching the command letter.
     */
    interface MkGroup<K> {
        fun windowed(key: K?, obj: JsonObject): StatePayload
        fun countLimit(n: Int, key: K?, obj: JsonObject): StatePayload
        fun uniqueLimit(n: Int, key: K?, obj: JsonObject): StatePayload

        object MkNumberGroup : MkGroup<Num> {
            override fun windowed(key: Num?, obj: JsonObject): StatePayload {
                // Every value is parsed recursively before keys are converted, so values under
                // keys that readKeys later drops are still parsed.
                val map = obj.mapValues { Parse.toCRDTState(it.value) }.readKeys()
                return StatePayload.NumberGroup(CRDTGroup.Windowed(key, map))
            }

            override fun countLimit(n: Int, key: Num?, obj: JsonObject): StatePayload {
                val map = obj.mapValues { Parse.toCRDTState(it.value) }.readKeys()

                return StatePayload.NumberGroup(CRDTGroup.CountLimit(n, key, map))
            }

            override fun uniqueLimit(n: Int, key: Num?, obj: JsonObject): StatePayload {
                val map = obj.mapValues { Parse.toCRDTState(it.value) }.readKeys()
                return StatePayload.NumberGroup(CRDTGroup.UniqueLimit(n, key, map))
            }

            // Keeps only the entries whose keys look like numbers
            private fun <A> Map<String, A>.readKeys(): Map<Num, A> {
                val map = HashMap<Num, A>(size, 1F)
                entries.forEach {
                    // Only digits and dots pass, so "12" becomes NInt(12) and "0.5" NFloat(0.5),
                    // while "-3" or "a" are dropped without error; keys that parse to the same
                    // Num, such as "1" and "01", collide and the entry visited later wins.
                    val isNumberLike = it.key.all { c -> c == '.' || c.isDigit() }
                    if (isNumberLike) {
                        map[Parse.parseNum(it.key)] = it.value
                    }
                }
                return map
            }
        }

        object MkStringGroup : MkGroup<String> {
            override fun windowed(key: String?, obj: JsonObject): StatePayload {
                // String keys are kept exactly as given, with no filtering.
                val map = obj.mapValues { Parse.toCRDTState(it.value) }
                return StatePayload.StringGroup(CRDTGroup.Windowed(key, map))
            }

            override fun countLimit(n: Int, key: String?, obj: JsonObject): StatePayload {
                val map = obj.mapValues { Parse.toCRDTState(it.value) }

                return StatePayload.StringGroup(CRDTGroup.CountLimit(n, key, map))
            }

            override fun uniqueLimit(n: Int, key: String?, obj: JsonObject): StatePayload {
                val map = obj.mapValues { Parse.toCRDTState(it.value) }
                return StatePayload.StringGroup(CRDTGroup.UniqueLimit(n, key, map))
            }
        }
    }
}
