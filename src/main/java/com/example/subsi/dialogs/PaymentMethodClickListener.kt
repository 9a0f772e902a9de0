/*
 * Sends the tapped payment method label to PaymentMethodDialog's onSelected and then closes the
 * dialog.
 */
package com.example.subsi.dialogs

import android.app.Dialog
import android.view.View
import android.widget.TextView

class PaymentMethodClickListener(
    val owner: PaymentMethodDialog, val textView: TextView, val dialog: Dialog,
    val mode: Int
) : View.OnClickListener {
    /**
     * Every mode, known or not, runs the same code, so the chosen method depends only on the
     * TextView given to the listener. Its text is read when the click happens.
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
