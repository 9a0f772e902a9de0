/*
 * Shows a full-screen dialog with one radio button for each CurrencyItem, checking the one whose
 * id equals selectedId. A tap on a row goes to RadioItemClickListener, which reads items and
 * dialog from this object, reports the item and closes the dialog.
 */
package com.example.subsi.dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import model.CurrencyItem
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R

class RadioListDialog(
    val activity: Activity,
    val items: ArrayList<CurrencyItem>,
    val selectedId: Int,
    val onSelected: (CurrencyItem) -> Unit
) {
    /**
     * This is set in init, and the listeners reach it through owner.dialog to dismiss it.
     */
    var dialog: Dialog? = null

    init {
        val layout = activity.layoutInflater.inflate(R.layout.radio_group_layout, null)
        dialog = Dialog(activity)
        dialog?.setContentView(layout)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(activity.getColor(R.color.prompt_bg_color)))
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setGravity(Gravity.CENTER)
        val scrollView = layout.findViewById<ScrollView>(R.id.dialog_radio_holder)
        val radioGroup = layout.findViewById<RadioGroup>(R.id.dialog_radio_group)
        // An empty list gives a dialog with no rows and no way to pick, so it can only be
        // cancelled.
        for (i in 0 until items.size) {
            val item = items[i]

            // Each row is inflated with a null parent, so its own root layout params are lost.
            // This is why explicit MATCH_PARENT/WRAP_CONTENT params are given when it is added to
            // the group.
            val view = activity.layoutInflater.inflate(R.layout.radio_button, null) as RelativeLayout
            val radioButton = view.findViewById<RadioButton>(R.id.dialog_radio_button)
            radioButton.text = item.name
            // The match is by id, not by position. For example, selectedId 7 checks whichever row
            // holds the item with id 7, and a value such as -1 checks none unless an item has that
            // id.
            radioButton.isChecked = item.id == selectedId
            // the button id is the item's position in the list
            radioButton.id = i

            // The listener keeps the position i and looks up items[i] when clicked.
            radioButton.setOnClickListener(RadioItemClickListener(this, i))
            radioGroup.addView(
                view,
                RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            )
        }
        dialog?.create()
        dialog?.show()
    }

}
