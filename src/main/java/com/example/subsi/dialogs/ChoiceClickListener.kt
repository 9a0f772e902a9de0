/*
 * Reports the tapped option's text to the owning NotificationPromptDialog through its onSelected,
 * then closes that dialog.
 */
package com.example.subsi.dialogs

import android.app.Dialog
import android.view.View
import android.widget.TextView

class ChoiceClickListener(
    val owner: NotificationPromptDialog, val textView: TextView, val dialog: Dialog,
    val mode: Int
) : View.OnClickListener {
    /**
     * Every mode takes the same path, including values not listed. The text is read when the click
     * happens, not when the listener is built, so later label changes are picked up.
     */
    override fun onClick(v: View?) = when (mode) {
        0 -> {
            owner.onSelected(textView.text.toString())
            dialog.dismiss()
        }

        1 -> {
            owner.onSelected(textView.text.toString())
            dialog.dismiss()
        }

        2 -> {
            owner.onSelected(textView.text.toString())
            dialog.dismiss()
        }

        3 -> {
            owner.onSelected(textView.text.toString())
            dialog.dismiss()
        }

        else -> {
            owner.onSelected(textView.text.toString())
            dialog.dismiss()
        }
    }

}
