package com.example.subsi.ui.fragments

import android.text.Editable
import android.text.TextWatcher

/**
 * Refreshes the save button on every edit of the field.
 */
class RequiredTextWatcher(
    private val fragment: SetUpSubscriptionFragment
) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
        // An edit that leaves the field empty refreshes it too, so the button dims again.
        fragment.updateSaveButtonAlpha()
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
    }
}
