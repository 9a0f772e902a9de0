/*
 * Opens the start date picker of BillingPeriodDialog (which 0) or its end date picker (any other
 * value), but only while radioButton5 is checked; otherwise taps are ignored.
 */
package com.example.subsi.dialogs

import android.view.View
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R

class CustomRadioClickListener(private val dialog: BillingPeriodDialog, private val which: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (which) {
            0 -> {
                if(dialog.checkedId == R.id.radioButton5)
                    dialog.showDatePicker(true)
            }
            else -> {
                if(dialog.checkedId == R.id.radioButton5)
                    dialog.showDatePicker(false)
            }
        }
    }
}
