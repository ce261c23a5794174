package de.obvovan.focus.settings.geek.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import androidx.preference.PreferenceManager;

import de.obvovan.focus.FolApplication;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The host of one of the app's servers, as chosen in the geek host settings. The choice is the
 * ListPreference of a preference XML (R.xml.host_*): its key is where the chosen host is stored,
 * its default value the host used while nothing is stored. The geek host settings show the same
 * XML, so a host picked there applies to the next URL built.
 */
public class HostPreferenceConfig {

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private final String key;
    private final String defaultHost;

    public HostPreferenceConfig(int preferenceXmlResId) {
        final Context context = FolApplication.getInstance();
        String foundKey = null;
        String foundDefault = null;
        try (XmlResourceParser parser = context.getResources().getXml(preferenceXmlResId)) {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT && foundKey == null) {
                if (event == XmlPullParser.START_TAG && parser.getAttributeValue(ANDROID_NAMESPACE, "key") != null) {
                    foundKey = readAttribute(context, parser, "key");
                    foundDefault = readAttribute(context, parser, "defaultValue");
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Unreadable host config " + preferenceXmlResId, e);
        }
        if (foundKey == null || foundDefault == null) {
            throw new IllegalArgumentException("Host config " + preferenceXmlResId + " has no preference with key and default value");
        }
        key = foundKey;
        defaultHost = foundDefault;
    }

    private static String readAttribute(Context context, XmlResourceParser parser, String name) {
        final int resId = parser.getAttributeResourceValue(ANDROID_NAMESPACE, name, 0);
        return resId != 0 ? context.getString(resId) : parser.getAttributeValue(ANDROID_NAMESPACE, name);
    }

    public String getKey() {
        return key;
    }

    public String getDefaultHost() {
        return defaultHost;
    }

    /**
     * The stored host, or the default host while none is stored.
     */
    public String fetchCurrentHost() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FolApplication.getInstance());
        return preferences.getString(key, defaultHost);
    }

    /**
     * The current host of a host config array (marker/value pairs, see
     * preferences.host.HostPreferenceConfig); null if the array is no valid config.
     */
    public static String fetchCurrentHostOnly(int textArrayResId) {
        return de.obvovan.focus.preferences.host.HostPreferenceConfig.fetchCurrentHostOnly(textArrayResId);
    }
}
