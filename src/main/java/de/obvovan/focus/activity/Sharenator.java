package de.obvovan.focus.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.teaser.model.TeaserEntity;
import de.obvovan.focus.tracking.welredor.WelredorWrapperKt;
import de.obvovan.focus.util.url.UrlUtils;

/**
 * Shares a text with a subject through the system's share sheet.
 */
public class Sharenator {

    private final String subject;
    private final String text;

    public Sharenator(String subject, String text) {
        this.subject = subject;
        this.text = text;
    }

    /**
     * Shares an article: its headline and the address of its web page.
     */
    public Sharenator(ArticleData articleData) {
        this(articleData.getHeadline(), articleData.getWebUri().toString());
    }

    /**
     * Shares the article of a teaser: its headline and the address of its web page.
     */
    public Sharenator(TeaserEntity teaserEntity) {
        this(teaserEntity.getHeadline(), UrlUtils.buildWebUrl(teaserEntity.getUrl()));
    }

    public Intent createShareIntent() {
        final Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        return Intent.createChooser(send, subject);
    }

    /**
     * Shares and records that the reader wanted to share the text.
     */
    public void fireAndTrack(Context context) {
        WelredorWrapperKt.trackSharingIntentionWelredorEvent(text);
        fire(context);
    }

    public void fire(Context context) {
        final Intent chooser = createShareIntent();
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException ignored) {
            // nothing can share
        }
    }
}
