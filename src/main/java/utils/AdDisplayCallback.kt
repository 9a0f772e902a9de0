/*
 * Gathers date formatting and event logging for the dialogs into one object. Most members delegate
 * to the date extensions in this package.
 */
package utils

import android.content.Context
import analytics.AHDataCollector
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

/** The dialogs' date and event helpers. */
object AdDisplayCallback {
    fun getDateFormat(): DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    fun addMonths(months: Int, date: String) = getMillisForNextPaymentDate(months, date)
    fun toDisplayDate(date: String) = date.utcToDate()
    /**
     * null becomes "", which fails to parse and so comes back as "".
     */
    fun formatDisplayDate(date: String?) = date.orEmpty().utcToDate()
    fun getMonthIndex(monthName: String) = monthName.monthFromName()
    /** The stored form of a date given with a month from 1 to 12. */
    fun formatDate(year: Int, month: Int, day: Int): String = getDateFormat().format(GregorianCalendar(year, month - 1, day).time)
    fun logEvent(context: Context?, event: String) = AHDataCollector.logEvent(context, event)
}
