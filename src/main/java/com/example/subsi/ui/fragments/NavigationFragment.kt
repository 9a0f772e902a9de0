/*
 * Shows the side menu screen. It binds its views by hand into a MenuBinding, fills in the saved
 * currency code and language name, and wires each menu row to a NavigationClickListener with its
 * own action code from 0 to 10. The binding exists only between onViewCreated and onDestroyView.
 * Currency comes from the ExpenseStore returned by getPreferences, and language comes from the
 * default SharedPreferences. Both are read once when the view is created, so the labels change
 * only when the view is rebuilt.
 */
package com.example.subsi.ui.fragments

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.application.appsrc.utils.getLanguages
import com.example.subsi.extensions.getPreferences
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import androidx.viewbinding.ViewBindings
import store.ExpenseStore
import app.ui.MenuBinding

class NavigationFragment : BaseFragment(R.layout.fragment_navigation_layout) {
    /**
     * Set in onViewCreated and cleared in onDestroyView; every use goes through ?. because of that
     * window.
     */
    private var binding: MenuBinding? = null

    companion object {
        const val defaultIndex: Int = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so a fragment that outlives its view, such as one on the back stack, does
        // not keep the old view hierarchy.
        binding = null
    } 

    /**
     * Assigned in onViewCreated before its first use; the !! below depends on that order.
     */
    private var currencySelection: ExpenseStore? = null

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Look up every required child view; the id of the first missing one is reported
        var missingId = R.id.iv_cross
        // The labelled run lets each lookup bail out with null while missingId still holds the id
        // that failed, which the throw turns into a resource name. For example, if rl_exit is
        // absent, lookups stop there and the message names rl_exit.
        binding = run bind@{
            val ivCross = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind null
            missingId = R.id.ll_bottom_layout
            // Only checked for presence; MenuBinding takes no argument for this layout.
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
            missingId = R.id.rl_about_us
            val rlAboutUs = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind null
            missingId = R.id.rl_change_lang
            val rlChangeLang = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind null
            missingId = R.id.rl_choose_currency
            val rlChooseCurrency = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind null
            missingId = R.id.rl_exit
            val rlExit = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind null
            missingId = R.id.rl_feedback
            val rlFeedback = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind null
            missingId = R.id.rl_more_app
            val rlMoreApp = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind null
            missingId = R.id.rl_rate_app
            val rlRateApp = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind null
            missingId = R.id.rl_set_notification
            val rlSetNotification = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind null
            missingId = R.id.rl_share_app
            val rlShareApp = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind null
            missingId = R.id.tv_currency
            val tvCurrency = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.tv_language
            val tvLanguage = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.tv_upgrade_to_pro
            val tvUpgradeToPro = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            // Assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException.
            MenuBinding(
                view as RelativeLayout, ivCross, rlAboutUs, rlChangeLang, rlChooseCurrency, rlExit, rlFeedback,
                rlMoreApp, rlRateApp, rlSetNotification, rlShareApp, tvCurrency, tvLanguage, tvUpgradeToPro
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))


        currencySelection = getPreferences(requireContext())

        // Throws NullPointerException if getPreferences returned null or selectedIndex() returns
        // null.
        val currencyIndex = currencySelection!!.selectedIndex()
        // A negative index means no currency is chosen, so the label keeps its layout text. For
        // example, -1 skips this block, while 0 shows the code of the first currency.
        if (currencyIndex!! >= 0) {
            // Reads the currency at the saved index again through selectedIndex(); an index past
            // the end of currencies() throws.
            val currency = currencySelection?.currencies()
                ?.get(currencySelection?.selectedIndex()!!)
            binding?.tvCurrency?.text = currency?.code
        }


        //region SELECTED LANGUAGE
        val defaultSharedPreferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(activity)
        defaultSharedPreferences.edit()
        // Defaults to position 0 when nothing has been saved under this key.
        val languagePosition: Int =
            defaultSharedPreferences.getInt("key_selected_language_position", 0)
        // A null context or a null entry gives null, which leaves the language label empty.
        var currentLang = context?.let { it.getLanguages()[languagePosition]?.name }
        binding?.tvLanguage?.text = currentLang
        //endregion

        binding?.tvUpgradeToPro?.setOnClickListener(
            NavigationClickListener(
                this,
                0
            )
        )
        // Codes 0 to 10 follow the order in which rows are wired here. NavigationClickListener
        // gets this fragment and the code, so a new row needs a code that the listener handles.
        binding?.ivCross?.setOnClickListener(
            NavigationClickListener(
                this,
                1
            )
        )
        binding?.rlChangeLang?.setOnClickListener(
            NavigationClickListener(
                this,
                2
            )
        )
        binding?.rlChooseCurrency?.setOnClickListener(
            NavigationClickListener(
                this,
                3
            )
        )
        binding?.rlSetNotification?.setOnClickListener(
            NavigationClickListener(
                this,
                4
            )
        )
        binding?.rlShareApp?.setOnClickListener(
            NavigationClickListener(
                this,
                5
            )
        )
        binding?.rlRateApp?.setOnClickListener(
            NavigationClickListener(
                this,
                6
            )
        )
        binding?.rlMoreApp?.setOnClickListener(
            NavigationClickListener(
                this,
                7
            )
        )
        binding?.rlFeedback?.setOnClickListener(
            NavigationClickListener(
                this,
                8
            )
        )
        binding?.rlAboutUs?.setOnClickListener(
            NavigationClickListener(
                this,
                9
            )
        )
        binding?.rlExit?.setOnClickListener(
            NavigationClickListener(
                this,
                10
            )
        )


    }



}
