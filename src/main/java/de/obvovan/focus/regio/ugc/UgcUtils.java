package de.obvovan.focus.regio.ugc;

import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.widget.TextView;

/**
 * Converts the article text between its styled form and the HTML it is stored and shared as.
 */
public final class UgcUtils {

    private UgcUtils() {
    }

    public static CharSequence fromHtml(String html) {
        if (html == null) {
            return null;
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static String toHtml(CharSequence text) {
        if (text == null) {
            return null;
        }
        Spanned spanned = text instanceof Spanned ? (Spanned) text : new SpannedString(text);
        return Html.toHtml(spanned, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
    }

    /**
     * Shows a configuration text, which may hold HTML markup, styled.
     */
    public static void setHtmlText(TextView textView, String html) {
        textView.setText(fromHtml(html));
    }
}
