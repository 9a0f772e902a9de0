/*
 * Loads the subscriptions returned by getSetup, sorts them in place by ascending billing amount,
 * then shows them through the show task on the main dispatcher.
 */
package com.example.subsi.ui.fragments

import com.example.subsi.extensions.getSubscriptionDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections

class FetchByCostListTask(private val fragment: DashboardFragment) {

    suspend operator fun invoke() {
        val subscriptions = fragment.requireContext().getSubscriptionDao().getSetup()
        Collections.sort(subscriptions, FetchByCostComparator)
        withContext(Dispatchers.Main) {
            FetchByCostShowTask(fragment, subscriptions).invoke()
        }
    }
}
