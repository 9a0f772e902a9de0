/*
 * Shows a full-screen list of payment methods. The option whose label text equals the passed
 * selectedMethod is coloured with splash_btn_color. A tap on any option sends that option's label
 * to onSelected through PaymentMethodClickListener and closes the dialog. Both the highlight and
 * the result use the labels' displayed text, so the stored method strings must equal those labels
 * exactly.
 */
package com.example.subsi.dialogs

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R

class PaymentMethodDialog(activity: FragmentActivity, selectedMethod: String, val onSelected: (String) -> Unit) {
    /**
     * Keeps the method passed in, and is compared with the option labels below.
     */
    var selectedMethod = ""

    init {
        val layout = activity.layoutInflater.inflate(R.layout.payment_method_prompt_layout, null)
        // The parameter shadows the property, so this. is needed for the assignment.
        this.selectedMethod = selectedMethod
        val dialog = Dialog(activity)
        dialog.setContentView(layout)
        dialog.window?.setBackgroundDrawable(ColorDrawable(activity.getColor(R.color.prompt_bg_color)))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // Unlike the other prompts here, this one does not call setCanceledOnTouchOutside, so the
        // dialog's default setting applies.
        dialog.window?.setGravity(Gravity.CENTER)


        val tvNone = layout.findViewById<TextView>(R.id.tv_none)
        val tvDebit = layout.findViewById<TextView>(R.id.tv_debit)
        val tvCredit = layout.findViewById<TextView>(R.id.tv_credit)
        val tvOnlineBanking = layout.findViewById<TextView>(R.id.tv_online_banking)
        val tvUpi = layout.findViewById<TextView>(R.id.tv_upi)

        // highlight the currently selected method
        if (this.selectedMethod == tvNone.text.toString()) {
            // The match is an exact, case-sensitive comparison with the inflated label text. A
            // value that differs only in case or wording highlights nothing. This happens when a
            // method is saved under one locale's label and then shown in another.
            tvNone.setTextColor(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.splash_btn_color,
                    activity.theme
                )
            )
        } else if (this.selectedMethod == tvUpi.text.toString()) {
            // The checks stop at the first match, so if two labels had the same text, only the
            // earlier one in this chain would be coloured.
            tvUpi.setTextColor(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.splash_btn_color,
                    activity.theme
                )
            )
        } else if (this.selectedMethod == tvDebit.text.toString()) {
            tvDebit.setTextColor(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.splash_btn_color,
                    activity.theme
                )
            )
        } else if (this.selectedMethod == tvCredit.text.toString()) {
            tvCredit.setTextColor(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.splash_btn_color,
                    activity.theme
                )
            )
        } else if (this.selectedMethod == tvOnlineBanking.text.toString()) {
            tvOnlineBanking.setTextColor(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.splash_btn_color,
                    activity.theme
                )
            )
        }

        // The mode numbers 0 to 4 do not change behaviour; each listener's result comes from the
        // TextView passed with it.
        tvNone.setOnClickListener(PaymentMethodClickListener(this, tvNone, dialog, 0))
        tvDebit.setOnClickListener(PaymentMethodClickListener(this, tvDebit, dialog, 1))
        tvCredit.setOnClickListener(PaymentMethodClickListener(this, tvCredit, dialog, 2))
        tvOnlineBanking.setOnClickListener(
            PaymentMethodClickListener(
                this,
                tvOnlineBanking,
                dialog,
                3
            )
        )
        tvUpi.setOnClickListener(PaymentMethodClickListener(this, tvUpi, dialog, 4))

        // Dialog.show would create the dialog on its own; calling create first does the same setup
        // earlier.
        dialog.create()
        dialog.show()
    }

}
