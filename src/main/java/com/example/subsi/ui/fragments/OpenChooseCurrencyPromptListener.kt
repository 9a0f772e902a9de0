/*
 * Handles the currency picked in the prompt by saving its id and then following the mode given at
 * construction. In the add flow it opens the add-subscription screen and asks BaseFragment to show
 * an ad. Otherwise it opens the setup screen for the given app, or does nothing when the app is
 * null.
 */
package com.example.subsi.ui.fragments

import androidx.navigation.fragment.findNavController
import com.example.subsi.db.entity.Apps
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R

class OpenChooseCurrencyPromptListener(val app: Apps?, val fragment: DashboardFragment, val addFlow: Boolean) :
        (Int) -> Unit {
    override fun invoke(item: Int) {
        val id = item
        fragment.prefs?.sharedPreferences?.edit()?.putInt("Currency_Id", id)?.apply()
        if (addFlow) {
            fragment.findNavController().navigate(R.id.nav_add_subscription)
            BaseFragment.showAd(fragment.activity)
            // Returning here keeps the add flow from also opening the setup screen.
            return
        }
        app?.also { fragment.navigateToSetup(it, true) }
    }
}
