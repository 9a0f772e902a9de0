/*
 * Sends the user's answer from LimitExceedDialog to its onResult, calling it first and then
 * dismissing the dialog.
 */
package com.example.subsi.dialogs

import android.app.Dialog
import android.view.View

// mode 0: continue, any other mode: purchase
class LimitExceedClickListener(val owner: LimitExceedDialog, val dialog: Dialog, val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) = when (mode) {
        0 -> {
            owner.onResult(false)
            dialog.dismiss()
        }
        else -> {
            owner.onResult(true)
            dialog.dismiss()
        }
    }

}
