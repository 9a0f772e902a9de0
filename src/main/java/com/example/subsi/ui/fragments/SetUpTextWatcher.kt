/*
 * Calls the fragment's updateSaveButtonAlpha after each text change, so the save button follows
 * the field's content; the before-change and on-change hooks do nothing.
 */
package com.example.subsi.ui.fragments

import android.text.Editable
import android.text.TextWatcher

class SetUpTextWatcher(
    private val fragment: SetUpSubscriptionFragment
) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
        fragment.updateSaveButtonAlpha()
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
    }
}
