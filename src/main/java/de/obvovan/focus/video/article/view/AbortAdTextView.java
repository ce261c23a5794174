/*
 * A styled label showing the abort-ad text that starts hidden and forwards clicks to a replaceable
 * listener. Both shorter constructors chain into the three-argument one, which applies padding,
 * background, white text, a size from a dimension resource and the click hook.
 */
package de.obvovan.focus.video.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.util.Utils;

public class AbortAdTextView extends AppCompatTextView {

    private View.OnClickListener abortAdListener;

    public AbortAdTextView(Context context) {
        this(context, null);
    }

    public AbortAdTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbortAdTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int paddingLeftRight = Utils.calcPixelsFromDp(8);
        int paddingTopBottom = Utils.calcPixelsFromDp(4);
        setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        setBackgroundResource(R.drawable.bg_semi_transparent_dark);
        setTextColor(ContextCompat.getColor(context, android.R.color.white));
        // getDimension already returns pixels, so the size is applied in PX units to avoid scaling
        // it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.abort_ad_font_size));
        setText(R.string.abort_ad);
        // The field is read at click time, so a listener set or replaced later is used, and with
        // none set a click does nothing.
        setOnClickListener(v -> {
            if (abortAdListener != null) {
                abortAdListener.onClick(v);
            }
        });
        setVisibility(View.GONE);
    }

    public void setAbortAdListener(OnClickListener abortAdListener) {
        this.abortAdListener = abortAdListener;
    }
}
