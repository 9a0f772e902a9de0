/*
 * Receives the picked payment method and writes it into tvPaymentMethod, where saveAndProceed
 * reads it.
 */
package com.example.subsi.ui.fragments

internal class SetUpSubscriptionFragmentOpenPaymentMethodPrompt(
    private val fragment: SetUpSubscriptionFragment
) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.binding?.tvPaymentMethod?.text = it
    }
}
