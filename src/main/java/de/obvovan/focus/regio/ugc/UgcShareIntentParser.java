package de.obvovan.focus.regio.ugc;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import de.obvovan.focus.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A UGCShareIntentParser can retrieve data from the Android share intent.
 */
class UgcShareIntentParser {

    /**
     * Holds all data that is shared from other apps.
     * The user can pass on a title (extra subject), some text (extra text / html text) and media URIs (extra stream / clip data).
     */
    static class SharedArticleData {
        /**
         * A HashSet drops URIs shared twice, and its iteration order need not match the order in
         * which the other app shared them.
         */
        private Set<Uri> mediaUris = new HashSet<>();
        private String title = null;
        private CharSequence text = null;

        SharedArticleData() {

        }

        public String getTitle() {
            return title;
        }

        public CharSequence getText() {
            return text;
        }

        Set<Uri> getMediaUris() {
            return mediaUris;
        }

        /**
         * Only null is tested, so an empty title or empty text still counts as shared data.
         */
        boolean containsData() {
            return !mediaUris.isEmpty() || text != null || title != null;
        }
    }

    private SharedArticleData sharedArticleData = new SharedArticleData();

    /**
     * Retrieves the content from the given intent and creates a SharedArticle.
     *
     * @param intent intent that contains the user content.
     * @return SharedArticle that contains the article data. Empty if no article data is available
     */
    synchronized SharedArticleData parseShareIntent(Intent intent) {

        // Each call starts from a fresh instance so nothing from an earlier intent carries over;
        // synchronized because this field is shared between calls.
        sharedArticleData = new SharedArticleData();
        final String action = intent != null ? intent.getAction() : null;

        // A null intent or an empty or missing action returns the empty instance, for which
        // containsData() is false.
        if (!StringUtils.isFilled(action)) {
            return sharedArticleData;
        }

        switch (action) {
            case Intent.ACTION_SEND:
                // HTML text is preferred over plain text, and the stream is read independently, so
                // one ACTION_SEND can yield both text and media.
                if (intent.hasExtra(Intent.EXTRA_HTML_TEXT)) {
                    prefillFromHtmlExtra(intent);
                } else if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                    prefillFromTextExtra(intent);
                }
                if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                    prefillFromStreamExtra(intent);
                }
                break;
            case Intent.ACTION_SEND_MULTIPLE:
                // Clip data takes precedence, and only the first extra found after it is read, so
                // text and stream extras are not combined here.
                if (intent.getClipData() != null) {
                    prefillFromClipData(intent);
                } else if (intent.hasExtra(Intent.EXTRA_HTML_TEXT)) {
                    prefillFromHtmlExtra(intent);
                } else if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                    prefillFromTextExtra(intent);
                } else if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                    prefillFromStreamExtra(intent);
                }
                break;
        }
        // Read for every action, including actions other than the two send actions.
        if (intent.hasExtra(Intent.EXTRA_SUBJECT)) {
            sharedArticleData.title = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        }
        return sharedArticleData;
    }

    /**
     * Prefills the text of the shared article with the "android.intent.extra.HTML_TEXT" intent extra, if present.
     *
     * @param intent the received intent containing the HTML_TEXT extra
     */
    private void prefillFromHtmlExtra(final Intent intent) {
        final Bundle extras = intent.getExtras();
        final Object html = extras != null ? extras.get(Intent.EXTRA_HTML_TEXT) : null;

        // The HTML extra may be a single String or a list; list entries are joined with newlines
        // before conversion, e.g. ["<b>a</b>", "c"] becomes "<b>a</b>\nc". An empty list leaves
        // text null.
        if (html instanceof String) {
            sharedArticleData.text = UgcUtils.fromHtml((String) html);
        } else if (html instanceof ArrayList) {
            final ArrayList<?> htmlList = (ArrayList) html;
            if (!htmlList.isEmpty()) {
                sharedArticleData.text = UgcUtils.fromHtml(TextUtils.join("\n", htmlList));
            }
            if (htmlList.size() > 1) {
            }
        }
    }

    /**
     * Prefills the text of the shared article with the "android.intent.extra.TEXT" intent extra, if present.
     *
     * @param intent the received intent containing the TEXT extra
     */
    private void prefillFromTextExtra(final Intent intent) {
        final Bundle extras = intent.getExtras();
        final Object text = extras != null ? extras.get(Intent.EXTRA_TEXT) : null;

        // A single CharSequence is kept as is, with its spans. For a list, each CharSequence entry
        // is followed by a newline, so ["a", "b"] gives "a\nb\n", while other entries are appended
        // as their string form with nothing after them.
        if (text instanceof CharSequence) {
            sharedArticleData.text = (CharSequence) text;
        } else if (text instanceof List) {
            final SpannableStringBuilder spannable = new SpannableStringBuilder();
            final List<?> parts = (List<?>) text;
            for (final Object part : parts) {
                if (part instanceof CharSequence) {
                    spannable.append((CharSequence) part).append("\n");
                } else {
                    spannable.append(String.valueOf(part));
                }
            }
            sharedArticleData.text = spannable;
            if (parts.size() > 1) {
            }
        }
    }


    /**
     * Prefills the article text with the html text or text of the clip data items.
     * Prefills the media list with the URIs of all clip data items.
     *
     * @param intent Contains the clip data to prefill from.
     */
    private void prefillFromClipData(final Intent intent) {
        final ClipData clipData = intent.getClipData();
        int clipCount = (clipData != null) ? clipData.getItemCount() : 0;

        for (int i = 0; i < clipCount; i++) {
            ClipData.Item item = clipData.getItemAt(i);

            // Each item overwrites the text, so with several text items only the last one remains;
            // per item, HTML wins over plain text.
            if (item.getHtmlText() != null) {
                sharedArticleData.text = UgcUtils.fromHtml(item.getHtmlText());
            } else if (item.getText() != null) {
                sharedArticleData.text = item.getText();
            }

            // Collected independently of the text, so a single item can supply both text and a
            // media URI.
            if (item.getUri() != null) {
                sharedArticleData.mediaUris.add(item.getUri());
            }
        }
    }

    /**
     * Prefills the media list of the shared article with the "android.intent.extra.STREAM" intent extra, if present.
     * This can either be a single URI or a list from which only the entries that are URIs will be copied.
     *
     * @param intent the received intent containing the STREAM extra
     */
    private void prefillFromStreamExtra(final Intent intent) {
        final Bundle extras = intent.getExtras();
        final Object stream = extras != null ? extras.get(Intent.EXTRA_STREAM) : null;

        if (stream instanceof Uri) {
            sharedArticleData.mediaUris.add((Uri) stream);
        } else if (stream instanceof List) {

            // Entries that are not Uri instances are skipped.
            for (final Object streamEntry : ((List<?>) stream)) {
                if (streamEntry instanceof Uri) {
                    sharedArticleData.mediaUris.add((Uri) streamEntry);
                }
            }
        }
    }
}
