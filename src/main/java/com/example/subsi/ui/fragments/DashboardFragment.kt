/*
 * Shows the dashboard of added subscriptions and chooses how to load them when the view is
 * created. onViewCreated builds a binding from child views, reads the stored preferences and takes
 * one of three paths: first-launch setup, a once-a-day recalculation task, or a direct call to
 * fetchList. fetchList reads the currency-formatted totals and the DAO's added subscriptions on
 * the IO dispatcher, then hands them to updateSubscriptionList on the main thread. The filter tabs
 * pass a filtered or sorted copy of subscriptions to showSubscriptionList and move the highlight
 * with selectTab.
 */
package com.example.subsi.ui.fragments

import app.dashboard.list.SubscriptionListAdapter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.example.subsi.dialogs.ChangeCurrencyDialog
import com.example.subsi.dialogs.CurrencyPromptDialog
import com.example.subsi.dialogs.NotificationPromptDialog
import com.example.subsi.extensions.getPreferences
import com.example.subsi.extensions.getSubscriptionDao
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import app.ui.DashboardBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.Subscription
import preferences.ExpenseStore

class DashboardFragment : BaseFragment(R.layout.fragment_dashboard_layout) {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so each binding?. access does nothing
     * while no view exists.
     */
    var binding: DashboardBinding? = null
    /**
     * Assigned in onViewCreated; fetchList and openCurrencyPrompt dereference it with !!, so they
     * must run after that.
     */
    var prefs: ExpenseStore? = null
    var adapter: SubscriptionListAdapter? = null
    /**
     * The last list loaded from the DAO; the tab handlers filter or sort this list in memory
     * rather than reloading it.
     */
    var subscriptions: List<Subscription>? = null

    /**
     * Starts as tvAll in onViewCreated, so the first selectTab call restyles the All tab as
     * unselected.
     */
    private var selectedTab: TextView? = null

    // index of the filter tab currently shown
    var selectedFilter = 1

    /**
     * Switches between the empty-state layout and the list with its totals and divider; the two
     * branches give each of the five views opposite visibilities.
     */
    fun setListVisible(visible: Boolean) {
        if (visible) {
            binding?.rlNoSubscriptionLayout?.visibility = View.GONE
            binding?.listScrollview?.visibility = View.VISIBLE
            binding?.rlTotalAppsLayout?.visibility = View.VISIBLE
            binding?.rlExpenseLayout?.visibility = View.VISIBLE
            binding?.vDivider?.visibility = View.VISIBLE
        } else {
            binding?.rlNoSubscriptionLayout?.visibility = View.VISIBLE
            binding?.listScrollview?.visibility = View.GONE
            binding?.rlTotalAppsLayout?.visibility = View.GONE
            binding?.rlExpenseLayout?.visibility = View.GONE
            binding?.vDivider?.visibility = View.GONE
        }
    }
    /**
     * subscriptions is emptied synchronously before the coroutine starts, so a tab tapped while
     * loading sees an empty list rather than the previous one.
     */
    fun fetchList() {
        dismissProgressDialog()
        subscriptions = ArrayList()
        CoroutineScope(Dispatchers.IO).launch {
            // Both texts stay "0" unless a currency has been chosen, that is, unless
            // selectedCurrencyIndex is zero or more.
            var profileIconValue:String = "0"
            var profileAmountTextValue:String = "0"
            if(prefs?.selectedCurrencyIndex()!! >= 0){
                // Each text is the symbol, a space, then the amount, so symbol "$" and a total of
                // 120 give "$ 120"; the second text uses the stored This_Month_Expense int, which
                // defaults to 0.
                profileIconValue = "${prefs?.currencyList()?.get(prefs?.selectedCurrencyIndex()!!)?.symbol} ${prefs?.totalExpense()}"
                profileAmountTextValue = "${prefs?.currencyList()?.get(prefs?.selectedCurrencyIndex()!!)?.symbol} ${prefs?.sharedPreferences?.getInt("This_Month_Expense", 0)}"
            }
            // requireContext runs on the IO thread here, so the fragment must still be attached
            // when the coroutine reaches this call.
            subscriptions = requireContext().getSubscriptionDao().getAdded()
            // Results are handed over on the main thread because updateSubscriptionList is given
            // this fragment and its views.
            withContext(Dispatchers.Main) {
                updateSubscriptionList(this@DashboardFragment, profileIconValue, profileAmountTextValue)
            }
        }
    }

    /**
     * The listener carries the subscription, this fragment and the editing flag onward; both add
     * buttons call this method with null and true.
     */
    fun openCurrencyPrompt(subscription: Subscription?, isEditing:Boolean) {
        CurrencyPromptDialog(requireActivity(), isEditing, prefs?.currencyList()!!, prefs?.selectedCurrencyIndex()!!, OpenChooseCurrencyPromptListener(subscription, this, isEditing))
    }

    /**
     * Shows the progress dialog and empties the adapter; fetchList dismisses the dialog when it
     * starts.
     */
    fun clearList() {
        showProgressDialog()
        adapter?.setItems(ArrayList(), activity)
    }

    /**
     * Values travel through the shared view model rather than navigation arguments, and they are
     * set before navigate so the destination can read them; isNewSubscription is always cleared
     * here.
     */
    fun navigateToSetup(subscription: Subscription?, isEditing:Boolean) {
        sharedViewModel?.isEditable = isEditing
        sharedViewModel?.subscription = subscription
        sharedViewModel?.isNewSubscription = false

        findNavController().navigate(R.id.nav_setup_subscription)
        BaseFragment.hideKeyboard(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looks up a child view of the layout, failing with its resource name when it is missing
        fun requireChild(id: Int): View =
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The result is unused, but the lookup and cast still fail early if the view is missing or
        // has the wrong type, as with the top_layout lookup below.
        requireChild(R.id.appbar_layout) as AppBarLayout
        val cvDashIcon1 = requireChild(R.id.cv_dash_icon1) as MaterialCardView
        val cvDashIcon2 = requireChild(R.id.cv_dash_icon2) as MaterialCardView
        val cvDashIcon3 = requireChild(R.id.cv_dash_icon3) as MaterialCardView
        val cvDashIcon4 = requireChild(R.id.cv_dash_icon4) as MaterialCardView
        val dashRecyclerview = requireChild(R.id.dash_recyclerview) as RecyclerView
        val ivDashIcon1 = requireChild(R.id.iv_dash_icon1) as AppCompatImageView
        val ivDashIcon2 = requireChild(R.id.iv_dash_icon2) as AppCompatImageView
        val ivDashIcon3 = requireChild(R.id.iv_dash_icon3) as AppCompatImageView
        val ivDashIcon4 = requireChild(R.id.iv_dash_icon4) as AppCompatImageView
        val ivMenuDot = requireChild(R.id.iv_menu_dot) as AppCompatImageView
        val listScrollview = requireChild(R.id.list_scrollview) as NestedScrollView
        val rlExpenseLayout = requireChild(R.id.rl_expense_layout) as RelativeLayout
        val rlNoSubscriptionLayout = requireChild(R.id.rl_no_subscription_layout) as RelativeLayout
        val rlTotalAppsLayout = requireChild(R.id.rl_total_apps_layout) as RelativeLayout
        requireChild(R.id.top_layout) as LinearLayout
        val tvAddMore = requireChild(R.id.tv_add_more) as TextView
        val tvAddSubscription = requireChild(R.id.tv_add_subscription) as TextView
        val tvAll = requireChild(R.id.tv_all) as TextView
        val tvByCost = requireChild(R.id.tv_by_cost) as TextView
        val tvExpired = requireChild(R.id.tv_expired) as TextView
        val tvExpiring = requireChild(R.id.tv_expiring) as TextView
        val tvNoApp = requireChild(R.id.tv_no_app) as TextView
        val tvThisMonthExpense = requireChild(R.id.tv_this_month_expense) as TextView
        val tvTotalAaps = requireChild(R.id.tv_total_aaps) as TextView
        val tvTotalExpense = requireChild(R.id.tv_total_expense) as TextView
        val vCenter = requireChild(R.id.v_center)
        val vDivider = requireChild(R.id.v_divider)
        // The cast requires the fragment's root view to be a CoordinatorLayout; the arguments
        // follow the order of DashboardBinding's constructor.
        binding = DashboardBinding(view as CoordinatorLayout, cvDashIcon1, cvDashIcon2, cvDashIcon3, cvDashIcon4,
            dashRecyclerview, ivDashIcon1, ivDashIcon2, ivDashIcon3, ivDashIcon4, ivMenuDot, listScrollview,
            rlExpenseLayout, rlNoSubscriptionLayout, rlTotalAppsLayout, tvAddMore, tvAddSubscription, tvAll,
            tvByCost, tvExpired, tvExpiring, tvNoApp, tvThisMonthExpense, tvTotalAaps, tvTotalExpense, vCenter,
            vDivider)

        val preferences = requireContext().getPreferences()
        prefs = preferences
        selectedTab = binding?.tvAll
        // On first launch today's date is stored as the baseline for the daily check, and the
        // currency list and catalogue are stored before the add prompt shows.
        if(!preferences.sharedPreferences.getBoolean("First_Time_Prompt_Shown", false)){
            dismissProgressDialog()
            // The date is stored in yyyy-MM-dd form, the same pattern the later launches parse
            // when they compare days.
            prefs?.sharedPreferences?.edit()?.putString("Last_Check_Date", SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                Calendar.getInstance().timeInMillis))?.apply()
            setListVisible(false)
            // Both steps run in sequence on one IO coroutine: the currency task finishes before
            // the predefined subscriptions are added.
            CoroutineScope(Dispatchers.IO).launch {
                AddCurrencyDetailTask(this@DashboardFragment)()
                addPredefinedSubscriptions(this@DashboardFragment)
            }
        }
        else{
            val prefsLastCheckDate =
                prefs?.sharedPreferences?.getString("Last_Check_Date", null).toString()
            val activeDayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                Calendar.getInstance().timeInMillis
            )
            val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val date1: Date? = fmt.parse(activeDayFormat)
            val date2: Date? = fmt.parse(prefsLastCheckDate)
            // Both dates are parsed from yyyy-MM-dd strings, so both fall at midnight; abs makes a
            // stored date ahead of today count as well. For example, a last check two days before
            // today gives 172,800,000 ms.
            val mills = abs((date1?.time ?: 0L) - (date2?.time ?: 0L))
            // Integer division by 86,400,000 ms per day drops partial days, so 172,800,000 ms
            // gives 2.
            val days = (mills / (24 * 60 * 60 * 1000)).toInt()
            // After at least one day the recalculation task runs instead of fetchList; on the same
            // day the list is loaded directly.
            if (days >= 1){
                dismissProgressDialog()
                CoroutineScope(Dispatchers.IO).launch {
                    CalculateSubscriptionInfoTask(this@DashboardFragment)()
                }
            }
            else{
                fetchList()
            }
        }
        // At most one prompt opens per view creation, and the currency prompt takes precedence.
        // Each flag is reset before its dialog opens, so the prompt does not reappear when the
        // view is recreated.
        if(sharedViewModel?.showCurrencyPrompt == true){
            sharedViewModel?.showCurrencyPrompt = false
            activity?.let {
                ChangeCurrencyDialog(it, CurrencyChangeHandler(this))
            }
        }
        else if(sharedViewModel?.showNotificationPrompt == true){
            sharedViewModel?.showNotificationPrompt = false
            activity?.let {
                // The dialog receives "None" when no notification frequency has been stored.
                NotificationPromptDialog(it, prefs?.sharedPreferences?.getString("Notification_Frequency", "None").toString(), NotificationFrequencyListener(this))
            }
        }
        // Reset to All on every view creation, matching selectedTab.
        selectedFilter = 1
        binding?.ivMenuDot?.setOnClickListener {
            activity?.let {
                ChangeCurrencyDialog(it, CurrencyChangeHandler(this))
            }
        }

        binding?.tvAddMore?.setOnClickListener {
            openCurrencyPrompt(null, true)
        }

        binding?.tvAddSubscription?.setOnClickListener {
            openCurrencyPrompt(null, true)
        }
        binding?.tvAll?.setOnClickListener {
            selectedFilter = 1
            showSubscriptionList(subscriptions)
            selectTab(binding?.tvAll)
        }

        binding?.tvExpired?.setOnClickListener {
            selectedFilter = 3
            // Keeps subscriptions whose expiry date is before the current moment; the parsed date
            // is midnight, so a subscription expiring today counts as expired for the whole day,
            // and an unparsable date is excluded by the == true check.
            showSubscriptionList(subscriptions?.filter { subscription ->
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(
                    subscription.expiryDate
                )?.before(Calendar.getInstance().time) == true })
            selectTab(binding?.tvExpired)
        }

        binding?.tvExpiring?.setOnClickListener {
            selectedFilter = 2
            // Keeps only expiry dates strictly after the current moment, so subscriptions expiring
            // today appear under neither Expiring nor All's complement here, only under Expired.
            showSubscriptionList(subscriptions?.filter { subscription ->
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(
                    subscription.expiryDate
                )?.after(Calendar.getInstance().time) == true })
            selectTab(binding?.tvExpiring)
        }
        binding?.tvByCost?.setOnClickListener {
            selectedFilter = 4
            // Sorts the whole list by amount, highest first, without filtering anything out.
            showSubscriptionList(subscriptions?.sortedByDescending { subscription -> subscription.amount })
            selectTab(binding?.tvByCost)
        }
        // The fuller wiring replaces the inline handlers above: the menu opens the side menu, and
        // the tabs log, ignore a reselect, load from the DAO and show an ad.
        binding?.ivMenuDot?.setOnClickListener(DashboardClickListener(this, 0))
        binding?.tvAll?.setOnClickListener(DashboardClickListener(this, 3))
        binding?.tvExpired?.setOnClickListener(DashboardClickListener(this, 4))
        binding?.tvExpiring?.setOnClickListener(DashboardClickListener(this, 5))
        binding?.tvByCost?.setOnClickListener(DashboardClickListener(this, 6))
    }

    /**
     * Highlights the given tab, restores the unselected look on the previous one, then records the
     * new tab for the next call.
     */
    fun selectTab(tab: TextView?) {
        tab?.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_filled_bg, context?.theme)
        tab?.setTextColor(ResourcesCompat.getColor(resources, R.color.black, context?.theme))

        selectedTab?.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_unselected_bg, context?.theme)
        selectedTab?.setTextColor(ResourcesCompat.getColor(resources, R.color.unselected_text_color, context?.theme))

        selectedTab = tab
    }

    /**
     * list must not be null because of the !!. An empty list shows the no-app message and hides
     * the recycler, leaving the adapter's earlier items in place.
     */
    fun showSubscriptionList(list: List<Subscription>?) {
        if(list?.size!! > 0){
            binding?.tvNoApp?.visibility = View.GONE
            binding?.dashRecyclerview?.visibility = View.VISIBLE
            activity?.let {
                adapter?.setItems(list, it)
            }
        }
        else {
            binding?.tvNoApp?.visibility = View.VISIBLE
            binding?.dashRecyclerview?.visibility = View.GONE
        }
    }
}
