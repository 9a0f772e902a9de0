/*
 * Thin date, image-loading and logging shortcuts. The three month checks are the same test under
 * different names.
 */
package utils

import android.content.Context
import androidx.fragment.app.Fragment
import analytics.AHDataCollector
import coil.Coil
import coil.ImageLoader

object Utils {
    fun isInCurrentMonth(date: String) = date.isInCurrentMonth()
    fun isThisMonth(date: String) = date.isInCurrentMonth()
    fun isPaidThisMonth(date: String) = date.isInCurrentMonth()
    fun daysUntil(date: String) = date.subscriptionRenewingIn()
    fun imageLoader(context: Context): ImageLoader = Coil.imageLoader(context)
    /**
     * fragment.context is null once the fragment is detached, and that null is passed on to the
     * logger.
     */
    fun logEvent(fragment: Fragment, event: String) = AHDataCollector.logEvent(fragment.context, event)
}
