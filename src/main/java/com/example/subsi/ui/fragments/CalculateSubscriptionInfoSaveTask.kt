/*
 * Stores both totals in prefs and then has the fragment reload its list. When prefs is null the
 * totals are not stored, but the reload still runs.
 */
package com.example.subsi.ui.fragments

class CalculateSubscriptionInfoSaveTask(
    private val fragment: DashboardFragment,
    private val totalAmount: Int,
    private val currentMonthAmount: Int) {

    suspend operator fun invoke() {
        fragment.prefs?.setTotalAmount(totalAmount)
        fragment.prefs?.setCurrentMonthAmount(currentMonthAmount)
        fragment.fetchList()
    }
}
