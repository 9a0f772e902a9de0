/*
 * Lets the user pick catalogue apps to store as subscriptions, or go on to set up a custom one.
 * onViewCreated binds the layout into a MainBinding, loads the whole catalogue from the
 * subscription DAO on an IO coroutine, and hands it to AddSubscriptionAdapter on the main thread.
 * The search menu then narrows the adapter's list through filterApps. The adapter reports the
 * checked count back through selectedCount, which swaps the custom-add row for the selected-count
 * button. handleNext and addCustom both count the subscriptions already added and check them
 * against the Slave.ETC_2 limit when no purchase is recorded, then either insert the chosen rows
 * or pass through the currency prompt to the setup screen.
 */
package com.example.subsi.ui.fragments

import app.dashboard.list.AddSubscriptionAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.subsi.dialogs.CurrencyPromptDialog
import com.example.subsi.dialogs.LimitExceedDialog
import com.example.subsi.extensions.getPreferences
import com.example.subsi.extensions.getSubscriptionDao
import com.example.subsi.views.MySearchMenu
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import app.ui.MainBinding
import app.db.apps.AppEntity
import engine.app.adshandler.AHandler
import engine.app.server.v2.Slave
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.AppPrefs

/**
 * Screen for picking catalogue apps to save as subscriptions, or for starting a custom one.
 * Both paths check the free-tier subscription limit unless a purchase is recorded.
 */
class AddSubscriptionFragment : BaseFragment(R.layout.fragment_add_subscription_layout) {
    /**
     * Cleared in onDestroyView, so every access here goes through a safe call and does nothing
     * once the view is gone.
     */
    var binding: MainBinding? = null
    private var preferences: AppPrefs? = null
    private var adapter: AddSubscriptionAdapter? = null
    /**
     * Catalogue rows from the DAO's getAll; the background load in onViewCreated replaces this
     * list wholesale.
     */
    private var allApps: List<AppEntity>? = null
    /**
     * Count last reported by the adapter through selectedCount; handleNext adds it to the stored
     * count before checking the limit.
     */
    private var totalSelected = initialIndex

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //region bindViews
        val ivBackArrow = view.findViewById<AppCompatImageView>(R.id.iv_back_arrow)
            ?: throw missingView(view, R.id.iv_back_arrow)
        val ivSearch = view.findViewById<AppCompatImageView>(R.id.iv_search)
            ?: throw missingView(view, R.id.iv_search)
        val rvSubscriptions = view.findViewById<RecyclerView>(R.id.recyclerview)
            ?: throw missingView(view, R.id.recyclerview)
        val rlAddCustom = view.findViewById<RelativeLayout>(R.id.rl_add_custom)
            ?: throw missingView(view, R.id.rl_add_custom)
        val rlBottom = view.findViewById<RelativeLayout>(R.id.rl_bottom_btn_layout)
            ?: throw missingView(view, R.id.rl_bottom_btn_layout)
        val rlSelected = view.findViewById<RelativeLayout>(R.id.rl_selected_btn)
            ?: throw missingView(view, R.id.rl_selected_btn)
        val tvTitleLayout = view.findViewById<RelativeLayout>(R.id.rl_title_layout)
            ?: throw missingView(view, R.id.rl_title_layout)
        // The toolbar is only checked for presence; it is not kept in the binding.
        view.findViewById<RelativeLayout>(R.id.rl_toolbar)
            ?: throw missingView(view, R.id.rl_toolbar)
        val searchMenu = view.findViewById<MySearchMenu>(R.id.search_layout)
            ?: throw missingView(view, R.id.search_layout)
        val tvNext = view.findViewById<TextView>(R.id.tv_next)
            ?: throw missingView(view, R.id.tv_next)
        val tvNoApp = view.findViewById<TextView>(R.id.tv_no_app)
            ?: throw missingView(view, R.id.tv_no_app)
        val tvSelected = view.findViewById<TextView>(R.id.tv_total_selected)
            ?: throw missingView(view, R.id.tv_total_selected)
        // The root view is cast to RelativeLayout, so the layout's root must be one or this throws
        // ClassCastException.
        binding = MainBinding(
            view as RelativeLayout,
            ivBackArrow,
            ivSearch,
            rvSubscriptions,
            rlAddCustom,
            rlBottom,
            rlSelected,
            tvTitleLayout,
            searchMenu,
            tvNext,
            tvNoApp,
            tvSelected
        )
        //endregion

        preferences = getPreferences(requireContext())
        // Stays empty until the background load replaces it with the whole catalogue.
        allApps = arrayListOf()

        // The DAO read runs off the main thread, and all view and adapter work moves back to Main
        // before it touches the binding.
        CoroutineScope(Dispatchers.IO).launch {
            allApps = getSubscriptionDao(requireContext()).getAll()
            withContext(Dispatchers.Main) {
                binding?.recyclerview?.visibility = View.VISIBLE
                binding?.rlBottomBtnLayout?.visibility = View.VISIBLE
                binding?.tvNoApp?.visibility = View.GONE
                binding?.recyclerview?.layoutManager = LinearLayoutManager(context)
                // The adapter calls back with the selected list and with the selected count; only
                // the count callback changes anything here.
                adapter = AddSubscriptionAdapter(::selectedAppList, ::selectedCount)
                binding?.recyclerview?.adapter = adapter
                activity?.let {
                    // Filling adapter.apps keeps the unfiltered copy that filterApps searches,
                    // while setList is given the rows to display.
                    allApps?.let { it1 -> adapter?.apps?.addAll(it1) }
                    adapter?.setList(allApps, it)
                }
            }
        }

        binding?.searchLayout?.setupMenu()
        searchMenu.setOnSearchTextChangedListener {
            Log.d("TAG", "setupOptionsMenu: $it")
            // Queries of one or two characters leave the list as it is, three or more filter it,
            // and clearing the text restores the full catalogue. For example, "ne" changes
            // nothing, while "net" filters.
            when {
                it.length > 2 -> filterApps(it)
                it.isEmpty() -> filterApps("")
            }
        }
        // The four listeners use the same handler type with this fragment and differ only by the
        // index passed.
        binding?.tvNext?.setOnClickListener(FragmentClickHandler(this, 0))
        binding?.ivSearch?.setOnClickListener(FragmentClickHandler(this, 1))
        binding?.ivBackArrow?.setOnClickListener(FragmentClickHandler(this, 2))
        binding?.rlAddCustom?.setOnClickListener(FragmentClickHandler(this, 3))

        // The callback is tied to viewLifecycleOwner, so it is removed with the view. While it is
        // registered, back presses are routed through handleBack.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
    }

    /**
     * Reads how many subscriptions are already added and adds totalSelected. It then copies the
     * adapter's checkedList into each row's isSelected by position, so checkedList must line up
     * with appList index for index, and a missing or null entry counts as unchecked.
     */
    fun handleNext() {
            CoroutineScope(Dispatchers.IO).launch {
                val savedCount = getSubscriptionDao(requireContext()).getAdded()?.size!!
                val total = savedCount + totalSelected
                val selectedApps = adapter?.let { currentAdapter ->
                    val size = currentAdapter.appList?.size!!
                    for (i in 0 until size) {
                        currentAdapter.appList?.get(i)?.isSelected =
                            currentAdapter.checkedList?.let { states -> states[i] == true } ?: false
                    }
                    currentAdapter.selectedApps
                }
                withContext(Dispatchers.Main) {
                    // The limit check applies only when nothing is purchased and the ETC_2 limit
                    // is zero or more; a negative value skips the dialog. Example: with 3 saved, 2
                    // selected and a limit of 4, the dialog is told that 5 > 4 is true.
                    if (!Slave.hasPurchased(context) && Slave.ETC_2.toInt() >= 0) {
                        activity?.let {
                            // The dialog's callback flag chooses between opening the premium
                            // screen and saving the selection anyway.
                            LimitExceedDialog(it, total > Slave.ETC_2.toInt()) { upgrade ->
                                if (upgrade) {
                                    AHandler.getInstance().openPremium(activity)
                                } else {
                                    addApps(selectedApps as ArrayList<AppEntity>)
                                }
                            }
                        }
                    } else {
                        addApps(selectedApps as ArrayList<AppEntity>)
                    }
                }
            }
        }

    /**
     * Uses the same gate as handleNext, but for a single new entry, so the count is the stored
     * total plus one. For example, 4 saved with a limit of 4 gives 5 > 4.
     */
    fun addCustom() {
            var subscriptionCount = 0
            CoroutineScope(Dispatchers.IO).launch {
                subscriptionCount = getSubscriptionDao(requireContext()).getAdded()?.size!!
                withContext(Dispatchers.Main) {
                    if (!Slave.hasPurchased(context) && Slave.ETC_2.toInt() >= 0) {
                        activity?.let {
                            LimitExceedDialog(it, subscriptionCount + 1 > Slave.ETC_2.toInt()) { upgrade ->
                                if (upgrade) {
                                    AHandler.getInstance().openPremium(activity)
                                } else {
                                    openChooseCurrencyDialog()
                                }
                            }
                        }
                    } else {
                        openChooseCurrencyDialog()
                    }
                }
            }
        }

    /**
     * Builds the exception thrown during binding and names the resource, so a layout mismatch
     * shows the view's name rather than its number.
     */
    private fun missingView(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun selectedAppList(apps: List<AppEntity>) {
    }

    /**
     * A count of zero or less hides the selected button and shows the custom-add row again; any
     * positive count shows the count instead.
     */
    private fun selectedCount(count: Int) {
        totalSelected = count
        if (count > 0) {
            binding?.rlAddCustom?.visibility = View.GONE
            binding?.rlSelectedBtn?.visibility = View.VISIBLE
            binding?.tvTotalSelected?.text = "$count"
        } else {
            binding?.rlAddCustom?.visibility = View.VISIBLE
            binding?.rlSelectedBtn?.visibility = View.GONE
        }
    }

    /**
     * Only rows whose isSelected flag handleNext set are inserted. The context is captured before
     * the coroutine starts, so the inserts do not call requireContext on the fragment while they
     * run.
     */
    private fun addApps(apps: ArrayList<AppEntity>) {
        showProgressDialog()
        // One background job stores the rows; the screen closes once they are in.
        val context = requireContext()
        CoroutineScope(Dispatchers.IO).launch {
        for (app in apps) {
            if (app.isSelected) {
                    getSubscriptionDao(context).insert(app)
            }
        }
            withContext(Dispatchers.Main) {
        // A screen that is gone has nothing left to close or leave.
        if (!isAdded) return@withContext
        dismissProgressDialog()
        findNavController().navigateUp()
            }
        }
    }

    /**
     * Each press undoes one step. An open search is closed and its text cleared; a still-visible
     * search bar is hidden and the title shown again; only after that does the screen navigate up.
     */
    fun handleBack() {
        if (binding?.searchLayout?.isSearchOpen == true) {
            binding?.searchLayout?.let { menu ->
                menu.isSearchOpen = false
                menu.onSearchClosedListener?.invoke()
                menu.searchTextView?.setText("")
                // Hide the soft keyboard if it is showing
                val hostActivity = menu.context as? Activity
                // The keyboard is hidden only when the menu's context is an Activity and the input
                // method reports that it is accepting text.
                if (hostActivity != null) {
                    val inputMethodManager =
                        hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    if (inputMethodManager != null && inputMethodManager.isAcceptingText) {
                        inputMethodManager.hideSoftInputFromWindow(hostActivity.currentFocus?.windowToken, 0)
                    }
                }
            }
        } else if (binding?.searchLayout?.visibility == View.VISIBLE) {
            binding?.searchLayout?.visibility = View.GONE
            binding?.rlTitleLayout?.visibility = View.VISIBLE
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Matches by case-insensitive substring of appName using Locale.ROOT, so results do not depend
     * on the device language. An empty text matches every row and restores the full list.
     */
    private fun filterApps(text: String) {
        val filterData = ArrayList<AppEntity>()
        val filterText = text.lowercase(Locale.ROOT)
        for (app in adapter?.apps!!) {
            val key = app.appName.lowercase(Locale.ROOT)
            if (key.contains(filterText)) {
                filterData.add(app)
            }
        }
        // When nothing matches, the adapter keeps its previous list; only the list and bottom bar
        // are hidden in favour of the no-app message.
        if (filterData.size > 0) {
            binding?.recyclerview?.visibility = View.VISIBLE
            binding?.rlBottomBtnLayout?.visibility = View.VISIBLE
            binding?.tvNoApp?.visibility = View.GONE
            activity?.let { adapter?.setList(filterData, it) }
        } else {
            binding?.recyclerview?.visibility = View.GONE
            binding?.rlBottomBtnLayout?.visibility = View.GONE
            binding?.tvNoApp?.visibility = View.VISIBLE
        }
    }

    private fun openChooseCurrencyDialog() {
        // A negative stored index means no currency has been chosen yet, so the prompt runs first.
        // The picked index is saved under "Currency_Id", and only a non-negative one continues to
        // setup.
        if (preferences?.currencyIndex()!! < 0) {
            CurrencyPromptDialog(requireActivity(), false, preferences?.currencies()!!, preferences?.currencyIndex()!!) { index ->
                preferences?.sharedPreferences?.edit()?.putInt("Currency_Id", index)?.apply()
                if (index >= 0) {
                    goToSetupSubscription()
                }
            }
        } else {
            goToSetupSubscription()
        }
    }

    private fun goToSetupSubscription() {
        // The setup screen takes its starting state from the shared view model, so both fields are
        // set before navigating.
        getSharedViewModel()?.isNewSubscription = true
        getSharedViewModel()?.subscription = AppEntity(System.currentTimeMillis(), "", null, 1, getString(R.string.none), "", true, null)
        findNavController().navigate(R.id.nav_setup_subscription)
        showAd(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views; coroutines that finish afterwards find it null
        // and skip their view updates.
        binding = null
    }

    companion object {
        /**
         * Starting value of totalSelected before the adapter reports any count.
         */
        private const val initialIndex = 0
    }
}
