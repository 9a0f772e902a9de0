/*
 * Sends a dialog button click to the callback: kind 0 calls onShow and any other kind calls
 * onDismiss, whichever button was pressed.
 */
package com.example.subsi.ui.activities

import android.content.DialogInterface

class DialogButtonListener(
    val listener: BaseActivity.DialogCallback,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> listener.onShow(dialog)
            else -> listener.onDismiss(dialog)
        }
    }
}
