/*
 * Clickable text span that forwards clicks to an optional listener and draws underlined text.
 * computeIndexes gives the start and end offsets of the first occurrence of a substring, for use
 * when applying the span.
 */
package de.obvovan.focus.util;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

public class FolClickableSpan extends ClickableSpan {

    private boolean underline = true;

    private View.OnClickListener listener;

    /**
     * Empty or null input yields {0, 0}; "Hello world" with "world" yields {6, 11}; an absent
     * substring yields {-1, length - 1}.
     */
    public static int[] computeIndexes(String text, String spanText) {
        int[] indexes = new int[2];
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(spanText)) {
            int spanTextStartIndex = text.indexOf(spanText);
            int spanTextEndIndex = spanTextStartIndex + spanText.length();

            indexes = new int[]{spanTextStartIndex, spanTextEndIndex};
        }
        return indexes;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    public FolClickableSpan() {
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Applied after super so the underline flag overrides the default link styling.
        ds.setUnderlineText(underline);
    }
}
