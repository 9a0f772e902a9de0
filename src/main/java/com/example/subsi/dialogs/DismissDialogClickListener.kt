/*
 * Closes the given dialog on click; which does not change the outcome, since every value dismisses
 * it.
 */
package com.example.subsi.dialogs

import android.app.Dialog
import android.view.View

class DismissDialogClickListener(private val dialog: Dialog, private val which: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (which) {
            0 -> { dialog.dismiss() }
            else -> { dialog.dismiss() }
        }
    }
}
