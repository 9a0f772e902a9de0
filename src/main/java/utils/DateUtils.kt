/*
 * Converts between stored and shown dates, and derives month moves, same-month checks and days to
 * renewal. All of this uses the default locale and time zone.
 */
package utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

// Stored dates are "yyyy-MM-dd"; shown dates are "day monthName year" (split on spaces to read back).

private fun parseStored(date: String?): Calendar? = try {
    // null becomes "", whose parse throws. SimpleDateFormat is lenient by default, so a month of
    // 13 rolls into January of the next year.
    Calendar.getInstance().apply { time = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date ?: "")!! }
} catch (e: Exception) {
    null
}

/** The shown form of a stored date; text that is no stored date is returned as it is. */
fun String.utcToDate(): String =
    parseStored(this)?.let { SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(it.time) } ?: this

fun String.formatDate(): String = utcToDate()

/** 0..11 for a month name of the shown form. */
fun String.monthFromName(): Int {
    val calendar = Calendar.getInstance()
    // An unknown or other-language name throws ParseException, which is not caught. "March" gives
    // 2 in an English locale.
    calendar.time = SimpleDateFormat("MMMM", Locale.getDefault()).parse(this)!!
    return calendar.get(Calendar.MONTH)
}

/** The stored date `period` months after the stored `date`. */
fun getMillisForNextPaymentDate(period: Int, date: String): String {
    val calendar = parseStored(date) ?: return date
    // Adding months keeps the day when it can and otherwise clamps it, so the 31st plus one month
    // lands on February's last day.
    calendar.add(Calendar.MONTH, period)
    return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
}

fun String.isInCurrentMonth(): Boolean {
    val calendar = parseStored(this) ?: return false
    val today = Calendar.getInstance()
    return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)
}

/** Days until the stored date, counting today as 1 and tomorrow as 2; 0 or less once past, 0 for no date. */
fun String.subscriptionRenewingIn(): Int {
    val calendar = parseStored(this) ?: return 0
    val today = Calendar.getInstance()
    today.set(Calendar.HOUR_OF_DAY, 0); today.set(Calendar.MINUTE, 0); today.set(Calendar.SECOND, 0); today.set(Calendar.MILLISECOND, 0)
    // Both times are local midnights, so the gap is whole days, and rounding absorbs a 23- or
    // 25-hour day. For tomorrow's date, 1 day + 1 gives 2.
    return ((calendar.timeInMillis - today.timeInMillis) / 86400000.0).roundToInt() + 1
}
