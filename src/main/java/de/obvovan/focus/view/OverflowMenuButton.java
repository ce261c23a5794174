package de.obvovan.focus.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import de.obvovan.focus.R;

/**
 * A button showing the overflow ("more") icon; subclasses open their popup menu on a click.
 */
public class OverflowMenuButton extends AppCompatImageButton {

    public OverflowMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getDrawable() == null) {
            setImageResource(R.drawable.abc_ic_menu_overflow_material);
        }
        if (getContentDescription() == null) {
            setContentDescription(context.getString(R.string.abc_action_menu_overflow_description));
        }
    }
}
