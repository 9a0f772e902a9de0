/*
 * Shows a full-screen dialog of reminder timing labels, highlights the label whose text equals the
 * frequency passed in, and reports the tapped label through onSelected. All of the work happens in
 * the constructor: it inflates the layout, sizes the window, tints the current choice, attaches
 * the listeners, then shows the dialog. The choice travels as the label's displayed text, not as
 * an index or key.
 */
package com.example.subsi.dialogs

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R

class NotificationPromptDialog(
    activity: FragmentActivity,
    selectedFrequency: String,
    val onSelected: (String) -> Unit
) {

    /**
     * Holds the chosen label text. It is set from the constructor argument before matching, then
     * replaced by the tapped label's text on each click.
     */
    var selectedFrequency = ""

    init {
        val view = activity.layoutInflater.inflate(R.layout.set_notification_prompt_layout, null)
        this.selectedFrequency = selectedFrequency

        val dialog = Dialog(activity)
        dialog.setContentView(view)
        dialog.window?.setBackgroundDrawable(ColorDrawable(activity.getColor(R.color.prompt_bg_color)))
        // MATCH_PARENT both ways makes the window fill the screen, so the background colour set
        // above shows behind the layout.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.setGravity(Gravity.CENTER)
        val tvNone = view.findViewById<TextView>(R.id.tv_none)
        val tvOneDay = view.findViewById<TextView>(R.id.tv_one_day)
        val tvTwoDay = view.findViewById<TextView>(R.id.tv_two_day)
        val tvOneWeek = view.findViewById<TextView>(R.id.tv_one_week)
        val tvSameDay = view.findViewById<TextView>(R.id.tv_same_day)

        // Matching is by displayed text, so only an exact label string is highlighted; an empty or
        // unknown value tints nothing.
        when (this.selectedFrequency) {
            tvNone.text.toString() -> {
                tvNone.setTextColor(
                    ResourcesCompat.getColor(activity.resources,
                        R.color.splash_btn_color,activity.theme))
            }
            tvSameDay.text.toString() -> {
                tvSameDay.setTextColor(
                    ResourcesCompat.getColor(activity.resources,
                    R.color.splash_btn_color,activity.theme))
            }
            tvOneDay.text.toString() -> {
                tvOneDay.setTextColor(
                    ResourcesCompat.getColor(activity.resources,
                    R.color.splash_btn_color,activity.theme))
            }
            tvTwoDay.text.toString() -> {
                tvTwoDay.setTextColor(
                    ResourcesCompat.getColor(activity.resources,
                    R.color.splash_btn_color,activity.theme))
            }
            tvOneWeek.text.toString() -> {
                tvOneWeek.setTextColor(
                    ResourcesCompat.getColor(activity.resources,
                    R.color.splash_btn_color,activity.theme))
            }
        }


        // Define common click behavior
        fun selectOption(selectedTextView: TextView) {
            // Each listener passes its own label. The callback gets that text before the dialog is
            // dismissed.
            this.selectedFrequency = selectedTextView.text.toString()
            onSelected.invoke(this.selectedFrequency)
            dialog.dismiss()
        }


        // Set click listeners using the helper
        tvNone.setOnClickListener { selectOption(tvNone) }
        tvOneDay.setOnClickListener { selectOption(tvOneDay) }
        tvTwoDay.setOnClickListener { selectOption(tvTwoDay) }
        tvOneWeek.setOnClickListener { selectOption(tvOneWeek) }
        tvSameDay.setOnClickListener { selectOption(tvSameDay) }


        dialog.create()
        dialog.show()
    }
}
