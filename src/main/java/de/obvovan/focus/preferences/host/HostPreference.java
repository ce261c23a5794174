/*
 * A list preference whose key, title, choices and default value come from a text array given as a
 * styled attribute, and whose summary always shows the host currently stored. The constructor
 * parses that array through HostPreferenceConfig. While attached to an activity, it listens on the
 * default shared preferences and refreshes the summary when its own key changes.
 */
package de.obvovan.focus.preferences.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import de.obvovan.focus.R;

public class HostPreference extends ListPreference implements SharedPreferences.OnSharedPreferenceChangeListener {

    private SharedPreferences sharedPreferences;
    private HostPreferenceConfig hostConfig;

    public HostPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        TypedArray attributeArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.HostPreference);

        if (attributeArray != null) {
            // Only the first attribute of the styleable is read, and the TypedArray is recycled
            // immediately, so it must not be used after this point.
            CharSequence[] rawConfigArray = attributeArray.getTextArray(0);
            attributeArray.recycle();

            // An absent or invalid array leaves hostConfig null, and the preference keeps whatever
            // key, title and entries the XML gave it.
            hostConfig = rawConfigArray != null ? HostPreferenceConfig.createFromRawArray(context, rawConfigArray) : null;

            if (hostConfig != null) {
                setKey(hostConfig.getKey());
                setTitle(hostConfig.getTitle());

                CharSequence[] hostArray = hostConfig.toHostArray();
                setEntries(hostArray);
                // The host strings serve as both labels and stored values, so the saved preference
                // is the host text itself.
                setEntryValues(hostArray);
                setDefaultValue(hostConfig.getDefaultHost());

                setSummary(hostConfig.fetchCurrentHost(sharedPreferences));
            }
        }
    }

    @Override
    protected void onAttachedToActivity() {
        super.onAttachedToActivity();
        // Registration here is paired with the unregister in onActivityDestroy, so the listener
        // lives only as long as the hosting activity.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Context context = getContext();

        // Changes to other keys are ignored, and with no parsed config the listener does nothing.
        if (hostConfig != null && context != null && key.equals(hostConfig.getKey())) {
            setSummary(hostConfig.fetchCurrentHost(sharedPreferences));
        }
    }
}
