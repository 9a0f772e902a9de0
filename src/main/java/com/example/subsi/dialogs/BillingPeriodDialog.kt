/*
 * Shows a full-screen dialog for choosing a billing period from five radio options: monthly, 3, 6
 * or 12 months, or custom. The constructor builds the views, picks the radio button that matches
 * selectedPeriod and fills the dates. It then attaches listener objects that call back into this
 * instance. Switching options runs onPeriodChanged, which updates selectedMonths, the start and
 * end dates, the arrow visibility, the text colours, the message and the OK tint. The date text
 * views open showDatePicker, which seeds a DatePickerDialog from the text currently shown.
 */
package com.example.subsi.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import utils.AdDisplayCallback
import java.util.Calendar
import kotlin.reflect.KFunction

/**
 * initialStartDate and initialEndDate are shown unchanged only when the custom option is restored.
 * onPeriodSelected is held for the listeners that take this dialog.
 */
class BillingPeriodDialog(activity: FragmentActivity, val initialStartDate: String, val initialEndDate: String, val selectedPeriod: String, val onPeriodSelected: KFunction<Unit>) {
    val activity: Activity = activity
    var startDate: String? = null
    var endDate: String? = null
    /**
     * Holds 1, 3, 6 or 12 for the fixed options and -1 for custom.
     */
    var selectedMonths = 0
    /**
     * The id of the radio button currently chosen, kept in step by onPeriodChanged.
     */
    var checkedId = 0
    var startDateTextView: TextView?
    var endDateTextView: TextView?
    var startDateArrow: ImageView?
    var endDateArrow: ImageView?
    var initialMessageTextView: TextView?
    var cancelButton: TextView?
    var okButton: LinearLayout?
    var radioGroup: RadioGroup?
    // The names the date listener and the OK button read.
    val startDateView get() = startDateTextView
    val endDateView get() = endDateTextView
    val startArrow get() = startDateArrow
    val endArrow get() = endDateArrow
    val periodValue get() = selectedMonths

    init {
        val dialogView: View = activity.layoutInflater.inflate(R.layout.dialog_radio_group, null)
        val dialogBuilder = Dialog(activity)
        dialogBuilder.setContentView(dialogView)
        dialogBuilder.window?.setBackgroundDrawable(ColorDrawable(activity.getColor(R.color.prompt_bg_color)))
        dialogBuilder.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogBuilder.window?.setGravity(Gravity.CENTER)

        startDateTextView = dialogView.findViewById(R.id.tv_start_date)
        endDateTextView = dialogView.findViewById(R.id.tv_end_date)
        startDateArrow = dialogView.findViewById(R.id.iv_start_date_arrow)
        endDateArrow = dialogView.findViewById(R.id.iv_end_date_arrow)
        initialMessageTextView = dialogView.findViewById(R.id.tv_message)
        cancelButton = dialogView.findViewById(R.id.tv_cancel)
        okButton = dialogView.findViewById(R.id.ll_ok)
        radioGroup = dialogView.findViewById(R.id.dialog_radio_group)

        // An unrecognised selectedPeriod falls back to the monthly button.
        checkedId = when (selectedPeriod) {
            activity.getString(R.string.monthly) -> R.id.radioButton1
            activity.getString(R.string._3_months) -> R.id.radioButton2
            activity.getString(R.string._6_months) -> R.id.radioButton3
            activity.getString(R.string._12_months) -> R.id.radioButton4
            activity.getString(R.string.custom) -> R.id.radioButton5
            else -> R.id.radioButton1
        }
        Log.d("BillingPeriodRadioDialog", " A13 : 2321>>${checkedId}")

        // The state is filled before the button is checked and before the change listener is
        // attached at the next step, so this initial check does not fire the listener.
        onPeriodChanged(checkedId)
        radioGroup?.findViewById<RadioButton>(checkedId)?.isChecked = true
        updateArrowVisibility(checkedId)

        // From here on, user selections go through DialogRadioCheckedListener, which receives this
        // dialog.
        radioGroup?.setOnCheckedChangeListener(DialogRadioCheckedListener(this))

        cancelButton?.setOnClickListener(DismissDialogClickListener(dialogBuilder, 0))

        okButton?.setOnClickListener(MultiActionClickListener(0, this, dialogBuilder))

        startDateTextView?.setOnClickListener(CustomRadioClickListener(this, 0))
        // Mode 0 targets the start date and mode 1 the end date.
        endDateTextView?.setOnClickListener(CustomRadioClickListener(this, 1))

        dialogBuilder.create()
        dialogBuilder.show()
    }

    fun updateArrowVisibility(id: Int) {
        // The arrows show only for the custom option, where dates are picked by hand.
        val visibleIcon = if (id == R.id.radioButton5) View.VISIBLE else View.GONE
        startDateArrow?.visibility = visibleIcon
        endDateArrow?.visibility = visibleIcon
    }

    fun onPeriodChanged(id: Int) {
        checkedId = id
        // radioButton5 is the custom option.
        if (id == R.id.radioButton5) {
            selectedMonths = -1

            // Saved dates are restored only if the dialog was opened on custom. Otherwise both
            // fields show the enter-date placeholder in the inactive colour until the user picks
            // dates.
            if (selectedPeriod == activity.getString(R.string.custom))
                setDates(true)
            else {
                startDateTextView?.text = activity.getString(R.string.enter_date)
                endDateTextView?.text = activity.getString(R.string.enter_date)
                updateTextColor(false)
            }

            initialMessageTextView?.text = activity.getString(R.string.billing_period_dialog_mssg2)
            initialMessageTextView?.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.red, activity.theme))
        } else {
            // An unknown id keeps the previous month count. For example, radioButton3 gives 6, so
            // the start is today and the end is addMonths(6, today).
            selectedMonths = when (id) {
                R.id.radioButton1 -> 1
                R.id.radioButton2 -> 3
                R.id.radioButton3 -> 6
                R.id.radioButton4 -> 12
                else -> selectedMonths
            }
            setDates(false)
            updateTextColor(true)

            initialMessageTextView?.text = activity.getString(R.string.billing_period_dialog_mssg1)
            initialMessageTextView?.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.black, activity.theme))
        }

        // This runs last so it reads the date texts just written above.
        updateOkButton()
    }

    fun setDates(isCustom: Boolean) {
        // Custom dates are shown exactly as passed in. Computed dates are stored in the
        // getDateFormat form, but displayed through toDisplayDate.
        if (isCustom) {
            startDate = initialStartDate
            endDate = initialEndDate
            startDateTextView?.text = startDate
            endDateTextView?.text = endDate
        } else {
            startDate = AdDisplayCallback.getDateFormat().format(Calendar.getInstance().timeInMillis).toString()
            endDate = AdDisplayCallback.addMonths(selectedMonths, startDate!!).toString()
            startDateTextView?.text = AdDisplayCallback.toDisplayDate(startDate!!)
            endDateTextView?.text = AdDisplayCallback.toDisplayDate(endDate!!)
        }
        // This runs after both branches, so the dates always end up in the active colour.
        updateTextColor(true)
    }

    fun updateTextColor(isActive: Boolean) {
        if (isActive) {
            startDateTextView?.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.black, activity.theme))
            endDateTextView?.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.black, activity.theme))
            startDateArrow?.setColorFilter(ResourcesCompat.getColor(activity.resources, R.color.black, activity.theme))
            endDateArrow?.setColorFilter(ResourcesCompat.getColor(activity.resources, R.color.black, activity.theme))
        } else {
            startDateTextView?.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.splash_btn_color, activity.theme))
            endDateTextView?.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.splash_btn_color, activity.theme))
            startDateArrow?.setColorFilter(ResourcesCompat.getColor(activity.resources, R.color.splash_btn_color, activity.theme))
            endDateArrow?.setColorFilter(ResourcesCompat.getColor(activity.resources, R.color.splash_btn_color, activity.theme))
        }
    }

    fun updateOkButton() {
        // A date counts as set when its text is not the enter-date placeholder. Only the tint
        // changes here; the button stays clickable.
        val isStartDateValid = startDateTextView?.text != null && startDateTextView?.text != activity.getString(R.string.enter_date)
        val isEndDateValid = endDateTextView?.text != null && endDateTextView?.text != activity.getString(R.string.enter_date)
        okButton?.backgroundTintList = if (isStartDateValid && isEndDateValid)
            ContextCompat.getColorStateList(activity, R.color.splash_btn_color)
        else ContextCompat.getColorStateList(activity, R.color.grey_color)
    }

    /**
     * setOnDateSetListener on DatePickerDialog exists only from API 24, and the annotation
     * silences the lint warning about that.
     */
    @SuppressLint("NewApi")
    fun showDatePicker(isStartDate: Boolean) {
        // The shown text of the chosen field is used if it is set, otherwise today's date in
        // display form. Either way it is split on spaces.
        val initialDate =
            if (isStartDate && startDateTextView?.text != null && startDateTextView?.text != activity.getString(R.string.enter_date))
                startDateTextView?.text?.split(" ")
            else if (!isStartDate && endDateTextView?.text != null && endDateTextView?.text != activity.getString(R.string.enter_date))
                endDateTextView?.text?.split(" ")
            else AdDisplayCallback.toDisplayDate(
                AdDisplayCallback.getDateFormat().format(Calendar.getInstance().timeInMillis).toString()
            ).split(" ")
        // The text must have at least three space-separated tokens: a day number, a month name and
        // a year number. Fewer tokens throw IndexOutOfBoundsException, and a non-numeric day or
        // year throws NumberFormatException.
        val date = initialDate?.get(2) ?: ""
        val year = Integer.parseInt(date)
        val date1 = initialDate?.get(1) ?: ""
        // The result is passed as DatePickerDialog's month argument, which is zero-based.
        val month = AdDisplayCallback.getMonthIndex(date1)
        val date2 = initialDate?.get(0) ?: ""
        val day = Integer.parseInt(date2)
        // The dialog is built with no listener and one is set afterwards. isStartDate tells the
        // listener which field to update.
        val datePicker = DatePickerDialog(activity, null, year, month, day)
        datePicker.setOnDateSetListener(DatePickerDateSetListener(this, isStartDate))
        datePicker.show()
    }
}
