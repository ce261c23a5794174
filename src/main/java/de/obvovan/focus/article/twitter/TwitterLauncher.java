/*
 * Opens Twitter links from static entry points. Each entry point first checks that its id or name
 * is not empty and otherwise does nothing. It then builds an app uri and a web uri, and start
 * picks one of them depending on whether the Twitter app is installed. The reply, retweet and like
 * paths use the same web intent url for both, so the app and the browser receive the same address.
 */
package de.obvovan.focus.article.twitter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;

/**
 * Opens what a tweet card links to: the tweet, a user, a hashtag search, or Twitter's reply,
 * retweet and like intents; in the Twitter app when it is installed, else in the browser.
 */
public final class TwitterLauncher {
    /**
     * The trailing slash matters, because every path below is appended to it directly.
     */
    private static final String WEB_BASE = "https://twitter.com/";

    private TwitterLauncher() {
    }

    static void startWithTweet(Context context, TwitterApiTweet tweet) {
        String id = tweet.getIdString();
        if (!TextUtils.isEmpty(id)) {
            String screenName = tweet.getUser() != null ? tweet.getUser().getScreenName() : null;
            // Without a screen name the web fallback uses the path "i/web" in its place; for
            // example, id 123 gives "i/web/status/123" after the base.
            start(context, "twitter://status?status_id=" + id,
                    WEB_BASE + (TextUtils.isEmpty(screenName) ? "i/web" : screenName) + "/status/" + id);
        }
    }

    static void startWithUser(Context context, String screenName) {
        if (!TextUtils.isEmpty(screenName)) {
            // Uri.encode escapes characters that are not allowed in a query or path before the
            // name is put into either uri.
            start(context, "twitter://user?screen_name=" + Uri.encode(screenName), WEB_BASE + Uri.encode(screenName));
        }
    }

    static void startWithHashtag(Context context, String hashtag) {
        if (!TextUtils.isEmpty(hashtag)) {
            // The app uri searches for the encoded "#tag", so hashtag "tor" becomes "%23tor",
            // while the web uri uses the hashtag page "hashtag/tor".
            start(context, "twitter://search?query=" + Uri.encode("#" + hashtag), WEB_BASE + "hashtag/" + Uri.encode(hashtag));
        }
    }

    static void startWithReply(Context context, TwitterApiTweet tweet) {
        startIntent(context, "tweet?in_reply_to=", tweet);
    }

    static void startWithRetweet(Context context, TwitterApiTweet tweet) {
        startIntent(context, "retweet?tweet_id=", tweet);
    }

    static void startWithFavorite(Context context, TwitterApiTweet tweet) {
        startIntent(context, "like?tweet_id=", tweet);
    }

    /**
     * Twitter's web intents, which the app also answers.
     */
    private static void startIntent(Context context, String intentPathAndParameter, TwitterApiTweet tweet) {
        String id = tweet.getIdString();
        if (!TextUtils.isEmpty(id)) {
            // For example, a reply to tweet 42 gives the base followed by
            // "intent/tweet?in_reply_to=42", used for the app and the web alike.
            String webUri = WEB_BASE + "intent/" + intentPathAndParameter + id;
            start(context, webUri, webUri);
        }
    }

    private static void start(Context context, String appUri, String webUri) {
        // Checked on every launch, so installing or removing the app takes effect without a
        // restart.
        boolean appInstalled = Utils.isAppInstalled("com.twitter.android");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInstalled ? appUri : webUri));
        // Required when context is not an Activity, since starting an activity from any other
        // context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivity(context, intent);
    }
}
