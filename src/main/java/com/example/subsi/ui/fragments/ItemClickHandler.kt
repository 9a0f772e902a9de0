/*
 * Routes a tap on a dashboard item using two flags. The delete flag wins and opens a confirmation
 * dialog. A set-up tap either asks for a currency first or opens the setup screen, and any other
 * tap opens the setup screen in renew mode. Set-up and renew taps each log a named event first.
 */
package com.example.subsi.ui.fragments

import com.example.subsi.db.entity.Apps
import com.example.subsi.dialogs.DeleteDialog
import utils.Utils

class ItemClickHandler(private val fragment: DashboardFragment) : (Boolean, Boolean, Apps) -> Unit {
    override fun invoke(isDeleteClick: Boolean, isSetUpClick: Boolean, app: Apps) {

        if (isDeleteClick) {
            // The dialog gets a listener bound to this app, and nothing is shown if the fragment
            // has no activity.
            fragment.activity?.let { DeleteDialog(it, ResetConfirmListener(app, fragment)) }
        } else {
            if (isSetUpClick) {
                Utils.logEvent(fragment, "DASH_ITEM_SETUP_CLICK")
                val currencyId = fragment.prefs?.currencyId
                // No currency chosen yet: ask for one before opening the setup screen
                if (currencyId!! < 0) {
                    fragment.openCurrencyPrompt(app, false)
                } else {
                    // The second argument is true for set-up and false for renew.
                    fragment.navigateToSetup(app, true)
                }
            } else {
                Utils.logEvent(fragment, "DASH_ITEM_RENEW_CLICK")
                fragment.navigateToSetup(app, false)
            }
        }
    }
}
