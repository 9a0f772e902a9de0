/*
 * Handles the answer to a reset confirmation for one subscription item. On a yes, an IO coroutine
 * subtracts the item from the stored totals, clears its billing fields, saves it through the DAO,
 * cancels its broadcast PendingIntent and then asks the fragment to reload on the main thread.
 */
package com.example.subsi.ui.fragments

import android.app.PendingIntent
import android.content.Intent
import app.db.apps.AppEntity
import com.example.subsi.extensions.getSubscriptionDao
import com.example.subsi.receivers.NotificationReceiver
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResetConfirmListener(
    private val item: AppEntity,
    private val fragment: DashboardFragment
) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        // Declining leaves both the item and the totals unchanged.
        if (!confirmed) return
        CoroutineScope(Dispatchers.IO).launch {
            // Take the item's amount back out of the stored expense totals
            if (item.isSetup && item.isActive) {
                // Only items that are both set up and active are subtracted, and the monthly
                // figure only when currentPaymentDate falls in the current month.
                fragment.prefs?.let { it.totalExpense -= item.billingAmount }
                if (Utils.isThisMonth(item.currentPaymentDate)) {
                    fragment.prefs?.let {
                        // The monthly value starts from the raw This_Month_Expense preference with
                        // default 0, so a stored 50 and a billing amount of 20 give 30.
                        it.monthlyExpense =
                            it.preferences.getInt("This_Month_Expense", 0) - item.billingAmount
                    }
                }
            }
            // These resets must follow the total adjustments, which still read the original
            // billingAmount and currentPaymentDate.
            item.billingAmount = 0
            item.billingPeriod = 1
            item.paymentMethod = fragment.getString(R.string.none)
            item.currentPaymentDate = ""
            item.nextPaymentDate = ""
            item.isSetup = false
            item.isActive = false
            item.isExpiring = false
            item.isAdded = false
            item.isCustom = item.isCustom
            item.daysLeft = 0
            item.paymentRemark = null
            fragment.requireContext().getSubscriptionDao().update(item)
            // The request code is the appId converted to Int; with no appId or no attached context
            // nothing is cancelled.
            item.appId?.let { id ->
                fragment.context?.let { ctx ->
                    PendingIntent.getBroadcast(
                        ctx,
                        id.toInt(),
                        Intent(ctx, NotificationReceiver::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    ).cancel()
                }
            }
            // Reloads the list and the totals so the reset item shows its cleared state.
            withContext(Dispatchers.Main) {
                fragment.fetchList()
            }
        }
    }
}
