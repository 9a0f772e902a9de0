/*
 * Dismisses the progress dialog, then shows the given list, here the cost-sorted subscriptions.
 */
package com.example.subsi.ui.fragments

import app.db.apps.AppEntity

class FetchByCostShowTask(
    private val fragment: DashboardFragment,
    private val list: List<AppEntity>) {

    suspend operator fun invoke() {
        fragment.dismissProgressDialog()
        fragment.showSubscriptionList(list)
    }
}
