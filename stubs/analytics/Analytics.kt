// Stand-in for the analytics SDK's fragment event call (an analytics service can't be had here):
// it hands the event name to AHDataCollector, which writes it to the log.
package analytics

import androidx.fragment.app.Fragment

fun Fragment.logEvent(event: String) = AHDataCollector.logEvent(context, event)
