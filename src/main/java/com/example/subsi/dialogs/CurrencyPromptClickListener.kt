/*
 * Handles the two buttons of CurrencyPromptDialog. Each click logs an analytics event through
 * AdDisplayCallback before acting, so the event is recorded even when the dialog stays open.
 */
package com.example.subsi.dialogs

import android.app.Dialog
import android.view.View
import utils.AdDisplayCallback

// mode 0: skip button, any other mode: set-currency button
class CurrencyPromptClickListener(val owner: CurrencyPromptDialog, val dialog: Dialog, val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val activity = owner.activity
                AdDisplayCallback.logEvent(activity, "DASH_SET_CURRENCY_PROMPT_SKIP")
                dialog.dismiss()
            }
            else -> {
                val activity = owner.activity
                AdDisplayCallback.logEvent(activity, "DASH_SET_CURRENCY_PROMPT_SET")
                // If no currency has been picked yet (selectedIndex is still negative, such as the
                // default -1), the tap is logged but nothing else happens and the dialog stays
                // open.
                if (owner.selectedIndex >= 0) {
                    // The value passed is the id of the chosen CurrencyItem, because
                    // CurrencyPromptDialog stores it.id there.
                    owner.onCurrencySelected(owner.selectedIndex)
                    dialog.dismiss()
                }
            }
        }
    }

}
