/*
 * Reverts an add for one row. It resets the row's checked state and buttons, clears the item's
 * flags if addedItems holds it, and reports the new added count through sizeCallback.
 */
package app.dashboard.list

import android.view.View
import app.db.apps.AppEntity

class UndoAddClickListener(private val adapter: AddSubscriptionAdapter,
                           private val position: Int, private val holder: AddSubscriptionAdapter.ViewHolder,
                            private val item: AppEntity?
                             ) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentAdapter = adapter
        // The position was captured when the row was bound, so it indexes checkedStates as laid
        // out at that bind.
        val currentPos = position
        val currentHolder = holder
        val currentItem = item

        currentAdapter.checkedStates?.set(currentPos, false)
        currentHolder.addButton.visibility = View.VISIBLE
        currentHolder.addedButton.visibility = View.GONE
        if (currentItem != null) {
            // contains and remove rely on AppEntity equality; an item missing from addedItems
            // keeps its flags, yet the count is still reported.
            if (currentAdapter.addedItems?.contains(currentItem) == true) {
                currentItem.isAdded = false
                currentItem.isHidden = false
                currentAdapter.addedItems?.remove(currentItem)
            }
            currentAdapter.sizeCallback(currentAdapter.addedItems?.size ?: 0)
        }
    }
}
