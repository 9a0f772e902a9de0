/*
 * Routes a click on a dashboard row to the adapter's navTarget, choosing its two flags from
 * actionType, and logs an analytics event for the delete and open clicks.
 */
package app.dashboard.list

import android.view.View
import analytics.AHDataCollector
import app.db.apps.AppEntity

class ActionClickListener(
    private val items: AppEntity?,
    private val adapter: SubscriptionListAdapter,
    private val actionType: Int
) : View.OnClickListener {

    /**
     * Shorthand that fixes actionType at 0, the delete branch.
     */
    constructor(adapter: SubscriptionListAdapter, items: AppEntity?) : this(items, adapter, 0)

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                // The delete event is logged even when items is null, so a click on an empty row
                // is still counted but navigates nowhere.
                adapter.context?.let { selectedContext ->
                    AHDataCollector.logEvent(selectedContext, "DASH_ITEM_DELETE_CLICK")
                }
                items?.let { selectedItem ->
                    adapter.navTarget(true, false, selectedItem)
                }
            }

            1 -> {
                items?.let { selectedItem ->
                    adapter.navTarget(false, true, selectedItem)
                }
            }

            else -> {
                // Only a row whose isSetup is true reacts; for any other row the click is ignored
                // and nothing is logged.
                items?.let { selectedItem ->
                    if (selectedItem.isSetup) {
                        adapter.context?.let { selectedContext ->
                            AHDataCollector.logEvent(selectedContext, "DASH_ITEM_CLICK")
                        }
                        adapter.navTarget(false, false, selectedItem)
                    }
                }
            }
        }
    }
}
