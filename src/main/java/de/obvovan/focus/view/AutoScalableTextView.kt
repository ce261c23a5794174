package de.obvovan.focus.view

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.preference.PreferenceManager
import de.obvovan.focus.R

/**
 * A text view whose text grows or shrinks with the text size the reader chose in the app (the
 * multiplier of the text size setting, 1 by default), also when it is changed while shown.
 */
open class AutoScalableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val key = context.getString(R.string.prefs_float_text_size_change_multiplier_key)
    private val unscaledTextSize = textSize
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed -> if (changed == key) scale() }

    init {
        scale()
    }

    private fun scale() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, unscaledTextSize * preferences.getFloat(key, 1f))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onDetachedFromWindow() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
        super.onDetachedFromWindow()
    }
}
