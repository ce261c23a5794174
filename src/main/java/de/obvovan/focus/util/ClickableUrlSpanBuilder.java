/*
 * Renders HTML into a TextView and swaps each link span for a ClickableSpan that reports the
 * link's URL to a callback instead of opening it. FolLinkMovementMethod then routes taps on those
 * spans to onClick.
 */
package de.obvovan.focus.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

/**
 * Shows an HTML text whose links are handed to a listener instead of being opened.
 */
public final class ClickableUrlSpanBuilder {

    public interface OnClickUrlListener {
        void onClickUrlListener(String url);
    }

    private ClickableUrlSpanBuilder() {
    }

    public static void setOnClickUrlListener(TextView textView, String htmlText, final OnClickUrlListener listener) {
        if (htmlText == null) {
            // A null text clears the view but leaves its movement method as it was.
            textView.setText(null);
            return;
        }
        final SpannableStringBuilder text = new SpannableStringBuilder(HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY));
        for (final URLSpan urlSpan : text.getSpans(0, text.length(), URLSpan.class)) {
            // Start and end are read before removeSpan, because afterwards the span has no
            // position. getSpans returned an array copy, so the loop is unaffected by the
            // removals.
            final int start = text.getSpanStart(urlSpan);
            final int end = text.getSpanEnd(urlSpan);
            text.removeSpan(urlSpan);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Without a listener, the span still takes the tap but nothing happens.
                    if (listener != null) {
                        listener.onClickUrlListener(urlSpan.getURL());
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text, TextView.BufferType.SPANNABLE);
        textView.setMovementMethod(FolLinkMovementMethod.getInstance());
    }
}
