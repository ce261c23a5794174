package de.obvovan.focus.preferences;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.RingtonePreference;
import android.text.TextUtils;
import android.util.AttributeSet;

import de.obvovan.focus.R;

/**
 * Notification ringtone preference that maps the stored default ringtone value to the system default URI and
 * provides the default URI to the ringtone picker.
 */
public class FolNotificationRingtonePreference extends RingtonePreference {

    private String defaultRingtoneUriString;

    public FolNotificationRingtonePreference(final Context context) {
        this(context, null);
    }

    public FolNotificationRingtonePreference(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.ringtonePreferenceStyle);
    }

    public FolNotificationRingtonePreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This resource value marks "system default". The marker is what gets stored, not a real
        // ringtone URI.
        defaultRingtoneUriString = context.getResources().getString(R.string.fol_notification_ringtone_default);
        setDefaultValue(defaultRingtoneUriString);
        setRingtoneType(RingtoneManager.TYPE_NOTIFICATION);
        setShowDefault(true);
        setShowSilent(true);
    }

    /**
     * Returns the system default URI if the saved preference value equals the default ringtone value, the parsed
     * value otherwise, and null if the saved value is empty.
     */
    @Override
    protected Uri onRestoreRingtone() {
        Uri result = null;
        // A null or empty persisted value yields null, meaning no ringtone.
        final String persistedString = getPersistedString(null);
        if (!TextUtils.isEmpty(persistedString)) {
            // The persisted value must exactly equal the marker to map to the system default
            // notification URI.
            if (persistedString.equals(defaultRingtoneUriString)) {
                result = RingtoneManager.getDefaultUri(getRingtoneType());
            } else {
                result = Uri.parse(persistedString);
            }
        }
        return result;
    }

    /**
     * Provides the default URI from the default value to the ringtone picker.
     */
    @Override
    protected void onPrepareRingtonePickerIntent(final Intent ringtonePickerIntent) {
        // The current selection goes through onRestoreRingtone, so a stored marker shows up as the
        // default entry.
        ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, onRestoreRingtone());
        ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, getShowDefault());
        // The picker's default URI is the parsed marker, so picking "default" returns the marker.
        // That marker is stored and later mapped back in onRestoreRingtone.
        final Uri defaultUri = Uri.parse(defaultRingtoneUriString);
        ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, defaultUri);
        ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, getShowSilent());
        ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, getRingtoneType());
        ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getTitle());
    }
}
