package de.obvovan.focus.intent_filter;

import android.content.UriMatcher;
import android.net.Uri;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Tells apart the URIs the app opens itself (see {@link IntentFilterManager}): links of the app's
 * own scheme {@value #APP_SCHEME} and web links of the news site ({@value #WEB_DOMAIN} and its
 * subdomains). {@link #match(Uri)} returns one code per kind, or {@link UriMatcher#NO_MATCH}.
 * <ul>
 * <li>100 {@code fol://overview[/name]}: the home or a section overview</li>
 * <li>200 {@code fol://article/123}: article by id</li>
 * <li>201 {@code https://www.site/politik/title_id_123.html}: web article</li>
 * <li>202 {@code https://www.site/123}: short web article link</li>
 * <li>203 {@code https://www.site/.../file.pdf}: opened in the browser</li>
 * <li>204 {@code https://www.site/politik/title_ctfId.html}: CTF article</li>
 * <li>205 {@code https://www.site/a/ctfId}: short CTF article link</li>
 * <li>300 {@code fol://viewpager/ClassName?pos=1}: a pager screen by class name</li>
 * <li>400 any other page of the site: Custom Tab</li>
 * <li>500 {@code https://www.site/intern/...}: service pages, opened in the browser</li>
 * <li>600 {@code fol://football/league/view}: football screens</li>
 * <li>700 {@code https://www.site/politik/}: section overview</li>
 * <li>701 {@code https://www.site/politik/ausland/}: sub-section overview</li>
 * <li>800 {@code fol://news-push?subscribe=TOPIC}: news push settings</li>
 * <li>1000 {@code fol://story?...}: a story</li>
 * <li>1200 {@code fol://ressort-push-reset?ressort=name}: resets a section's push counter</li>
 * </ul>
 */
public final class FocusUriMatcher {

    public static final String APP_SCHEME = "fol";
    public static final String WEB_DOMAIN = "newsportal.example";

    public static final int OVERVIEW = 100;
    public static final int ARTICLE = 200;
    public static final int ARTICLE_WEB = 201;
    public static final int ARTICLE_SHORT = 202;
    public static final int BROWSER_DOCUMENT = 203;
    public static final int CTF_ARTICLE = 204;
    public static final int CTF_ARTICLE_SHORT = 205;
    public static final int VIEW_PAGER = 300;
    public static final int CUSTOM_TAB = 400;
    public static final int BROWSER = 500;
    public static final int FOOTBALL = 600;
    public static final int RESSORT_OVERVIEW = 700;
    public static final int SUB_RESSORT_OVERVIEW = 701;
    public static final int NEWS_PUSH_SETTINGS = 800;
    public static final int STORY = 1000;
    public static final int RESSORT_PUSH_RESET = 1200;

    private static final Pattern ESCENIC_ARTICLE = Pattern.compile(".+_id_\\d+\\.html");
    private static final Pattern CTF_ARTICLE_SEGMENT = Pattern.compile(".*_[A-Za-z0-9]+\\.html");
    private static final Pattern CTF_ID = Pattern.compile("[A-Za-z0-9]+");
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    private static final FocusUriMatcher INSTANCE = new FocusUriMatcher();

    /** The app's own scheme, matched by its host (authority) and path. */
    private final UriMatcher appUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private FocusUriMatcher() {
        appUriMatcher.addURI("overview", null, OVERVIEW);
        appUriMatcher.addURI("overview", "*", OVERVIEW);
        appUriMatcher.addURI("article", "#", ARTICLE);
        appUriMatcher.addURI("viewpager", "*", VIEW_PAGER);
        appUriMatcher.addURI("football", "*", FOOTBALL);
        appUriMatcher.addURI("football", "*/*", FOOTBALL);
        appUriMatcher.addURI("news-push", null, NEWS_PUSH_SETTINGS);
        appUriMatcher.addURI("story", null, STORY);
        appUriMatcher.addURI("story", "*", STORY);
        appUriMatcher.addURI("ressort-push-reset", null, RESSORT_PUSH_RESET);
    }

    public static FocusUriMatcher getInstance() {
        return INSTANCE;
    }

    /**
     * @return the code of the uri's kind (see the class comment), or {@link UriMatcher#NO_MATCH}
     */
    public int match(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return UriMatcher.NO_MATCH;
        }
        String scheme = uri.getScheme().toLowerCase();
        if (APP_SCHEME.equals(scheme)) {
            return appUriMatcher.match(uri);
        }
        if (("http".equals(scheme) || "https".equals(scheme)) && isWebHost(uri.getHost())) {
            return matchWebUri(uri);
        }
        return UriMatcher.NO_MATCH;
    }

    private int matchWebUri(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String lastSegment = uri.getLastPathSegment();
        if (segments.isEmpty() || lastSegment == null) {
            return CUSTOM_TAB;
        }
        if (ESCENIC_ARTICLE.matcher(lastSegment).matches()) {
            return ARTICLE_WEB;
        }
        if (isCtfArticle(uri)) {
            return CTF_ARTICLE;
        }
        if (isShortCtfArticle(uri)) {
            return CTF_ARTICLE_SHORT;
        }
        if ("intern".equals(segments.get(0))) {
            return BROWSER;
        }
        if (lastSegment.endsWith(".pdf")) {
            return BROWSER_DOCUMENT;
        }
        if (lastSegment.contains(".")) {
            return CUSTOM_TAB;
        }
        if (segments.size() == 1) {
            return DIGITS.matcher(lastSegment).matches() ? ARTICLE_SHORT : RESSORT_OVERVIEW;
        }
        return SUB_RESSORT_OVERVIEW;
    }

    /** Article web links, which the app shows in its own article screen. */
    public boolean isArticleWebUrl(int matchCode) {
        return matchCode == ARTICLE_WEB || matchCode == ARTICLE_SHORT;
    }

    /** A web link of a CTF article: its last path segment is "title_ctfId.html". */
    public static boolean isCtfArticle(Uri uri) {
        String lastSegment = uri.getLastPathSegment();
        return isWebUri(uri) && lastSegment != null
                && CTF_ARTICLE_SEGMENT.matcher(lastSegment).matches()
                && !ESCENIC_ARTICLE.matcher(lastSegment).matches();
    }

    /** A short web link of a CTF article: "/a/ctfId". */
    public static boolean isShortCtfArticle(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return isWebUri(uri) && segments.size() == 2 && "a".equals(segments.get(0))
                && CTF_ID.matcher(segments.get(1)).matches();
    }

    /** The app's deep link of a channel (e.g. a partner section), opened as its overview. */
    public static Uri buildChannelizerDeepLinkUri(String channelName) {
        return new Uri.Builder()
                .scheme(APP_SCHEME)
                .authority("overview")
                .appendPath(channelName)
                .build();
    }

    private static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && isWebHost(uri.getHost());
    }

    private static boolean isWebHost(String host) {
        if (host == null) {
            return false;
        }
        String lowerHost = host.toLowerCase();
        return lowerHost.equals(WEB_DOMAIN) || lowerHost.endsWith("." + WEB_DOMAIN);
    }
}
