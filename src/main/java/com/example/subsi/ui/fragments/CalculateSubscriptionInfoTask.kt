/*
 * Recomputes each stored subscription's active, expiring and days-left state from its payment
 * dates and writes every record back through the DAO. It sums billing amounts of active
 * subscriptions, records today's date in prefs, and hands the totals to the save task on the main
 * dispatcher.
 */
package com.example.subsi.ui.fragments

import com.example.subsi.extensions.getSubscriptionDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.Utils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalculateSubscriptionInfoTask(private val fragment: DashboardFragment) {

    suspend operator fun invoke() {
        var totalAmount = 0
        var currentMonthAmount = 0
        fragment.prefs?.let {
            val currentDateMillis = Calendar.getInstance().timeInMillis
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val formattedDate = sdf.format(currentDateMillis)
            it.preferences.edit().putString("Last_Check_Date", formattedDate).apply()
        }

        val subscriptions = fragment.requireContext().getSubscriptionDao().getAll()!!
        subscriptions.forEach {
            // Active means Utils.daysUntil returns more than zero, so a payment due today (0)
            // counts as inactive.
            it.isActive = Utils.daysUntil(it.nextPaymentDate) > 0
            if (it.isActive) {
                val daysLeft = Utils.daysUntil(it.nextPaymentDate)
                // daysLeft is already above zero here, so this flags payments 1 to 7 days away: 7
                // is expiring, 8 is not.
                it.isExpiring = daysLeft > -1 && daysLeft < 8

                totalAmount += it.billingAmount
                // The month total checks the current payment date, while the active test uses the
                // next payment date.
                if (Utils.isInCurrentMonth(it.currentPaymentDate)) {
                    currentMonthAmount += it.billingAmount
                }
                it.daysLeft = Utils.daysUntil(it.nextPaymentDate)
            } else {
                // daysLeft is left as stored for inactive subscriptions; only the expiring flag is
                // reset.
                it.isExpiring = false
            }
            fragment.requireContext().getSubscriptionDao().update(it)
        }
        withContext(Dispatchers.Main) {
            CalculateSubscriptionInfoSaveTask(fragment, totalAmount, currentMonthAmount).invoke()
        }
    }
}
