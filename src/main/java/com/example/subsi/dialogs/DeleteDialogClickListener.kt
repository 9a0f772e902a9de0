/*
 * Sends a yes or no answer from DeleteDialog's buttons to its onResult, calling it before
 * dismissing the dialog.
 */
package com.example.subsi.dialogs

import android.app.Dialog
import android.view.View

// mode 0: cancel, any other mode: confirm delete
class DeleteDialogClickListener(val owner: DeleteDialog, val dialog: Dialog, val mode: Int) :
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
