/*
 * Adapts TextWatcher to one callback that receives the whole text after each change; the before
 * and during hooks do nothing.
 */
package com.example.subsi.extensions

import android.text.Editable
import android.text.TextWatcher

class TextChangeWatcher(val listener: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // No action needed here
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // No action needed here
    }

    override fun afterTextChanged(s: Editable?) {
        listener(s.toString())
    }
}
