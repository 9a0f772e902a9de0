/*
 * Handles a click in two unrelated places, chosen by action. target, arg and extra are cast to the
 * types that action expects, so a mismatched set throws ClassCastException.
 */
package app.dashboard.list

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import app.db.apps.AppEntity
import com.example.subsi.dialogs.ChangeCurrencyDialog

/**
 * action 0: a row's Add on the add screen (target the adapter, arg the row's item, extra its
 * holder), the inverse of UndoAddClickListener. action 1: ChangeCurrencyDialog's Update (target
 * the dialog, arg the new-currency arrow, extra the Dialog).
 */
class UpdateClickListener(val target: Any, val arg: Any?, val extra: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val adapter = target as AddSubscriptionAdapter
                val holder = extra as AddSubscriptionAdapter.ViewHolder
                val item = arg as AppEntity
                // bindingAdapterPosition is the row's position at click time; if checkedStates is
                // null, this step is skipped.
                adapter.checkedStates?.set(holder.bindingAdapterPosition, true)
                holder.addButton.visibility = View.GONE
                holder.addedButton.visibility = View.VISIBLE
                item.isAdded = true
                item.isHidden = true
                // Kept for Next while a search hides the row.
                item.isSelected = true
                adapter.addedItems?.add(item)
                // sizeCallback gets the new added count, for example 2 after the second add, or 0
                // if addedItems is null.
                adapter.sizeCallback(adapter.addedItems?.size ?: 0)
            }
            else -> {
                val owner = target as ChangeCurrencyDialog
                // When isValid is false, the click does nothing and the dialog stays open.
                if (owner.isValid) {
                    // For example, the text 80 gives a rate of 80 while the arrow is shown, and
                    // 1/80 = 0.0125 while it is hidden. Text that is not a number makes toFloat
                    // throw NumberFormatException.
                    val value = owner.newCurrencyValue.text.toString().toFloat()
                    // The value is one old unit in the new currency, or, after a swap (the new
                    // side's arrow hidden), one new unit in the old: the find-value search flips too.
                    val rate = if ((arg as ImageView).visibility == View.VISIBLE) value else 1 / value
                    // apply writes asynchronously, and the whole chain is skipped if
                    // currencySettings or its preferences are null.
                    owner.currencySettings?.sharedPreferences?.edit()?.putInt("Currency_Id", owner.selectedPosition)?.apply()
                    owner.onCurrencyChanged(true, rate)
                    (extra as Dialog).dismiss()
                }
            }
        }
    }
}
