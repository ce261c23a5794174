/*
 * Maps a text tense onto PAST, PRESENT or FUTURE by upper-casing it with German locale rules.
 * Null, empty or unmatched text yields null instead of throwing.
 */
package de.obvovan.focus.sport_live.football;

import de.obvovan.focus.util.StringUtils;

import java.util.Locale;

public enum Tense {

    PAST, PRESENT, FUTURE;

    public static Tense getByString(final String tense) {
        Tense mTense = null;
        if (!StringUtils.isNullOrEmpty(tense)) {
            try {
                mTense = Tense.valueOf(tense.toUpperCase(Locale.GERMAN));
            } catch (final Exception e) {
                /* ignore */
            }
        }
        return mTense;
    }

}
