/*
 * Opens a RadioListDialog of the currencies when one of the two currency fields in
 * ChangeCurrencyDialog is tapped. The mode decides whether the choice is handled as the new or the
 * current currency.
 */
package com.example.subsi.dialogs

import android.view.View
import android.widget.ImageView
import models.CurrencyItem

class CurrencySelectListener(val arrowView: ImageView, val currencies: ArrayList<CurrencyItem>?, val owner: ChangeCurrencyDialog, val mode: Int): View.OnClickListener {
    override fun onClick(view: View) {
        // mode 0 picks the new currency, any other mode the selected one
        if (mode == 0) {
            // Nothing happens while this side's arrow is hidden or the list is null. The swap
            // button decides which side has a visible arrow.
            if (arrowView.visibility == View.VISIBLE && currencies != null) RadioListDialog(owner.activity, currencies, -1, CurrencySelectedHandler(owner,true))
        } else {
            if (arrowView.visibility == View.VISIBLE && currencies != null) RadioListDialog(owner.activity, currencies, -1, CurrencySelectedHandler(owner,false))
        }
    }
}
