package com.example.subsi.ui.fragments

import kotlin.jvm.internal.Ref

class CalculateSubscriptionInfoSaveTask(
    private val fragment: DashboardFragment,
    private val totalAmount: Ref.IntRef,
    private val currentMonthAmount: Ref.IntRef) {

    suspend operator fun invoke() {
        fragment.prefs?.setTotalAmount(totalAmount.element)
        fragment.prefs?.setCurrentMonthAmount(currentMonthAmount.element)
        // Runs on the main thread; totals are saved before the list reloads.
        fragment.fetchList()
    }
}
