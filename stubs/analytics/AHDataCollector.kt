// Stand-in for the ad engine SDK's analytics event collector (it reports events to an analytics
// service that can't be had here): it only writes the event name to the log.
package analytics

import android.content.Context
import android.util.Log

object AHDataCollector {
    @JvmStatic
    fun logEvent(context: Context?, event: String) {
        Log.d("AHDataCollector", event)
    }
}
