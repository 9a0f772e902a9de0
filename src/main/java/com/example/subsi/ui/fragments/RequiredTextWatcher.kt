package com.example.subsi.ui.fragments

import android.text.Editable
import android.text.TextWatcher

/**
 * Refreshes the save button only when the field is not empty.
 */
class RequiredTextWatcher(
    private val fragment: SetUpSubscriptionFragment
) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
        // An edit that leaves the field empty skips the refresh, so the button keeps the state it
        // had after the last non-empty text.
        if (editable.length > 0) {
            val fragment = fragment
            fragment.updateSaveButtonAlpha()
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
    }
}
