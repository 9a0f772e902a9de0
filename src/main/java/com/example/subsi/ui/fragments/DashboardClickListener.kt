/*
 * Handles taps on the dashboard by an action code fixed at construction: 0 opens the navigation
 * menu, 1 and 2 open the add-subscription screen, and 3, 4, 5 and any other value switch the list
 * filter. Each branch logs an analytics event, and showAd runs after every navigation and after
 * every filter change. The filter branches use DashboardFragment.selectedFilter as shared state.
 * Tapping the tab that is already selected only logs. A new tab updates the filter, highlights the
 * tab and refills the list. The expired, expiring and by-cost tabs clear the list and reload it in
 * a coroutine on the IO dispatcher.
 */
package com.example.subsi.ui.fragments

import android.view.View
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.Utils

class DashboardClickListener(private val fragment: DashboardFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Action codes differ from filter values: action 3 sets filter 1 (all), action 5 sets 2
        // (expiring), action 4 sets 3 (expired), and any other code sets 4 (by cost).
        when (action) {
            0 -> {
                Utils.logEvent(fragment, "DASH_MORE_DOT_ICON")
                fragment.findNavController().navigate(R.id.nav_navigation)
                BaseFragment.showAd(fragment.activity)
            }

            1 -> {
                Utils.logEvent(fragment, "DASH_ADD_MORE_BUTTON")
                fragment.findNavController().navigate(R.id.nav_add_subscription)
                BaseFragment.showAd(fragment.activity)
            }

            2 -> {
                Utils.logEvent(fragment, "DASH_ADD_SUBSCRIPTION_BUTTON")
                fragment.findNavController().navigate(R.id.nav_add_subscription)
                BaseFragment.showAd(fragment.activity)

            }

            3 -> {
                Utils.logEvent(fragment, "DASH_ALL_TAB")
                if (this.fragment.selectedFilter != 1) {
                    this.fragment.selectedFilter = 1
                    this@DashboardClickListener.fragment.selectTab(this@DashboardClickListener.fragment.binding?.allTab)
                    // The all tab reuses the subscriptions the fragment already holds, so it needs
                    // no clearing and no background fetch.
                    this@DashboardClickListener.fragment.showSubscriptionList(this@DashboardClickListener.fragment.subscriptions)
                    BaseFragment.showAd(fragment.activity)
                }
            }

            4 -> {
                Utils.logEvent(fragment, "DASH_EXPIRED_TAB")
                if (this.fragment.selectedFilter != 3) {
                    this.fragment.selectedFilter = 3
                    this@DashboardClickListener.fragment.selectTab(this@DashboardClickListener.fragment.binding?.expiredTab)
                    // Cleared on the click thread before the task starts, so rows from the
                    // previous tab are gone while the expired list loads.
                    this@DashboardClickListener.fragment.clearList()
                    // A fresh CoroutineScope is made on each tap, so the task is not tied to the
                    // fragment's lifecycle. FetchExpiredListTask is built and then called through
                    // its invoke operator.
                    CoroutineScope(Dispatchers.IO).launch {
                        FetchExpiredListTask(this@DashboardClickListener.fragment)()
                    }
                    BaseFragment.showAd(fragment.activity)
                }
            }

            5 -> {
                Utils.logEvent(fragment, "DASH_EXPIRING_TAB")
                if (this.fragment.selectedFilter != 2) {
                    this.fragment.selectedFilter = 2
                    this@DashboardClickListener.fragment.selectTab(this@DashboardClickListener.fragment.binding?.expiringTab)
                    this@DashboardClickListener.fragment.clearList()
                    CoroutineScope(Dispatchers.IO).launch {
                        loadExpiringList(this@DashboardClickListener.fragment)
                    }
                    BaseFragment.showAd(fragment.activity)
                }
            }

            else -> {
                Utils.logEvent(fragment, "DASH_BY_COST_TAB")
                // Every action code not matched above lands here, not only the by-cost tab's code.
                if (fragment.selectedFilter != 4) {
                    fragment.selectedFilter = 4
                    fragment.selectTab(fragment.binding?.byCostTab)
                    fragment.clearList()
                    CoroutineScope(Dispatchers.IO).launch {
                        FetchByCostListTask(fragment)()
                    }
                    BaseFragment.showAd(fragment.activity)
                }
            }
        }
    }

}
