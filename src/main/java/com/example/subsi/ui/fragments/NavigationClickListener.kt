/*
 * Maps a fixed position number to one action of the navigation page. Each click first logs a named
 * event through the fragment, then does one of these: opens a purchase page, a language screen, a
 * share or rate prompt, more apps, feedback or an about page, or goes back up the navigation
 * stack. Two positions only set a flag on the fragment's shared view model before navigating up,
 * so the screen below can read it. Every index outside 0 to 9 runs the exit path.
 */
package com.example.subsi.ui.fragments

import analytics.logEvent
import android.content.Intent
import android.view.View
import com.application.appsrc.activity.LanguageActivity
import com.example.subsi.ui.activities.MainActivity
import engine.app.adshandler.AHandler
import engine.app.server.v2.DataHubConstant
import androidx.navigation.fragment.findNavController

/**
 * Click handler for the entries of the navigation page; [index] selects the entry.
 */
class NavigationClickListener(
    private val fragment: NavigationFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Each branch logs before it acts, so an action that throws still has its event recorded.
        when (index) {

            0 -> {
                fragment.logEvent("MORE_PAGE_PRO_CLICK")
                val context = fragment.context
                AHandler.openPurchasePage(context)
            }

            1 -> {
                fragment.logEvent("MORE_PAGE_CROSS")
                fragment.findNavController().navigateUp()
            }

            2 -> {
                fragment.logEvent("MORE_PAGE_CHANGE_LANGUAGE")
                fragment.startActivity(Intent(fragment.activity, LanguageActivity::class.java))
                // The ad call runs after startActivity, so the language screen has already been
                // requested when it runs.
                BaseFragment.showAd(fragment.activity)
            }

            3 -> {
                fragment.logEvent("MORE_PAGE_CHOOSE_CURRENCY")
                // A null view model skips the flag but still navigates up, so the prompt flag is
                // simply left unset.
                val promptState = fragment.sharedViewModel
                if (promptState != null) {
                    promptState.showCurrencyPrompt = true
                }
                fragment.findNavController().navigateUp()
            }

            4 -> {
                fragment.logEvent("MORE_PAGE_SET_NOTIFICATION")
                val promptState = fragment.sharedViewModel
                if (promptState != null) {
                    promptState.showNotificationPrompt = true
                }
                fragment.findNavController().navigateUp()
            }

            5 -> {
                fragment.logEvent("MORE_PAGE_SHARE_APP")
                ads.AppShareHelper().shareApp(fragment.activity)
            }

            6 -> {
                fragment.logEvent("MORE_PAGE_RATE_APP")
                engine.app.adshandler.AHandlerNativeListener.showRatePrompt(true, fragment.activity)
            }

            7 -> {
                fragment.logEvent("MORE_PAGE_MORE_APP")
                ads.AppShareHelper()
                ads.AppShareHelper.showMoreApps(fragment.activity)
            }

            8 -> {
                fragment.logEvent("MORE_PAGE_FEEDBACK")
                ads.AppShareHelper()
                ads.AppShareHelper.sendFeedback(fragment.activity)
            }

            9 -> {
                fragment.logEvent("MORE_PAGE_ABOUT_US")
                val activity = fragment.activity
                // The about page class comes from a DataHubConstant built on the same activity,
                // and the intent targets that class.
                activity!!.startActivity(Intent(activity, DataHubConstant(activity).showAboutUsPage()))
            }

            else -> {
                fragment.logEvent("MORE_PAGE_EXIT")
                // Any index other than 0 to 9, such as 10 or -1, lands here and hands the exit to
                // MainActivity.
                val activity = fragment.activity
                (activity as MainActivity).handleExit()
            }
        }
    }
}
