/*
 * Swaps the two label texts and the two currency type texts of a ChangeCurrencyDialog, then flips
 * which side shows its picker arrow.
 */
package com.example.subsi.dialogs

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class SwapCurrencyListener(val fromValueView: TextView, val toValueView: TextView, val owner: ChangeCurrencyDialog, val fromArrow: ImageView, val toArrow: ImageView): View.OnClickListener {
    override fun onClick(view: View) {
        val tempValue = fromValueView.text
        fromValueView.text = toValueView.text
        toValueView.text = tempValue

        val tempType = owner.selectedCurrencyType.text
        owner.selectedCurrencyType.text = owner.newCurrencyType.text
        owner.newCurrencyType.text = tempType

        // After this step exactly one of the two arrows is visible, whatever the state was before.
        if (fromArrow.visibility == View.VISIBLE) {
            fromArrow.visibility = View.GONE
            toArrow.visibility = View.VISIBLE
        } else {
            fromArrow.visibility = View.VISIBLE
            toArrow.visibility = View.GONE
        }
    }
}
