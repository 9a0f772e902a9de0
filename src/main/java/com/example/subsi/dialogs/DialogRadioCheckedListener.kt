/*
 * Forwards each radio change in BillingPeriodDialog: it first records the new period, then updates
 * arrow visibility for the same checked id.
 */
package com.example.subsi.dialogs

import android.widget.RadioGroup

class DialogRadioCheckedListener(private val dialog: BillingPeriodDialog) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        dialog.onPeriodChanged(checkedId)
        dialog.updateArrowVisibility(checkedId)
    }
}
