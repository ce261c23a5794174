// Stand-in for the AGMA SDK's date utilities (de.bravirel.agmasdk, not served by any registry):
// reads an event's ISO 8601 creation time (AnalyticsEventKt).
package de.bravirel.agmasdk.android.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /** "2026-01-01T10:00:00Z" or with an offset ("+01:00"); throws ParseException for other text. */
    fun dateFromIsoString(text: String): Date =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(text)!!
}
