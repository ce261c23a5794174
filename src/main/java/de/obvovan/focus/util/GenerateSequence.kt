package de.obvovan.focus.util

/**
 * The items at the indices 0 until count, read lazily through itemAt; indices without an item
 * (null) are skipped.
 */
fun <T : Any> generateSequence(count: Int, itemAt: (Int) -> T?): Sequence<T> =
    (0 until count).asSequence().mapNotNull(itemAt)
