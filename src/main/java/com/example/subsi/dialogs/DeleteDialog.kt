/*
 * Asks the user to confirm a delete and reports the answer as a Boolean to onResult through
 * DeleteDialogClickListener, which passes false for the cancel label and true for the delete row.
 */
package com.example.subsi.dialogs

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R

class DeleteDialog(activity: FragmentActivity, val onResult: (Boolean) -> Unit) {
    init {
        val layout = activity.layoutInflater.inflate(R.layout.delete_dialog_layout, null)
        val dialog = Dialog(activity)
        dialog.setContentView(layout)
        dialog.window?.setBackgroundDrawable(ColorDrawable(activity.getColor(R.color.prompt_bg_color)))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        // Touches outside are ignored, but the dialog can still be cancelled with back, which
        // closes it without calling onResult.
        dialog.setCanceledOnTouchOutside(false)
        val tvCancel = layout.findViewById<TextView>(R.id.tv_cancel)
        val llDeleteLayout = layout.findViewById<LinearLayout>(R.id.ll_delete_layout)
        // Mode 0 sends false and mode 1 sends true, so these numbers must match the listener's
        // when branches.
        tvCancel.setOnClickListener(DeleteDialogClickListener(this, dialog, 0))
        llDeleteLayout.setOnClickListener(DeleteDialogClickListener(this, dialog, 1))
        dialog.create()
        dialog.show()

    }
}
