// Stand-in for the state model of the Welredor query engine (com.welredor.queryengine, not served
// by any registry; the tree holds its codec, queryengine/state/{Parse,Serialize,StateNode}). Only
// the types and members the codec builds and reads.
package com.welredor.queryengine.state

/** One state value: a node, nothing, or an error text. */
data class CRDTState(val state: ExtendedAlgebra<StateNode>) {

    /** The same state with the Null entries of its groups dropped, at every depth. */
    fun clean(): CRDTState =
        when (state) {
            is ExtendedAlgebra.Value -> CRDTState(ExtendedAlgebra.Value(state.v.clean()))
            else -> this
        }
}

/** A value, nothing, or an error text in place of a value. */
sealed class ExtendedAlgebra<out T> {
    object Null : ExtendedAlgebra<Nothing>()
    data class Error(val error: String) : ExtendedAlgebra<Nothing>()
    data class Value<out T>(val v: T) : ExtendedAlgebra<T>()
}

/** A whole or a fractional number; they compare by value. */
sealed class Num : Comparable<Num> {
    abstract val number: Number

    data class NInt(override val number: Long) : Num()
    data class NFloat(override val number: Double) : Num()

    fun toFloat(): Num = NFloat(number.toDouble())

    override fun compareTo(other: Num): Int =
        if (this is NInt && other is NInt) number.compareTo(other.number)
        else number.toDouble().compareTo(other.number.toDouble())
}

/** The operations of a node, in order. */
data class PrimitiveCommands(val value: List<PrimitiveOperation>)

/** An operation applied n times; add and mul may carry a bound. */
sealed class PrimitiveOperation {
    abstract val n: Int

    /** The same operation with the count [value]. */
    abstract fun withValue(value: Int): PrimitiveOperation

    enum class Op { ADD, MUL, MIN, MAX }

    data class Add(override val n: Int = 1, val bound: Num? = null) : PrimitiveOperation() {
        override fun withValue(value: Int) = copy(n = value)
    }

    data class Mul(override val n: Int = 1, val bound: Num? = null) : PrimitiveOperation() {
        override fun withValue(value: Int) = copy(n = value)
    }

    data class Min(override val n: Int = 1) : PrimitiveOperation() {
        override fun withValue(value: Int) = copy(n = value)
    }

    data class Max(override val n: Int = 1) : PrimitiveOperation() {
        override fun withValue(value: Int) = copy(n = value)
    }
}

/** A group of states by key: unbounded, or windowed / limited from a cutoff key on. */
sealed class CRDTGroup<K : Comparable<K>> {
    abstract val commands: PrimitiveCommands?

    abstract fun clean(): CRDTGroup<K>

    data class Unbounded<K : Comparable<K>>(
        val value: Map<K, CRDTState>,
        override val commands: PrimitiveCommands? = null,
    ) : CRDTGroup<K>() {
        override fun clean() = copy(value = value.cleaned())
    }

    data class Windowed<K : Comparable<K>>(
        val cutoff: K?,
        val group: Map<K, CRDTState>,
        override val commands: PrimitiveCommands? = null,
    ) : CRDTGroup<K>() {
        override fun clean() = copy(group = group.cleaned())
    }

    data class UniqueLimit<K : Comparable<K>>(
        val n: Int,
        val cutoff: K?,
        val group: Map<K, CRDTState>,
        override val commands: PrimitiveCommands? = null,
    ) : CRDTGroup<K>() {
        override fun clean() = copy(group = group.cleaned())
    }

    data class CountLimit<K : Comparable<K>>(
        val n: Int,
        val cutoff: K?,
        val group: Map<K, CRDTState>,
        override val commands: PrimitiveCommands? = null,
    ) : CRDTGroup<K>() {
        override fun clean() = copy(group = group.cleaned())
    }
}

private fun <K> Map<K, CRDTState>.cleaned(): Map<K, CRDTState> =
    filterValues { it.state != ExtendedAlgebra.Null }.mapValues { it.value.clean() }

/** What a node holds: a tuple of numbers, or a group keyed by numbers or by strings. */
sealed class StatePayload {
    abstract fun clean(): StatePayload

    data class Tuple(val value: List<ExtendedAlgebra<Num>>) : StatePayload() {
        override fun clean() = this
    }

    data class NumberGroup(val value: CRDTGroup<Num>) : StatePayload() {
        override fun clean() = NumberGroup(value.clean())
    }

    data class StringGroup(val value: CRDTGroup<String>) : StatePayload() {
        override fun clean() = StringGroup(value.clean())
    }
}
