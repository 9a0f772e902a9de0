/*
 * Receives the currency chosen in RadioListDialog, shows its name and stores its id, so the list
 * gets that index preselected the next time it is built.
 */
package com.example.subsi.dialogs

import android.widget.TextView
import currency.CurrencyItem

class CurrencyPickHandler(private val textView: TextView, private val holder: CurrencyPromptDialog) : Function1<CurrencyItem, Unit> {
    override fun invoke(item: CurrencyItem) {
        textView.text = item.name
        holder.selectedIndex = item.id
    }
}
