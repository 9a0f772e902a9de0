/*
 * Shows a full-screen prompt for choosing a default currency. Tapping the currency field opens a
 * RadioListDialog, whose choice is written back into selectedIndex and the field label. The set
 * and skip buttons are handled by CurrencyPromptClickListener, which reads that shared
 * selectedIndex and calls onCurrencySelected only once a choice exists.
 */
package com.example.subsi.dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import model.CurrencyItem
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R

class CurrencyPromptDialog(
    activity: FragmentActivity, showSkip: Boolean, val currencies: ArrayList<CurrencyItem>,
    selectedIndex: Int, val onCurrencySelected: (Int) -> Unit
) {
    val activity: Activity = activity
    /**
     * Holds a CurrencyItem id rather than a list position; -1 means nothing is chosen.
     */
    var selectedIndex = -1

    init {
        val layout = activity.layoutInflater.inflate(R.layout.default_currency_prompt_layout, null)
        // The constructor parameter has the same name as the property, so this. is needed to store
        // it.
        this.selectedIndex = selectedIndex
        val dialog = Dialog(activity)
        dialog.setContentView(layout)
        dialog.window?.setBackgroundDrawable(ColorDrawable(activity.getColor(R.color.prompt_bg_color)))
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(false)

        val tvCurrency = layout.findViewById<TextView>(R.id.tv_currency)
        val tvSkip: TextView = layout.findViewById(R.id.tv_skip)
        val llSetCurrency: LinearLayout = layout.findViewById(R.id.ll_set_currency)

        // showSkip changes only the label; both labels use the mode 0 listener, which logs the
        // skip event and dismisses.
        if (showSkip) {
            tvSkip.text = activity.getString(R.string.skip)
        } else {
            tvSkip.text = activity.getString(R.string.cancel)
        }

        tvCurrency.setOnClickListener {
            // The current id is passed so the matching radio button starts checked, and the lambda
            // keeps this prompt's field and state in step with each new pick.
            RadioListDialog(activity, currencies, this.selectedIndex) {
                tvCurrency.text = it.name
                this.selectedIndex = it.id
            }
        }
        tvSkip.setOnClickListener(CurrencyPromptClickListener(this, dialog, 0))
        llSetCurrency.setOnClickListener(CurrencyPromptClickListener(this, dialog, 1))

        dialog.create()
        dialog.show()
    }

}
