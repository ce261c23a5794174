package de.obvovan.focus.my_news.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import de.obvovan.focus.domain.model.Favorite;
import de.obvovan.focus.domain.model.NewsNotificationModel;
import de.obvovan.focus.intent_filter.FocusUriMatcher;
import de.obvovan.focus.teaser.model.TeaserEntity;
import de.obvovan.focus.ui.activity.WebArticleActivity;

import java.util.Locale;
import java.util.Set;

/**
 * A My News entry, built from a stored push notification or a favorite. Its headline and overhead
 * can be shown with the words of the My News filter marked.
 */
public class MyNewsTeaserEntity extends TeaserEntity {

    private final String articleId;
    private final boolean breakingNews;
    private Spannable spannableHeadline;
    private Spannable spannableOverhead;

    public MyNewsTeaserEntity(NewsNotificationModel notification) {
        this(notification.getArticleId(), notification.getUrl(), notification.getHeadline(), notification.getOverhead(),
                notification.getSection(), notification.getTimestampInSeconds(), notification.getBreakingNews());
    }

    public MyNewsTeaserEntity(Favorite favorite) {
        this(favorite.getArticleId(), favorite.getUrl(), favorite.getHeadline(), favorite.getOverhead(),
                favorite.getRessort() != null ? favorite.getRessort().getRessortName() : null,
                favorite.getServerTimestampInSeconds(), favorite.getBreakingNews());
    }

    private MyNewsTeaserEntity(String articleId, String url, String headline, String overhead, String ressortName,
                               long timestampInSeconds, boolean breakingNews) {
        this.articleId = articleId;
        this.id = articleId;
        this.url = url;
        this.headline = headline;
        this.overhead = overhead;
        this.ressortName = ressortName;
        this.timestamp = timestampInSeconds;
        this.breakingNews = breakingNews;
        postDeserialize();
        spannableHeadline = new SpannableString(headline != null ? headline : "");
        spannableOverhead = new SpannableString(overhead != null ? overhead : "");
    }

    /** The article id of the notification or favorite (an id of either article system). */
    public String getArticleId() {
        return articleId;
    }

    /** A CTF article opens in the web article screen, every other entry as its teaser does. */
    @Override
    protected Intent createIntent(Context context) {
        Uri uri = url != null ? Uri.parse(url) : null;
        if (uri != null && (FocusUriMatcher.isCtfArticle(uri) || FocusUriMatcher.isShortCtfArticle(uri))) {
            return WebArticleActivity.Companion.createIntent(context, url, null);
        }
        return super.createIntent(context);
    }

    public boolean isBreakingNews() {
        return breakingNews;
    }

    public Spannable getSpannableHeadline() {
        return spannableHeadline;
    }

    public Spannable getSpannableOverhead() {
        return spannableOverhead;
    }

    /** True when every one of the lower-case words is in the headline or the overhead. */
    public boolean containsAll(Set<String> lowerCaseWords) {
        String text = ((headline != null ? headline : "") + " " + (overhead != null ? overhead : "")).toLowerCase(Locale.GERMANY);
        for (String word : lowerCaseWords) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** Marks every occurrence of the lower-case words in headline and overhead. */
    public void markFilterQueries(Set<String> lowerCaseWords) {
        spannableHeadline = mark(headline, lowerCaseWords);
        spannableOverhead = mark(overhead, lowerCaseWords);
    }

    private static Spannable mark(String original, Set<String> lowerCaseWords) {
        String text = original != null ? original : "";
        SpannableString spannable = new SpannableString(text);
        String lowerCaseText = text.toLowerCase(Locale.GERMANY);
        for (String word : lowerCaseWords) {
            if (word.isEmpty()) continue;
            for (int start = lowerCaseText.indexOf(word); start >= 0; start = lowerCaseText.indexOf(word, start + word.length())) {
                spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
