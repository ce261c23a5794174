/*
 * An indeterminate ProgressBar that starts hidden; start shows it and stop hides it with GONE, so
 * a hidden spinner takes no layout space.
 */
package de.obvovan.focus.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/**
 * The spinner shown while something loads: visible between start and stop.
 */
class LoadingIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {

    init {
        isIndeterminate = true
        visibility = View.GONE
    }

    fun start() {
        visibility = View.VISIBLE
    }

    fun stop() {
        visibility = View.GONE
    }

    fun stopAndClear() {
        // Besides hiding the spinner, this also clears any view animation still set on it.
        stop()
        clearAnimation()
    }
}
