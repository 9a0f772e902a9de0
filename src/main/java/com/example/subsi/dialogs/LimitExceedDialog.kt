/*
 * Shows a full-screen prompt about a usage limit, in one of two forms. When exceeded is true, it
 * gives a fixed message and a close cross, with no continue option. Otherwise it gives a warning
 * formatted with a number and offers continue. Continue and purchase report false and true to
 * onResult through LimitExceedClickListener.
 */
package com.example.subsi.dialogs

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import engine.app.server.v2.Slave

class LimitExceedDialog(activity: FragmentActivity, exceeded: Boolean,val onResult: (Boolean) -> Unit) {
    init {
        val layout = activity.layoutInflater.inflate(R.layout.limit_exceed_prompt_layout, null)
        val dialog = Dialog(activity)
        dialog.setContentView(layout)
        dialog.window?.setBackgroundDrawable(ColorDrawable(activity.getColor(R.color.prompt_bg_color)))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(false)

        val tvMessage = layout.findViewById<TextView>(R.id.tv_message)
        val tvContinue = layout.findViewById<TextView>(R.id.tv_continue)
        val ivCross = layout.findViewById<ImageView>(R.id.iv_cross_icon)
        val llPurchaseLayout = layout.findViewById<LinearLayout>(R.id.ll_purchase_layout)

        // With the limit exceeded, the user can only buy or close; continue is hidden so it cannot
        // report false.
        if (exceeded) {
            tvMessage.text = activity.getString(R.string.limit_exceed_message)
            tvContinue.visibility = View.GONE
            ivCross.visibility = View.VISIBLE
        } else {
            // Slave.ETC_2 is converted to Int and placed into the warning text.
            tvMessage.text = activity.getString(
                R.string.limit_exceed_warning_message,
                Slave.ETC_2.toInt()
            )
            tvContinue.visibility = View.VISIBLE
            ivCross.visibility = View.GONE
        }

        // Mode 0 reports false and mode 1 reports true.
        tvContinue.setOnClickListener(LimitExceedClickListener(this, dialog, 0))
        llPurchaseLayout.setOnClickListener(LimitExceedClickListener(this, dialog, 1))
        // The cross closes the dialog without calling onResult, so the owner gets no answer on
        // that path.
        ivCross.setOnClickListener {
            dialog.dismiss()
        }
        // Dialog.show creates the dialog if needed, so no separate create call is required here.
        dialog.show()
    }

}
