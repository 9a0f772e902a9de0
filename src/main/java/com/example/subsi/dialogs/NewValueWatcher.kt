/*
 * Calls refreshSubmitState after every edit of the new value field, so the validity flag and the
 * update button tint follow the typed text.
 */
package com.example.subsi.dialogs

import android.text.Editable
import android.text.TextWatcher

class NewValueWatcher(val owner: ChangeCurrencyDialog): TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        ChangeCurrencyDialog.refreshSubmitState(owner)
    }
}
