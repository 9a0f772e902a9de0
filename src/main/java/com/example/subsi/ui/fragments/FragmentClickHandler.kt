/*
 * Routes button taps on AddSubscriptionFragment and WebViewFragment by an action code fixed at
 * construction. The caller must pass a fragment of the type its code expects. Codes 0 to 3 cast to
 * AddSubscriptionFragment, and any other code casts to WebViewFragment, so a mismatch throws
 * ClassCastException on click. Next and add-custom run in a coroutine on the IO dispatcher, while
 * search and back run on the click thread.
 */
package com.example.subsi.ui.fragments

import android.view.View
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.Utils

class FragmentClickHandler(private val clickHandler: BaseFragment, private val clickAction: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (clickAction) {
            0 -> {
                // This bare cast smart-casts clickHandler to AddSubscriptionFragment for the rest
                // of the branch.
                clickHandler as AddSubscriptionFragment
                Utils.logEvent(clickHandler, "ADD_SUBSCRIPTION_PAGE_NEXT_BUTTON_CLICK")

                CoroutineScope(Dispatchers.IO).launch {
                    clickHandler.handleNext()
                }
            }

            1 -> {
                clickHandler as AddSubscriptionFragment
                Utils.logEvent(clickHandler, "ADD_SUBSCRIPTION_PAGE_SEARCH_CLICK")
                clickHandler.binding?.let {
                    it.searchMenu?.visibility = View.VISIBLE
                    it.spinner?.visibility = View.GONE
                }
                // Search menu shown and spinner hidden before the search opens.
                clickHandler.binding?.searchLayout?.openSearch()
            }

            2 -> {
                clickHandler as AddSubscriptionFragment
                clickHandler.handleBack()
            }

            3 -> {
                clickHandler as AddSubscriptionFragment
                Utils.logEvent(clickHandler, "ADD_SUBSCRIPTION_PAGE_ADD_CUSTOM_CLICK")
                CoroutineScope(Dispatchers.IO).launch {
                    clickHandler.addCustom()
                }
            }

            else -> {
                // WebViewFragment passes code 4 for its back arrow; navigateUp returns to the
                // previous destination.
                clickHandler as WebViewFragment
                clickHandler.findNavController().navigateUp()
            }   // 4; top back arrow
        }
    }

}
