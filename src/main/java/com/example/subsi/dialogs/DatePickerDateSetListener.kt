/*
 * Writes a picked date back to whichever screen opened the picker. The public constructors fix
 * action to 0 for BillingPeriodDialog or 1 for SetUpSubscriptionFragment, so onDateSet casts
 * target to the matching type. isStart chooses between the start or next date and the end or
 * current date. The dialog path updates its date fields, recolours that row to black and rechecks
 * the OK button; the fragment path stores the date and rewrites the billing-period label.
 */
package com.example.subsi.dialogs

import android.app.DatePickerDialog
import android.util.Log
import android.widget.DatePicker
import androidx.core.content.res.ResourcesCompat
import com.example.subsi.ui.fragments.SetUpSubscriptionFragment
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import util.AdDisplayCallback

class DatePickerDateSetListener private constructor(private val action: Int, private val target: Any, private val isStart: Boolean) : DatePickerDialog.OnDateSetListener {
    constructor(dialog: BillingPeriodDialog, isStart: Boolean) : this(0, dialog, isStart)

    constructor(isStart: Boolean, fragment: SetUpSubscriptionFragment) : this(1, fragment, isStart)

    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, day: Int) {
        when(action) {
            0 -> {
                val dialog = target as BillingPeriodDialog

               // DatePicker months are zero-based, so a March pick arrives as 2 and is formatted
               // as 3.
               val date = AdDisplayCallback.formatDate(year, month+1, day)
               if(isStart) {
                   dialog.startDate = date
                   dialog.startDateView?.text = AdDisplayCallback.formatDisplayDate(date)
                   dialog.startDateView?.setTextColor(
                       ResourcesCompat.getColor(
                           dialog.activity.resources,
                           R.color.black,
                           dialog.activity.theme
                       )
                   )
                   dialog.startArrow?.setColorFilter(
                       ResourcesCompat.getColor(
                           dialog.activity.resources,
                           R.color.black,
                           dialog.activity.theme
                       )
                   )
               } else {
                   dialog.endDate = date
                   dialog.endDateView?.text = AdDisplayCallback.formatDisplayDate(date)
                   // Setting an end date also checks the radio group's fifth child; the !! throws
                   // if the group has fewer than five children.
                   dialog.radioGroup?.check(dialog.radioGroup!!.getChildAt(4)?.id!!)
                   dialog.endDateView?.setTextColor(
                       ResourcesCompat.getColor(
                           dialog.activity.resources,
                           R.color.black,
                           dialog.activity.theme
                       )
                   )
                   dialog.endArrow?.setColorFilter(
                       ResourcesCompat.getColor(
                           dialog.activity.resources,
                           R.color.black,
                           dialog.activity.theme
                       )
                   )
               }
                // Runs after both start and end picks, so the OK button reflects the latest pair
                // of dates.
                dialog.updateOkButton()
            }

            else -> {
                val fragment = target as SetUpSubscriptionFragment
                val date = AdDisplayCallback.formatDate(year, month+1, day)
                // -1 marks custom. The end-date branch leaves it at -1 and also stores -1 in the
                // fragment, so the label below reads custom.
                var period = -1
                if(isStart) {
                    fragment.setNextPaymentDate(date)
                    // Read after setNextPaymentDate, so the label uses the period the fragment
                    // holds once the new date is applied. For example, 3 gives "3 " plus the
                    // months string and 1 gives the monthly string.
                    period = fragment.billingPeriod
                } else {
                    fragment.currentPaymentDate = date
                    Log.e("SetUpSubscriptionFragment","setPaymentDates A13 : 11>>${fragment.currentPaymentDate}")
                    fragment.binding?.tvPaymentDate?.text = AdDisplayCallback.formatDisplayDate(fragment.currentPaymentDate)
                    fragment.updateSaveButtonAlpha()
                    fragment.billingPeriod = -1
                }

                // Stays null when the fragment is no longer attached to an activity
                fragment.binding?.tvBillingPeriod?.text = fragment.activity?.let { activity ->
                    when(period) {
                        -1 -> { activity.getString(com.m24apps.subscriptionmanager.expensemanager.autorenewal.R.string.custom) }
                        1 -> { activity.getString(com.m24apps.subscriptionmanager.expensemanager.autorenewal.R.string.monthly) }
                        else -> { "" +period + " " + activity.getString(com.m24apps.subscriptionmanager.expensemanager.autorenewal.R.string.months) }
                    }
                }
            }
        }
    }
}
