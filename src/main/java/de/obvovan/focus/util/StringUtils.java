/*
 * Helper methods for text: turning HTML with links into spans whose clicks are routed by URL type
 * to article, game center, browser, story or external handlers, formatting timestamps with one
 * shared German-locale pattern, emptiness checks, and small string trims. The date formatter is
 * one static instance, so every format call locks on it first. A static synchronized list holds
 * registered URL-click listeners; register and deregister edit it, and a package-private getter
 * hands it out.
 */
package de.obvovan.focus.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;

import androidx.core.content.ContextCompat;

import de.obvovan.focus.intent_filter.FocusUriMatcher;
import de.obvovan.focus.resource.ArticleParents;
import de.obvovan.focus.storyly.StorylyUtils;
import de.obvovan.focus.tracking.Trackable;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class StringUtils {

    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so each use below synchronizes
     * on this one shared instance. The pattern gives two-digit day, month, hour and minute, a
     * four-digit year and a comma before the time.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.GERMANY);
    /**
     * Registered URL-click listeners. The synchronized wrapper makes single add and remove calls
     * thread-safe, but iterating the list still needs a lock on it.
     */
    private static List<OnUrlClickedListener> synchronizedOnUrlClickedListeners = Collections.synchronizedList(new ArrayList<OnUrlClickedListener>());

    /**
     * Parses HTML and replaces each URLSpan with a span chosen by the URL's match code, so link
     * clicks open inside the app where possible. When touch exploration is on, the parsed spans
     * are returned unchanged. The click lambdas capture the context and check it for null only at
     * click time.
     */
    public static Spanned createClickableUrlSpanned(final Context context, String htmlStringWithUrls, final Trackable trackable) {

        // The closing-tag padding is applied before parsing, and a null input becomes an empty
        // string, so fromHtml never receives null.
        Spanned spannedFromHtml = Html.fromHtml(getJellyBeanFixedString(htmlStringWithUrls));
        if (Utils.isTouchExplorationEnabled()) {
            return spannedFromHtml;
        }
        // Spanned has no setSpan, so a mutable SpannableString copy carrying the same spans is
        // built for the replacements.
        SpannableString spannableString = new SpannableString(spannedFromHtml);
        URLSpan[] spans = spannedFromHtml.getSpans(0, spannedFromHtml.length(), URLSpan.class);

        for (final URLSpan urlSpan : spans) {
            final String url = urlSpan.getURL();
            // Range and flags are read before removal so the replacement span covers exactly the
            // same text with the same behaviour.
            int start = spannableString.getSpanStart(urlSpan);
            int end = spannableString.getSpanEnd(urlSpan);
            int flags = spannableString.getSpanFlags(urlSpan);
            spannableString.removeSpan(urlSpan);
            final Uri uri = Uri.parse(url);
            final int articleUriType = FocusUriMatcher.getInstance().match(uri);
            // Article web URLs and URLs containing the fixed JSON host are tested first, so they
            // win over the numeric match codes below.
            if (FocusUriMatcher.getInstance().isArticleWebUrl(articleUriType)
                    || url.contains("//json.focus.de/")) {
                InternalUrlSpan internalUrlSpan = new InternalUrlSpan(url);
                // The Uri parsed above is reused for the article intent.
                internalUrlSpan.setOnClickListener(v -> {
                    if (context != null) {
                        Intent intent = IntentUtils.createArticleIntent(context, uri, ArticleParents.ARTICLE);
                        IntentUtils.startActivity(context, intent, true, true);
                    }
                });
                spannableString.setSpan(internalUrlSpan, start, end, flags);
            } else if (articleUriType == 600) {
                // Game center link
                InternalUrlSpan internalUrlSpan = new InternalUrlSpan(url);
                internalUrlSpan.setOnClickListener(v -> {
                    if (context != null) {
                        Uri uriGameCenter = Uri.parse(url);
                        Intent intent = IntentUtils.createFootballIntent(context, uriGameCenter);
                        IntentUtils.startActivity(context, intent, true, true);
                    }
                });
                spannableString.setSpan(internalUrlSpan, start, end, flags);
            } else if (articleUriType == 203) {
                // Link to be opened in the browser
                TargetBrowserUrlSpan targetBrowserUrlSpan = new TargetBrowserUrlSpan(url);
                spannableString.setSpan(targetBrowserUrlSpan, start, end, flags);
            } else if (articleUriType == 1000) {
                // Story link
                InternalUrlSpan internalUrlSpan = new InternalUrlSpan(url);
                internalUrlSpan.setOnClickListener(v -> {
                    if (context != null) {
                        Uri uriStory = Uri.parse(url);
                        StorylyUtils.openStory(uriStory, context);
                    }
                });
                spannableString.setSpan(internalUrlSpan, start, end, flags);
            } else {
                // Any other link becomes an external span; the tracking entity's source URL is
                // passed along when a trackable was given, otherwise null.
                String sourceUrl = null;
                if (trackable != null) {
                    sourceUrl = trackable.getTrackingEntity().getSourceAbsUrl();
                }
                ExternalUrlSpan externalUrlSpan = new ExternalUrlSpan(sourceUrl, url);
                spannableString.setSpan(externalUrlSpan, start, end, flags);
            }
        }
        return spannableString;
    }

    /**
     * Converts a list of Strings to an upper case comma separated list
     *
     * @param list list
     * @return comma separated string (CC.XX,CC2.XX2) or empty string if list is empty
     */
    public static String createCommaSeparatedListAllCaps(Collection<String> list) {
        // The first element is written without a comma so separators appear only between items,
        // e.g. [de.a, en.b] gives DE.A,EN.B.
        Iterator<String> iter = list.iterator();
        StringBuilder stringBuilder;
        if (iter.hasNext()) {
            stringBuilder = new StringBuilder(iter.next().toUpperCase(Locale.GERMANY));
            while (iter.hasNext()) {
                stringBuilder.append(",");
                stringBuilder.append(iter.next().toUpperCase(Locale.GERMANY));
            }
        } else {
            stringBuilder = new StringBuilder();
        }
        return stringBuilder.toString();
    }

    /**
     * Creates a German timestamp representation of a {@link Date} in seconds
     *
     * @param timestampInSeconds timestampInSeconds
     * @return the formatted timestamp or "N/A" if the timestamp is negative
     */
    public static String createFormattedTimestamp(long timestampInSeconds) {
        // Zero is accepted as a valid timestamp; only negative values give N/A. Seconds are
        // multiplied by 1000 because Date takes milliseconds.
        if (timestampInSeconds > -1) {
            Date date = new Date(timestampInSeconds * 1000);
            synchronized (simpleDateFormat) {
                return simpleDateFormat.format(date);
            }
        }
        return "N/A";
    }

    public static String createFormattedTimestamp(Date date) {
        synchronized (simpleDateFormat) {
            return simpleDateFormat.format(date);
        }
    }

    public static String createFormattedCurrentTimeStamp() {
        long millis = System.currentTimeMillis();
        Date date = new Date(millis);
        synchronized (simpleDateFormat) {
            return simpleDateFormat.format(date);
        }
    }

    /**
     * Creates a clean string representation of the html formatted string
     *
     * @param inputString The html formatted input string
     * @return a clean string without html tags
     */
    public static String createStringWithoutHtml(String inputString) {
        // Tags are dropped by parsing and keeping only the text, so entities are decoded as well,
        // e.g. a &amp; b becomes a & b.
        Spanned spannedFromHtml = Html.fromHtml(inputString);
        return spannedFromHtml.toString();
    }

    /**
     * Removes the OnUrlClickedListener
     *
     * @param onUrlClickedListener the OnUrlClickedListener instance
     */
    public static void deregisterOnUrlClickedListener(OnUrlClickedListener onUrlClickedListener) {
        synchronizedOnUrlClickedListeners.remove(onUrlClickedListener);
    }

    /**
     * Colors the whole resolved string; exclusive-exclusive flags leave text later inserted at
     * either edge uncolored.
     */
    public static Spannable getColoredSpannable(Context context, int stringResId, int colorResId) {
        Spannable spannable = new SpannableString(context.getString(stringResId));
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * This workaround appends a whitespace behind closing tags (i.e. </b>) to work around
     * the Android bug, that doesn't line break correctly when right after a closing tag is
     * html content.
     *
     * @param htmlString the input string
     * @return the fixed parsable string
     * @deprecated do not use this when you, for some reason, have to display html content with no line wrapping
     * settings, whatsoever
     */
    @Deprecated
    public static String getJellyBeanFixedString(String htmlString) {
        if (htmlString == null) {
            return "";
        }

        // Each listed closing tag gains one trailing space, e.g. <b>x</b>y becomes <b>x</b> y;
        // other tags are left as they are.
        String tempResultString = htmlString.replace("</b>", "</b> ");
        tempResultString = tempResultString.replace("</i>", "</i> ");
        tempResultString = tempResultString.replace("</a>", "</a> ");
        tempResultString = tempResultString.replace("</p>", "</p> ");
        return tempResultString;
    }

    /**
     * True only when every argument is non-null and non-empty; whitespace counts as filled because
     * TextUtils.isEmpty does not trim.
     */
    public static boolean isFilled(String s1, String s2, String s3, String s4, String s5) {
        return (!TextUtils.isEmpty(s1)) && (!TextUtils.isEmpty(s2)) && (!TextUtils.isEmpty(s3))
                && (!TextUtils.isEmpty(s4)) && (!TextUtils.isEmpty(s5));
    }

    public static boolean isFilled(String s1, String s2, String s3) {
        return (!TextUtils.isEmpty(s1)) && (!TextUtils.isEmpty(s2)) && (!TextUtils.isEmpty(s3));
    }

    public static boolean isFilled(String s1, String s2) {
        return (!TextUtils.isEmpty(s1)) && (!TextUtils.isEmpty(s2));
    }

    public static boolean isFilled(String s) {
        return (!TextUtils.isEmpty(s));
    }

    /**
     * A null array yields true, and so does an empty one, since no element fails the check.
     */
    public static boolean isFilled(String... strings) {
        if (strings != null) {
            for (String string : strings) {
                if (TextUtils.isEmpty(string)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Mirror of the varargs isFilled: true as soon as one element is null or empty, while a null
     * or empty array yields false.
     */
    public static boolean isNullOrEmpty(String... strings) {
        if (strings != null) {
            for (String string : strings) {
                if (TextUtils.isEmpty(string)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike the other checks this one trims, so a whitespace-only string counts as empty.
     */
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.trim().length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * Registers a OnUrlClickedListener instance
     *
     * @param onUrlClickedListener the OnUrlClickedListener instance
     */
    public static void registerOnUrlClickedListener(OnUrlClickedListener onUrlClickedListener) {
        synchronizedOnUrlClickedListeners.add(onUrlClickedListener);
    }

    /**
     * Null and strings of length one or less are returned unchanged, e.g. ab becomes a but a stays
     * a.
     */
    public static String removeLastCharacter(String stringToModify) {
        if (stringToModify != null && stringToModify.length() > 1) {
            return stringToModify.substring(0, stringToModify.length() - 1);
        }
        return stringToModify;
    }

    /**
     * Hands out the live list itself, so callers iterating it should synchronize on the list.
     */
    static List<OnUrlClickedListener> getSynchronizedOnUrlClickedListeners() {
        return synchronizedOnUrlClickedListeners;
    }

    /**
     * Null or empty input yields an empty string. The pattern removes EIL followed by +++, with an
     * optional leading +++ and the surrounding whitespace, so +++ EIL +++ Headline becomes
     * Headline.
     */
    public static String stripOffEilPlusPlusPlus(String headline) {
        if (TextUtils.isEmpty(headline)) {
            return "";
        }

        // e.g. +++ EIL +++
        return headline.replaceAll("\\s*?(\\+\\+\\+)?\\s*EIL\\s*\\+\\+\\+\\s*", "");
    }

    public static String stripOffPlusPlusPlus(String headline) {
        if (TextUtils.isEmpty(headline)) {
            return "";
        }

        // Every +++ is removed together with the whitespace on both sides, so A +++ B becomes AB.
        return headline.replaceAll("\\s*\\+\\+\\+\\s*", "");
    }

    /**
     * Strips the prefix as many times as it repeats at the start, e.g. source ababc with prefix ab
     * gives c; a null source yields an empty string.
     */
    public static String recursivePrefixRemoving(String source, String prefix) {
        if (source == null) {
            return "";
        }

        if (source.startsWith(prefix)) {
            return recursivePrefixRemoving(source.substring(prefix.length(), source.length()), prefix);
        }

        return source;
    }

    /**
     * Returns null for null input, and also when the charset lookup fails, after logging the
     * error.
     */
    public static String convertToUtf8String(byte[] data) {
        String ret = null;
        if (data != null) {
            try {
                ret = new String(data, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(Utils.getLogTag(StringUtils.class, "convertToUtf8String"),
                        "Could not convert to UTF-8 String", e);
            }
        }
        return ret;
    }

    /**
     * A OnUrlClickedListener listens for links clicked
     */
    public interface OnUrlClickedListener {
        void onUrlClicked(String url);
    }
}
