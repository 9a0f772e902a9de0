/*
 * Converts every stored subscription amount by a given rate when the currency picker reports a
 * change, working on an IO coroutine behind a progress dialog. Each amount is multiplied and
 * rounded, written back through the DAO, and summed into a new monthly total. The stored overall
 * total is scaled separately, then the dashboard list is refetched.
 */
package com.example.subsi.ui.fragments

import com.example.subsi.extensions.getSubscriptionDao
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.Utils

class CurrencyChangeHandler(private val fragment: DashboardFragment) : (Boolean, Float) -> Unit {
    override fun invoke(isCurrencyChanged: Boolean, conversionRate: Float) {
        if (isCurrencyChanged) {
            fragment.showProgressDialog()
            CoroutineScope(Dispatchers.IO).launch {
                val subscriptions = getSubscriptionDao(fragment.requireContext()).getAll()
                // Convert every stored amount and rebuild this month's total from the converted values
                var monthlyTotalNew = 0
                subscriptions.forEach {
                    // Amounts are whole numbers, so each is rounded after scaling: 499 at rate 0.9
                    // gives 449.1, stored as 449.
                    it.billingAmount = (it.billingAmount * conversionRate).roundToInt()
                    if (it.isActive && Utils.isPaidThisMonth(it.currentPaymentDate)) {
                        monthlyTotalNew += it.billingAmount
                    }
                    getSubscriptionDao(fragment.requireContext()).update(it)
                }
                // The overall total is scaled directly rather than rebuilt from rows: 1000 at rate
                // 0.9 becomes 900.
                fragment.prefs?.total = (fragment.prefs?.total!! * conversionRate).roundToInt()
                fragment.prefs?.monthlyTotal = monthlyTotalNew
                fragment.fetchList()
            }
        }
    }
}
