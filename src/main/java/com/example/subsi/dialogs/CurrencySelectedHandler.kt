/*
 * Applies a currency pick to ChangeCurrencyDialog. isSource chooses which code field is updated;
 * then the prompt label is rebuilt from both fields, both labels are shown and the submit state is
 * refreshed.
 */
package com.example.subsi.dialogs

import android.view.View
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import currency.CurrencyItem

class CurrencySelectedHandler(private val dialog: ChangeCurrencyDialog, private val isSource: Boolean) : Function1<CurrencyItem, Unit> {
    override fun invoke(item: CurrencyItem) {
        dialog.selectedPosition = item.id
        if(isSource) {
            dialog.newCurrencyType.text = item.code
        } else {
            dialog.selectedCurrencyType.text = item.code
        }
        // Both codes are read back from the text views, so a pick on one side keeps the other
        // side's earlier code in the label.
        dialog.enterValueLabel.text = dialog.activity.getString(R.string.enter_new_currency_value) + " (" + dialog.newCurrencyType.text + ") " + dialog
            .activity.getString(R.string.into_selected_currency) + " (" + dialog.selectedCurrencyType.text + ") " + dialog
            .activity.getString(R.string.value)
        dialog.enterValueLabel.visibility = View.VISIBLE
        dialog.findValueLabel.visibility = View.VISIBLE
        ChangeCurrencyDialog.refreshSubmitState(dialog)
    }
}
