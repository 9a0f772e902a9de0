/*
 * Builds a full-screen prompt asking whether to add a subscription and shows it at once, so
 * constructing the object is enough to display it. Its two tappable views get
 * AddSubscriptionPromptClickListener instances that read activity and callback from this object.
 * The answer therefore arrives through callback as true for add and false for later.
 */
package com.example.subsi.dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R

class AddSubscriptionPromptDialog(
    activity: FragmentActivity,
    val callback: (Boolean) -> Unit
) {
    val activity: Activity = activity

    init {
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.add_subscription_prompt_layout, null)

        val dialog = Dialog(activity)
        dialog.setContentView(dialogView)

        dialog.window?.setBackgroundDrawable(
            ColorDrawable(activity.getColor(R.color.prompt_bg_color))
        )
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.setGravity(Gravity.CENTER)
        // Only outside touches are blocked; the Dialog default still lets the back key cancel, and
        // that path never invokes callback.
        dialog.setCanceledOnTouchOutside(false)

        val tvDoItLater: TextView = dialogView.findViewById(R.id.tv_do_it_later)
        val llAddLayout: LinearLayout = dialogView.findViewById(R.id.ll_add_layout)

        tvDoItLater.setOnClickListener(AddSubscriptionPromptClickListener(this, dialog, 0))
        llAddLayout.setOnClickListener(AddSubscriptionPromptClickListener(this, dialog, 1))
        dialog.create()
        dialog.show()
    }
}
