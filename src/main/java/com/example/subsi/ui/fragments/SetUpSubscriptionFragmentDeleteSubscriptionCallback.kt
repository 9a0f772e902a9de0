/*
 * Handles the delete dialog's answer. On true it shows the progress dialog and runs the delete
 * action on an IO coroutine; on false it does nothing.
 */
package com.example.subsi.ui.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SetUpSubscriptionFragmentDeleteSubscriptionCallback(
    private val fragment: SetUpSubscriptionFragment
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            fragment.showProgressDialog()
            CoroutineScope(Dispatchers.IO).launch {
                SetUpSubscriptionFragmentDeleteSubscriptionAction.run(fragment)
            }
        }
    }
}
