/*
 * Shows a full-screen, non-cancelable-by-outside-touch dialog for replacing the app's currency
 * with a new one at an entered value. It loads the currency list and saved position from
 * preferences and shows the saved currency as the current one. It then wires listeners that share
 * this instance: currency pickers, a swap button, a value watcher, a web lookup, cancel and
 * update. refreshSubmitState recomputes isValid and the update button tint from the entered value
 * and selectedPosition.
 */
package com.example.subsi.dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.example.subsi.extensions.getPreferences
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import app.dashboard.list.UpdateClickListener
import prefs.AppPrefs

class ChangeCurrencyDialog(
    activity: FragmentActivity,
    val onCurrencyChanged: (Boolean, Float) -> Unit
) {
    val activity: Activity = activity
    /**
     * Set while the currency list is loaded below.
     */
    var currencySettings: AppPrefs? = null
    /**
     * -1 means no currency has been chosen. refreshSubmitState treats the form as valid only when
     * this is 0 or more.
     */
    var selectedPosition: Int = -1
    var selectedCurrencyType: TextView
    var newCurrencyType: TextView
    var newCurrencyValue: EditText
    var enterValueLabel: TextView
    var findValueLabel: TextView
    var updateLayout: LinearLayout
    /**
     * Read by the update path. It is only recomputed by refreshSubmitState.
     */
    var isValid = false

    init {
        val dialogView: View = activity.layoutInflater.inflate(
            R.layout.change_currency_prompt_layout,
            null
        )

        // also stores the preferences object in currencySettings before getCurrencies is called on
        // it.
        val list = activity.getPreferences().also { currencySettings = it }.getCurrencies()
        val position = currencySettings?.getCurrencyPosition()

        val builder = Dialog(activity)
        builder.setContentView(dialogView)
        builder.window?.setBackgroundDrawable(ColorDrawable(activity.getColor(R.color.prompt_bg_color)))
        builder.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        builder.window?.setGravity(Gravity.CENTER)
        builder.setCanceledOnTouchOutside(false)

        val selectedCurrencyLabel = dialogView.findViewById<TextView>(R.id.tv_selected_currency)
        selectedCurrencyType = dialogView.findViewById(R.id.tv_selected_currency_type)
        val selectedCurrencyValue = dialogView.findViewById<TextView>(R.id.tv_selected_currency_value)
        val swapCurrencyLayout = dialogView.findViewById<RelativeLayout>(R.id.rl_swap)
        val swapCurrencyIcon = dialogView.findViewById<ImageView>(R.id.iv_swap)
        val newCurrencyLabel = dialogView.findViewById<TextView>(R.id.tv_new_currency)
        newCurrencyType = dialogView.findViewById(R.id.tv_new_currency_type)
        newCurrencyValue = dialogView.findViewById(R.id.et_new_currency_value)
        enterValueLabel = dialogView.findViewById(R.id.tv_enter_currency_value)
        findValueLabel = dialogView.findViewById(R.id.tv_find_value)
        val selectedCurrencyArrow = dialogView.findViewById<ImageView>(R.id.iv_selected_currency_arrow)
        val newCurrencyArrow = dialogView.findViewById<ImageView>(R.id.iv_new_currency_arrow)
        val cancelButton = dialogView.findViewById<TextView>(R.id.tv_cancel)
        updateLayout = dialogView.findViewById(R.id.ll_update_layout)

        // The saved position must not be null, or !! throws. A negative position leaves the
        // current-currency text as the layout set it.
        if (position!! >= 0) selectedCurrencyType.text = list[position]?.name

        newCurrencyValue.addTextChangedListener(NewValueWatcher(this))

        // The new-currency arrow is passed as fromArrow, so the swap toggles which side's picker
        // is active.
        swapCurrencyLayout.setOnClickListener(SwapCurrencyListener(selectedCurrencyLabel, newCurrencyLabel, this, newCurrencyArrow, selectedCurrencyArrow))

        // Mode 0 picks the new currency and mode 1 the current one. Each opens only while its
        // arrow is visible.
        newCurrencyType.setOnClickListener(CurrencySelectListener(newCurrencyArrow, list, this, 0))

        selectedCurrencyType.setOnClickListener(CurrencySelectListener(selectedCurrencyArrow, list, this,1))

        findValueLabel.setOnClickListener(ActionClickListener(this,0))

        cancelButton.setOnClickListener(MultiActionClickListener(1, this, builder))

        // UpdateClickListener is given this dialog, the new-currency arrow and the Dialog so it
        // can close it.
        updateLayout.setOnClickListener(UpdateClickListener(this, newCurrencyArrow, builder, 1))

        builder.create()
        builder.show()
    }

    companion object {
        @JvmStatic
        fun refreshSubmitState(m: ChangeCurrencyDialog) {
            if (m.newCurrencyValue.text.isNotEmpty() && (m.newCurrencyValue.text.toString()
                    .toFloatOrNull() ?: 0f) > 0 && m.selectedPosition >= 0
            ) {
                m.isValid = true
                m.updateLayout.backgroundTintList = ContextCompat.getColorStateList(m.activity, R.color.splash_btn_color)
            } else {
                m.isValid = false
                m.updateLayout.backgroundTintList = ContextCompat.getColorStateList(m.activity, R.color.grey_color)
            }
        }
    }
}
