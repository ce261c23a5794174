package de.obvovan.focus.util.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import de.obvovan.focus.BuildConfig;
import de.obvovan.focus.FolApplication;
import de.obvovan.focus.MainActivity;
import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdImpressionCounter;
import de.obvovan.focus.article.ArticleActivity;
import de.obvovan.focus.resource.AppModus;
import de.obvovan.focus.resource.ArticleParents;
import de.obvovan.focus.preferences.SettingsUtils;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.tracking.ivw.IvwTracker;
import de.obvovan.focus.activity.Sharenator;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.url.FocusUrl;
import de.obvovan.focus.util.url.UrlUtils;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

/**
 * Class showing debugging/testing information in a transparent View attached to an Activity.
 */
public final class GeekTools {

    /**
     * Shown in the counter block until setIVWValues replaces it.
     */
    private static String ivwContentCode = IvwData.Content.JSON_ERROR.getCode();
    private static int faCounter;
    private static int ivwCounter;
    private static int aiCounter;
    private static String ivwCode = "N/A";
    /**
     * One overlay View shared by all activities and reattached on each attach call.
     */
    private static View debugView = null;

    /**
     * Attaches a debugging/testing View to the specified Activity.
     * @param activity The Activity to attach this View to.
     */
    public static void attachDebugView(Activity activity) {
        if (isDebugViewEnabled()) {
            // A View that still has a parent cannot be added again, so a repeated attach removes
            // it from its current parent first. Another Activity gets the overlay inflated anew,
            // so the share button uses that Activity; the shown text carries over.
            CharSequence previousText = null;
            if (debugView != null && debugView.getContext() != activity) {
                detachDebugView();
                final TextView oldDebugText = debugView.findViewById(R.id.debug_text);
                previousText = oldDebugText.getText();
                debugView = null;
            }
            if (debugView != null) {
                detachDebugView();
            } else {
                // With a null root the layout's own params are ignored; addContentView below
                // supplies them.
                debugView = activity.getLayoutInflater().inflate(R.layout.view_debug_overlay, null);
                final ImageView folImg = debugView.findViewById(R.id.fol_img);
                final TextView  debugText = debugView.findViewById(R.id.debug_text);
                if (previousText != null) debugText.setText(previousText);
                final ImageView shareImg = debugView.findViewById(R.id.share_img);
                final ImageView closeImg = debugView.findViewById(R.id.close_img);
                final ImageView toggleImg = debugView.findViewById(R.id.toggle_img);
                final TextView toggleText = debugView.findViewById(R.id.toggle_text);

                // The tag true means toggleText is hidden; it starts false, so the first tap hides
                // the text and shows the minimize icon.
                toggleImg.setTag(false);
                View.OnClickListener toggleShow = view -> {
                    final Boolean currentlyVisible = (Boolean) toggleImg.getTag();
                    if(!currentlyVisible) {
                        toggleText.setVisibility(View.GONE);
                        toggleImg.setImageResource(R.drawable.ic_minimize);
                    } else {
                        toggleText.setVisibility(View.VISIBLE);
                        toggleImg.setImageResource(R.drawable.ic_maximize);
                    }
                    toggleImg.setTag(!currentlyVisible);
                };

                toggleText.setOnClickListener(toggleShow);
                toggleImg.setOnClickListener(toggleShow);
                folImg.setOnClickListener(toggleShow);
                debugText.setOnClickListener(toggleShow);

                // Reset clears the text and counters, then appends to the cleared text.
                View.OnLongClickListener reset = view -> {
                    resetCounters();
                    updateDebugTextView("N/A", "");
                    return true;
                };

                toggleText.setOnLongClickListener(reset);
                folImg.setOnLongClickListener(reset);
                debugText.setOnLongClickListener(reset);

                // Closing also turns the preference off, so later attach calls do nothing until it
                // is enabled again.
                closeImg.setOnClickListener(view -> {
                    if (debugView != null) detachDebugView();
                    disableDebugView();
                });

                shareImg.setOnClickListener(view -> {
                    final String subject = "Android FOCUS Online News App v" + Utils.getFullVersion();
                    final String content = String.valueOf(toggleText.getText());
                    Sharenator sharenator = new Sharenator(subject, content);
                    sharenator.fire(activity);
                });
            }

            final String tag = Utils.getLogTag(GeekTools.class, "attachDebugView");
            Log.d(tag, "Attaching debug view to " + activity + ".");
            // MATCH_PARENT params let the overlay cover the whole content area, added after the
            // activity's existing views.
            activity.addContentView(debugView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Creates a new Intent, which navigates to a specific article with the specified article id.
     * @param context The Context needed in order to create an Intent.
     * @param idString String, which starts with "id:".
     * @return The new Intent, which navigates to a specific article with the specified article id.
     */
    public static Intent createIntentFromArticleId(Context context, String idString) {

        // replace drops every "id:" in the string, not only the leading one; the rest is
        // URL-encoded and appended.
        final String urlString = FocusUrl.ID_TO_ARTICLE.getUrlString() + UrlUtils.encodeURL(idString.replace("id:", ""));
        final Intent intent = new Intent(context, ArticleActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("de.obvovan.focus.extra.URL_ARTICLE", urlString);
        intent.putExtra("de.obvovan.focus.extra.INTENT_EXTRA_ARTICLE_PARENT", ArticleParents.GEEK.toString());
        return intent;
    }

    /**
     * Creates a new Intent, which navigates to a specific article with the specified custom article url.
     * @param context The Context needed in order to create an Intent.
     * @param customUrlString String, which starts with "url:".
     * @return The new Intent, which navigates to a specific article with the specified custom article url.
     */
    public static Intent createIntentFromCustomArticleUrl(Context context, String customUrlString) {

        Uri.Builder uriBuilder = Uri.parse(customUrlString.replace("url:", "")).buildUpon();
        uriBuilder.build();
        customUrlString = uriBuilder.toString();

        Intent intent;
        // An invalid URL opens MainActivity with no article extras.
        if (URLUtil.isValidUrl(customUrlString)) {
            intent = new Intent(context, ArticleActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("de.obvovan.focus.extra.URL_ARTICLE", customUrlString);
            intent.putExtra("de.obvovan.focus.extra.INTENT_EXTRA_ARTICLE_PARENT", ArticleParents.GEEK.toString());
        }
        else {
            intent = new Intent(context, MainActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
        }
        return intent;
    }

    private static boolean isDebugViewEnabled() {
        Context context = FolApplication.getInstance();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean geekModus = isGeek();
        String setting = context.getString(R.string.pref_key_geek_ivw_view);
        // The overlay needs geek mode and its own preference; the preference defaults to off.
        return geekModus && sharedPref.getBoolean(setting, false);
    }

    private static void disableDebugView() {
        // Dropping the View makes the next enabled attach inflate a new overlay.
        debugView = null;
        Context context = FolApplication.getInstance();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String setting = context.getString(R.string.pref_key_geek_ivw_view);
        sharedPref.edit().putBoolean(setting, false).apply();
    }

    private static void detachDebugView() {
        // Does nothing when the View is missing or not attached.
        ViewGroup viewParent = debugView != null ? (ViewGroup) debugView.getParent() : null;
        if (viewParent != null) {
            final String tag = Utils.getLogTag(GeekTools.class, "attachDebugView");
            Log.d(tag, "Detaching debug view.");
            viewParent.removeView(debugView);
        }
    }

    /**
     * Resets all analytics counters.
     */
    private static void resetCounters() {
        faCounter = 0;
        ivwCounter = 0;
        aiCounter = 0;
        // After a reset the content code is null and the block shows "null" until setIVWValues
        // runs.
        ivwContentCode = null;
        ivwCode = "N/A";
        IvwTracker.resetCounter();
        AnalyticsTracker.resetCounter();
        AdImpressionCounter.getInstance().reset();

        // The text is cleared only when geek mode is on and an overlay exists.
        if(GeekTools.isGeek() && debugView != null) {
            final TextView debugText = debugView.findViewById(R.id.debug_text);
            debugText.setText("");
        }
    }

    /**
     * Checks whether or not the Geek Tools are enabled.
     * @return If the Geek Tools shall be activated or not.
     */
    public static boolean isGeek() {
        Context context = FolApplication.getInstance();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A stored preference always wins; without one, only DEVELOPMENT builds start in geek
        // mode.
        boolean geekModus = BuildConfig.APP_MODUS == AppModus.DEVELOPMENT;
        String setting = context.getString(R.string.pref_key_geek);
        return sharedPref.getBoolean(setting, geekModus);
    }

    /**
     * Checks whether or the test pre-roll mode is enabled.
     * @return If the test pre-roll mode shall be enabled or not.
     */
    public static boolean isTestPreRollEnabled() {
        Context context = FolApplication.getInstance().getApplicationContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String keyCheckPreferencesCategoryDebugging = context.getString(R.string.pref_key_check_preferences_category_debugging);
        final String keyCheckSubsettingGeekTestPreroll = context.getString(R.string.pref_key_check_subsetting_geek_test_preroll);
        final boolean isPreRollEnabled = SettingsUtils.getBooleanFromStringSet(sharedPreferences, keyCheckPreferencesCategoryDebugging, keyCheckSubsettingGeekTestPreroll, new String[0]);

        // Both geek mode and the debugging setting must be on.
        return isGeek() && isPreRollEnabled;
    }

    /**
     * Checks whether the FC video ad setting is disabled in geek mode.
     * @return true, if geek mode is enabled and the FC video setting is disabled.
     */
    public static boolean isVideoFCDisabled() {
        final Context context = FolApplication.getInstance().getApplicationContext();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String keyCheckPreferencesCategoryDebugging = context.getString(R.string.pref_key_check_preferences_category_debugging);
        final String keyCheckSubsettingGeekAdVideoFc = context.getString(R.string.pref_key_check_subsetting_geek_ad_video_fc);

        final boolean isVideoFcDisabled= SettingsUtils.getBooleanFromStringSet(sharedPreferences, keyCheckPreferencesCategoryDebugging, keyCheckSubsettingGeekAdVideoFc, new String[0]);
        return isGeek() && isVideoFcDisabled;
    }

    /**
     * Evaluates whether the given String starts with "id:" only in geek mode.
     * @param idString The String to check whether or or not it starts with "id:", if the class is running in geek mode.
     * @return If the specified String starts with "id:" and the Geek mode is enabled.
     */
    public static boolean queryEqualsArticleId(String idString) {
        // Short-circuit means idString is only dereferenced in geek mode; a null then throws.
        return isGeek() && idString.startsWith("id:");
    }

    /**
     * Evaluates whether the given String starts with "url:" only in geek mode.
     * @param idString The String to check whether or or not it starts with "url:", if the class is running in geek mode.
     * @return If the specified String starts with "url:" and the Geek mode is enabled.
     */
    public static boolean queryEqualsCustomArticleUrl(String idString) {
        return isGeek() && idString.startsWith("url:");
    }

    /**
     * Hashes the specified String and checks for a fixed pattern.
     * @param hashTagString The String to check.
     * @return If the specified String matches a fixed hash value.
     */
    public static boolean queryEqualsGeek(String hashTagString) {
        try {
            // The MD5 digest is passed to nameUUIDFromBytes, which hashes it again into a version
            // 3 UUID before the comparison. Any exception, including one from a null input, ends
            // in false.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] array = messageDigest.digest(hashTagString.getBytes("UTF-8"));
            UUID hash_tag = UUID.nameUUIDFromBytes(array);
            UUID code = UUID.fromString("8602fc4d-0a7a-3c5a-9abd-7bbf93b468bc");
            if (code.equals(hash_tag)) {
                return true;
            }
        } catch (Exception e) {
            if (Utils.isLoggingEnabled()) {
                final String tag = Utils.getLogTag(GeekTools.class, "queryEqualsGeek");
                Log.e(tag, "Fail! " + hashTagString, e);
            }
        }
        return false;
    }

    /**
     * Sets and shows the total of shown ad impressions.
     * @param adCount The total of shown ad impressions.
     */
    public static void setAiValue(int adCount) {
        aiCounter = adCount;
        final String content = "Ad-Impressions: " + GeekTools.aiCounter;
        updateDebugTextView("N/A", content);
    }

    /**
     * Sets and shows relevant values for analytics tracking.
     * @param pageViews The total count of PageViews.
     * @param category The category to show in the debug view.
     * @param content The detailed content to show in the debug view.
     */
    public static void setAnalyticsValues(int pageViews, String category, String content) {
        faCounter = pageViews;
        updateDebugTextView(category, content);
    }

    /**
     * Sets and shows an updates for welredor view data.
     * @param updateInfo Update information to show in the debug view
     */
    public static void setWelredorValues(String updateInfo) {
       updateDebugTextView("N/A", updateInfo);
    }

    /**
     * Persist the specified value for the specified context.
     * @param context The Context to bind the preference to.
     * @param enabled If or if not the Geek mode is enabled in the specified Context.
     */
    public static void setGeek(Context context, boolean enabled) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        String setting = context.getString(R.string.pref_key_geek);
        editor.putBoolean(setting, enabled);
        editor.apply();

        String message = enabled ? "A geek you are! \\o/" : "A Geek you are no more...";
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, toast.getXOffset(), toast.getYOffset());
        toast.show();
    }

    /**
     * Stores relevant values for SZMtag tracking; they are shown with the next debug view update.
     * @param pageViews The actual count of PageImpress.
     * @param content The JSON V3_CONTENT tag value.
     * @param code The JSON V4_CODE tag value
     */
    public static void setIVWValues(int pageViews, String content, String code) {
        // Only stored; they appear with the next block appended by updateDebugTextView.
        ivwCounter = pageViews;
        ivwContentCode = content;
        ivwCode = code;
    }

    /**
     * No instances; all members are static.
     */
    private GeekTools() {
    }

    /**
     * Appends the specified values to the debug view.
     * @param category The category value to show
     * @param content The content to show
     */
    private static void updateDebugTextView(String category, String content) {
        if (isGeek() && debugView != null) {
            final TextView debugText = debugView.findViewById(R.id.debug_text);
            if (debugText != null) {
                // The counter block is appended when a category other than "N/A" is given or
                // StringUtils.isFilled rejects the content; otherwise only the content. For
                // example, setAiValue(3) appends "Ad-Impressions: 3" alone, while
                // setAnalyticsValues(5, "Home", "x") appends the block.
                if (!category.equals("N/A") || !StringUtils.isFilled(content)) {
                    // %n is the platform line separator. With faCounter 5 and ivwCounter 3 the
                    // first line reads "PageViews: GA 5 SZM 3".
                    final String format = "PageViews: GA %1$d SZM %2$d%nCategory: %5$s%n%3$s%n%4$s%n------%n%6$s";
                    // Text is only ever appended, each entry followed by three line breaks; only
                    // resetCounters clears it.
                    debugText.setText(debugText.getText() + String.format(Locale.GERMANY, format, faCounter, ivwCounter, ivwContentCode, ivwCode, category, content) + "\n\n\n");
                } else {
                    debugText.setText(debugText.getText() + content + "\n\n\n");
                }
            }
        }
    }

}
