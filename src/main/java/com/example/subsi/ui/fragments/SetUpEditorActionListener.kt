/*
 * Clears focus from the form's focus target when the keyboard reports its done action; other
 * actions pass through untouched.
 */
package com.example.subsi.ui.fragments

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Drops the focus from the form when the keyboard's done action is pressed.
 */
class SetUpEditorActionListener(
    private val fragment: SetUpSubscriptionFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val binding = fragment.binding
            if (binding != null) {
                val focusTarget = binding.focusTarget
                if (focusTarget != null) {
                    focusTarget.clearFocus()
                }
            }
        }
        // Returning false leaves the action unconsumed, so the system's default handling still
        // runs.
        return false
    }
}
