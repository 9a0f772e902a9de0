/*
 * Resets a subscription after the user confirms deletion. It takes the subscription's price back
 * out of the expense totals, resets the same Subscription instance to an unsubscribed state,
 * writes it back with update, and cancels its reminder broadcast. Last, on the main thread, it
 * dismisses the progress dialog and navigates up. The database row is kept and reset rather than
 * removed.
 */
package com.example.subsi.ui.fragments

import android.app.PendingIntent
import android.content.Intent
import com.example.subsi.extensions.getSubscriptionDao
import com.example.subsi.receivers.NotificationReceiver
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.isInCurrentMonth
import androidx.navigation.fragment.findNavController

internal object SetUpSubscriptionFragmentDeleteSubscriptionAction {
    /**
     * Does blocking DAO work, so the delete callback starts it from an IO coroutine.
     */
    suspend fun run(fragment: SetUpSubscriptionFragment) {
        val subscription = fragment.subscription
        // Only a subscribed, renewing record was counted, so only such a record is subtracted. For
        // example, a total of 50 with a price of 20 becomes 30, and the month total also drops if
        // the payment date is in the current month.
        if (subscription?.isSubscribed == true && subscription.isRenewing) {
            fragment.expenseStore?.let { store ->
                val currentExpense = store.getTotalExpense()
                val updatedExpense = currentExpense - (fragment.subscription?.price ?: 0)
                store.setTotalExpense(updatedExpense)
            }
            if (fragment.subscription?.currentPaymentDate.toString().isInCurrentMonth()) {
                fragment.expenseStore?.let { store ->
                    val month = store.prefs.getInt("This_Month_Expense", 0)
                    store.setThisMonthExpense(month - (fragment.subscription?.price ?: 0))
                }
            }
        }
        // Each also block runs only for a non-null subscription; the last one writes the reset
        // record.
        fragment.subscription?.also {
            it.price = 0
        }?.also {
            it.billingPeriod = 1
        }?.also {
            it.paymentMethod = fragment.getString(
                R.string.none
            )
        }?.also {
            it.currentPaymentDate = ""
        }?.also {
            it.nextPaymentDate = ""
        }?.also {
            it.isSubscribed = false
        }?.also {
            it.isRenewing = false
        }?.also {
            it.isExpiringSoon = false
        }?.also {
            it.isUserAdded = false
        }?.also {
            it.isCustom = it.isCustom
        }?.also {
            it.remainingDays = 0
        }?.also {
            it.remark = null
        }?.also {
            val subscriptionDao = fragment.requireContext().getSubscriptionDao()
            subscriptionDao.update(it)
        }
        val saved = fragment.subscription
        val id = saved?.id
        if (id != null) {
            val context = fragment.context
            // This matches the reminder only if it was created with the id as request code and an
            // Intent equal under Intent.filterEquals.
            if (context != null) {
                // Cancel the reminder scheduled for this subscription
                PendingIntent.getBroadcast(
                    context,
                    id.toInt(),
                    Intent(context, NotificationReceiver::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ).cancel()
            }
        }
        withContext(Dispatchers.Main) {
            fragment.dismissProgressDialog()
            fragment.findNavController().navigateUp()
        }
    }
}
