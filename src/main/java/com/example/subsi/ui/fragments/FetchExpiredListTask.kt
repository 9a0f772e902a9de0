/*
 * Loads inactive subscriptions from the DAO off the main thread, then passes them to the expired
 * show task on the main dispatcher.
 */
package com.example.subsi.ui.fragments

import com.example.subsi.extensions.getSubscriptionDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchExpiredListTask(private val fragment: DashboardFragment) {

    suspend operator fun invoke() {
        val subscriptions = fragment.requireContext().getSubscriptionDao().getInactive()
        withContext(Dispatchers.Main) {
            FetchExpiredShowTask(fragment, subscriptions).invoke()
        }
    }
}
