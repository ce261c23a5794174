/*
 * Maps the text of a round's tense to one of three constants.
 */
package de.obvovan.focus.sport_live.football.model.match_schedule;

import android.text.TextUtils;

import java.util.Locale;

public enum Tense {
    PAST, PRESENT, FUTURE;

    /**
     * Matching ignores case, so "past" becomes PAST. Null, empty or unknown text such as "later"
     * returns null instead of throwing.
     */
    public static Tense getByString(String tenseString) {
        if (TextUtils.isEmpty(tenseString)) {
            return null;
        }
        try {
            return Tense.valueOf(tenseString.toUpperCase(Locale.GERMAN));
        } catch (Exception e) {
            return null;
        }
    }

}
