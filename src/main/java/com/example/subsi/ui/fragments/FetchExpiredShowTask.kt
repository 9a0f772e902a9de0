/*
 * Dismisses the progress dialog, then shows the given list, here the inactive subscriptions.
 */
package com.example.subsi.ui.fragments

import app.db.apps.AppEntity

class FetchExpiredShowTask(
    private val fragment: DashboardFragment,
    private val list: List<AppEntity>) {

    suspend operator fun invoke() {
        fragment.dismissProgressDialog()
        fragment.showSubscriptionList(list)
    }

}
