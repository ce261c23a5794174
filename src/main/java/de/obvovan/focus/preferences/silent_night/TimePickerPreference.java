/*
 * Keeps one time string in the field time and in the shared preferences, and moves it through a
 * TimePicker dialog. onSetInitialValue() loads or seeds the string, and onBindDialogView() splits
 * it into the picker. onDialogClosed() formats the picker's choice back into a string and stores
 * it if the change listener accepts it.
 */
package de.obvovan.focus.preferences.silent_night;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * A time of day chosen in a dialog and stored as a string "HH:mm" (e.g. "22:05"); its default comes
 * from android:defaultValue in the same form.
 */
public class TimePickerPreference extends DialogPreference {

    /**
     * This value is used until onSetInitialValue() runs. It is kept when there is neither a
     * persisted value nor a default.
     */
    private String time = "00:00";
    private TimePicker picker;

    public TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);
    }

    /**
     * The hour of a stored time: "22:05" gives 22.
     */
    public static int getHour(String time) {
        // A non-numeric part throws NumberFormatException, and a string without a colon throws in
        // getMinute(). Unpadded input works: "7:5" gives 7 and 5.
        return Integer.parseInt(time.split(":")[0]);
    }

    /**
     * The minute of a stored time: "22:05" gives 5.
     */
    public static int getMinute(String time) {
        return Integer.parseInt(time.split(":")[1]);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
        // notifyChanged() lets the preference screen redraw what depends on the time, such as a
        // summary.
        persistString(time);
        notifyChanged();
    }

    @Override
    protected View onCreateDialogView() {
        picker = new TimePicker(getContext());
        // The 12- or 24-hour display follows the device setting, while the stored string stays in
        // 24-hour form.
        picker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        return picker;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // The picker was created in onCreateDialogView(), which the dialog calls before this bind.
        picker.setHour(getHour(time));
        picker.setMinute(getMinute(time));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            // The values are zero-padded, so 7 h 5 min becomes "07:05". A fixed locale keeps the
            // digits ASCII for the parsers above.
            final String newTime = String.format(Locale.GERMANY, "%02d:%02d", picker.getHour(), picker.getMinute());
            if (callChangeListener(newTime)) {
                setTime(newTime);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // Restoring reads the persisted string and falls back to the current value. Otherwise the
        // XML default wins, and without one the current value stays.
        time = restorePersistedValue ? getPersistedString(time) : (defaultValue != null ? (String) defaultValue : time);
        // A default that was used is written at once, so later reads find it persisted.
        if (!restorePersistedValue) {
            persistString(time);
        }
    }
}
