/*
 * Reads the expiring subscriptions from the DAO on the caller's dispatcher, then switches to the
 * main thread to hand them to FetchExpiringShowTask.
 */
package com.example.subsi.ui.fragments

import com.example.subsi.extensions.getSubscriptionDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadExpiringList(fragment: DashboardFragment) {
    val subscriptions = fragment.requireContext().getSubscriptionDao().getExpiring()
    withContext(Dispatchers.Main) {
        FetchExpiringShowTask(fragment, subscriptions)()
    }
}
