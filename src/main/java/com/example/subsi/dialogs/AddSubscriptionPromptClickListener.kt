/*
 * Handles both tappable views of the add-subscription prompt. The which code picks the branch, and
 * each branch logs its own event, reports the user's answer through the prompt's callback, and
 * then closes the dialog.
 */
package com.example.subsi.dialogs

import android.app.Dialog
import android.view.View
import util.AdDisplayCallback

class AddSubscriptionPromptClickListener(private val prompt: AddSubscriptionPromptDialog, private val dialog: Dialog, private val which: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (which) {
            0 -> {
                AdDisplayCallback.logEvent(prompt.activity, "DASH_ADD_SUBSCRIPTION_PROMPT_DO_IT_LATER")
                prompt.callback.invoke(false)
                dialog.dismiss()
            }
            else -> {
                AdDisplayCallback.logEvent(prompt.activity, "DASH_ADD_SUBSCRIPTION_PROMPT_ADD")
                prompt.callback.invoke(true)
                dialog.dismiss()
            }
        }
    }
}
