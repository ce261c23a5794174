/*
 * Opens the Facebook app, or the website when the app is not installed, for a post, its author's
 * profile or the home page. Construction checks once for the app and starts a background task that
 * requests the post's web URI without following redirects and keeps the Location target.
 * launchWithPost uses that target for an in-app link once it has arrived.
 */
package de.obvovan.focus.article.facebook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class FacebookLauncher {
    private final Context context;
    private final FacebookPost facebookPost;
    final private String postWebUri;
    /**
     * Checked once at construction; an install or uninstall after that is not seen.
     */
    private boolean appInstalled;
    /**
     * Null until the background task finishes; written on the main thread in onPostExecute and
     * read by click handlers.
     */
    private volatile String realPostUrl;

    public FacebookLauncher(Context context, FacebookPost facebookPost) {
        this.context = context;
        this.facebookPost = facebookPost;
        this.appInstalled = Utils.isAppInstalled("com.facebook.katana");
        this.postWebUri = buildPostWebUri(facebookPost);

        new RetrieveRealPostUrlTask().execute(this.postWebUri);
    }

    void launchHome() {
        Intent intent = createLaunchIntent("fb://",
                "https://www.facebook.com/");
        IntentUtils.startActivity(context, intent);
    }

    void launchWithProfile() {
        FacebookPostFromUser facebookPostFromUser = facebookPost.getFromUser();
        if (facebookPostFromUser != null && !TextUtils.isEmpty(facebookPostFromUser.getId())) {
            Intent intent = createLaunchIntent("fb://profile/" + facebookPostFromUser.getId(),
                    "http://facebook.com/profile.php?id=" + facebookPostFromUser.getId());
            IntentUtils.startActivity(context, intent);
        }
    }

    void launchWithPost() {
        if (!TextUtils.isEmpty(postWebUri)) {
            // Until the redirect target arrives, the app URI is the plain web URI, so the same
            // https URI is used in both cases; after that, the app gets a facewebmodal link that
            // wraps the resolved URL.
            Intent intent = createLaunchIntent(TextUtils.isEmpty(realPostUrl) ? postWebUri : "fb://facewebmodal/f?href=" + realPostUrl, postWebUri);
            IntentUtils.startActivity(context, intent);
        }
    }

    /**
     * Returns null when either URI is empty; NEW_TASK lets the intent start from a non-activity
     * context.
     */
    private Intent createLaunchIntent(String appUri, String webUri) {
        Intent intent = null;
        if (!TextUtils.isEmpty(appUri) && !TextUtils.isEmpty(webUri)) {
            if (appInstalled) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUri));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUri));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Post id 123_456 gives the Facebook home URL followed by 123_456; an empty id yields null,
     * which makes launchWithPost do nothing.
     */
    private String buildPostWebUri(FacebookPost facebookPost) {
        String postWebUri = null;
        String postId = facebookPost.getPostId();
        if (!TextUtils.isEmpty(postId)) {
            StringBuilder webUriBuilder = new StringBuilder();
            webUriBuilder.append("https://www.facebook.com/");
            webUriBuilder.append(postId);
            postWebUri = webUriBuilder.toString();
        }
        return postWebUri;
    }

    // resolves the redirect target of the post web uri
    private class RetrieveRealPostUrlTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String realPostUrl = null;
            if (params != null && params.length >= 1) {
                realPostUrl = params[0];
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(realPostUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    // Redirects are not followed, so the Location header of the first response can
                    // be read.
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(2000);
                    connection.setReadTimeout(2000);
                    // A missing Location header makes new URL throw MalformedURLException, an
                    // IOException, so the task then returns the original post URI; a null input
                    // URI returns null the same way.
                    URL realURL = new URL(connection.getHeaderField("Location"));
                    realPostUrl = realURL.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            return realPostUrl;
        }

        @Override
        protected void onPostExecute(String realPostUrl) {
            FacebookLauncher.this.realPostUrl = realPostUrl;
        }
    }
}
