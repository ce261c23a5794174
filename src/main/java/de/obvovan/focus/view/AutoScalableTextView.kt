package de.obvovan.focus.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.preference.PreferenceManager
import de.obvovan.focus.R

/**
 * A text view whose text grows or shrinks with the text size the reader chose in the app (the
 * multiplier of the text size setting, 1 by default).
 */
open class AutoScalableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val multiplier = PreferenceManager.getDefaultSharedPreferences(context)
            .getFloat(context.getString(R.string.prefs_float_text_size_change_multiplier_key), 1f)
        if (multiplier != 1f) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * multiplier)
        }
    }
}
