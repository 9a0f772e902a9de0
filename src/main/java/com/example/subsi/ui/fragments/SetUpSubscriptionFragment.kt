/*
 * Drives a form for creating, viewing or editing one Subscription. onViewCreated binds the views
 * by hand, reads the screen args, and copies the subscription into the widgets and into the date
 * and period fields. refreshForm and its helpers then switch between the editable and read-only
 * layouts. Dialogs, text watchers, setNextPaymentDate and billingPeriodValue feed edits back, and
 * several of these recompute the save button's alpha from isFormValid. saveAndProceed writes the
 * form back onto the same Subscription object, adjusts the running totals in ExpenseStore,
 * persists the record through the subscription DAO, schedules a reminder and navigates up.
 */
package com.example.subsi.ui.fragments

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import coil.Coil
import coil.request.ImageRequest
import com.example.subsi.dialogs.BillingPeriodDialog
import com.example.subsi.dialogs.DatePickerDateSetListener
import com.example.subsi.dialogs.DeleteDialog
import com.example.subsi.dialogs.PaymentMethodDialog
import com.example.subsi.extensions.getExpenseStore
import com.example.subsi.extensions.getSubscriptionDao
import com.example.subsi.extensions.scheduleReminder
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import app.ui.SetUpSubscriptionBinding
import engine.app.adshandler.AHandler
import engine.app.server.v2.Slave
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Subscription
import storage.ExpenseStore
import utils.getMillisForNextPaymentDate
import utils.isInCurrentMonth
import utils.monthFromName
import utils.subscriptionRenewingIn
import utils.utcToDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.findNavController

class SetUpSubscriptionFragment : BaseFragment(R.layout.fragment_setup_subscription_layout) {

    /**
     * The record being shown. saveAndProceed and the delete action change this same instance in
     * place and then hand it to the DAO.
     */
    var subscription: Subscription? = null
    /**
     * False selects the read-only rows.
     */
    var isEditable = true
    var isNewSubscription = false
    /**
     * When true and the subscription is renewing, saveAndProceed subtracts the stored price from
     * the totals before it adds the new price.
     */
    var wasSubscribed = false
    /**
     * Holds the payment date shown in tvDateCurrentPayment; saveAndProceed saves it to
     * subscription.currentPaymentDate.
     */
    var nextPaymentDate = ""
    /**
     * The payment date as loaded. saveAndProceed tests it against the current month when it takes
     * the old price back out of this month's total.
     */
    var startDate = ""
    /**
     * The number of months between payments, where -1 gets the custom label. With -1,
     * setNextPaymentDate leaves the renewal date alone.
     */
    var billingPeriod = 1
    /**
     * Holds the renewal date shown in tvDateNextPayment; saveAndProceed saves it to
     * subscription.nextPaymentDate.
     */
    var currentPaymentDate = ""
    /**
     * The icon picked for a new subscription. isFormValid requires it to be non-empty, and
     * saveAndProceed stores it as the icon.
     */
    var iconBytes: ByteArray? = null
    /**
     * Set in onViewCreated; the safe calls skip all total updates while it is null.
     */
    var expenseStore: ExpenseStore? = null
    /**
     * Built by hand in onViewCreated and cleared in onDestroyView. Reads made through safe calls
     * do nothing once it is cleared.
     */
    var binding: SetUpSubscriptionBinding? = null

    /**
     * Registered in a field initializer because AndroidX only allows registerForActivityResult
     * before the fragment is started. ImagePickResultCallback receives the result.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ImagePickResultCallback(this)
    )

    /**
     * Shows or hides the four arrow icons. INVISIBLE keeps their space, so the rows don't shift
     * when the mode changes.
     */
    fun setSectionsVisible(visible: Boolean) {
        val b = binding ?: return
        val v = if (visible) View.VISIBLE else View.INVISIBLE
        b.ivArrow1.visibility = v
        b.ivArrow2.visibility = v
        b.ivArrow3.visibility = v
        b.ivArrow4.visibility = v
    }

    fun isFormValid(): Boolean = when {
        // New subscription — name and picked icon are required as well
        isNewSubscription -> !TextUtils.isEmpty(binding?.etPrice?.text)
                && binding?.etPrice?.text.toString().toDouble() > 0
                && !TextUtils.isEmpty(binding?.tvBillingPeriod?.text)
                && !TextUtils.isEmpty(binding?.tvDateCurrentPayment?.text)
                && !TextUtils.isEmpty(binding?.etAddAppName?.text)
                && iconBytes?.isNotEmpty() == true

        // Existing subscription — name and icon are not checked
        else -> !TextUtils.isEmpty(binding?.etPrice?.text)
                && binding?.etPrice?.text.toString().toDouble() > 0
                && !TextUtils.isEmpty(binding?.tvBillingPeriod?.text)
                && !TextUtils.isEmpty(binding?.tvDateCurrentPayment?.text)
    }

    /**
     * Only dims the button and leaves it clickable, which is why saveAndProceed checks isFormValid
     * again itself.
     */
    fun updateSaveButtonAlpha() {
        binding?.tvSave?.alpha = if (isFormValid()) 1f else 0.4f
    }


    /**
     * Editable mode shows the arrows, the price field and the save button. A subscribed record
     * gets the existing-subscription title and the expiry label; otherwise the new-subscription
     * title appears and the expiry label is hidden. Read-only mode shows the plain price, the
     * title, the expiry label and the update row.
     */
    fun refreshForm() {
        if (isEditable) {
            setSectionsVisible(true)
            updateAmountViews(true)
            updateActionButtons(true)
            if (subscription?.isSubscribed == true) {
                updateTitle(true)
                updateExpiryLabel()
            } else {
                updateTitle(false)
                binding?.tvExpiringText?.visibility = View.GONE
            }
        } else {
            setSectionsVisible(false)
            updateAmountViews(false)
            updateTitle(true)
            updateExpiryLabel()
            updateActionButtons(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view.
        binding = null
    }

    /**
     * Binds the views, loads the args and the subscription into the form, and then attaches
     * watchers and listeners. Each step relies on the binding and fields that the steps before it
     * set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fails the same way a generated view binding does when a required view is missing
        fun <T : View> findRequired(id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        }

        val cvAddIcon = findRequired<CardView>(R.id.cv_add_icon)
        // The lookups whose results are discarded still run, so a layout without those views fails
        // here at once.
        findRequired<CardView>(R.id.cv_icon)
        val etAddAppName = findRequired<EditText>(R.id.et_add_app_name)
        val etPrice = findRequired<EditText>(R.id.et_price)
        val etRemark = findRequired<AppCompatEditText>(R.id.et_remark)
        val ivAddAppIcon = findRequired<AppCompatImageView>(R.id.iv_add_app_icon)
        val ivAppIcon = findRequired<AppCompatImageView>(R.id.iv_app_icon)
        val ivArrow1 = findRequired<AppCompatImageView>(R.id.iv_arrow1)
        val ivArrow2 = findRequired<AppCompatImageView>(R.id.iv_arrow2)
        val ivArrow3 = findRequired<AppCompatImageView>(R.id.iv_arrow3)
        val ivArrow4 = findRequired<AppCompatImageView>(R.id.iv_arrow4)
        val ivBackArrow = findRequired<AppCompatImageView>(R.id.iv_back_arrow)
        val ivDelete = findRequired<AppCompatImageView>(R.id.iv_delete)
        val rlAddAppInfoLay0ut = findRequired<RelativeLayout>(R.id.rl_add_app_info_lay0ut)
        val rlAppInfoLayout = findRequired<RelativeLayout>(R.id.rl_app_info_layout)
        findRequired<RelativeLayout>(R.id.rl_billing_layout)
        val rlBillingPeriod = findRequired<RelativeLayout>(R.id.rl_billing_period)
        findRequired<RelativeLayout>(R.id.rl_bottom_layout)
        val rlCurrentPaymentDate = findRequired<RelativeLayout>(R.id.rl_current_payment_date)
        val rlNextPaymentDate = findRequired<RelativeLayout>(R.id.rl_next_payment_date)
        findRequired<RelativeLayout>(R.id.rl_payment_layout)
        val rlPaymentMethod = findRequired<RelativeLayout>(R.id.rl_payment_method)
        findRequired<RelativeLayout>(R.id.rl_price_layout)
        findRequired<RelativeLayout>(R.id.rl_renew_date_layout)
        findRequired<RelativeLayout>(R.id.rl_start_date_layout)
        findRequired<RelativeLayout>(R.id.rl_title_layout)
        findRequired<RelativeLayout>(R.id.rl_toolbar)
        val rlUpdateLayout = findRequired<RelativeLayout>(R.id.rl_update_layout)
        val tvAppName = findRequired<TextView>(R.id.tv_app_name)
        val tvBillingPeriod = findRequired<TextView>(R.id.tv_billing_period)
        val tvCurrencySymbol = findRequired<TextView>(R.id.tv_currency_symbol)
        val tvDateCurrentPayment = findRequired<TextView>(R.id.tv_date_current_payment)
        val tvDateNextPayment = findRequired<TextView>(R.id.tv_date_next_payment)
        val tvExpiringText = findRequired<TextView>(R.id.tv_expiring_text)
        val tvExplorePlans = findRequired<TextView>(R.id.tv_explore_plans)
        val tvPaymentMethod = findRequired<TextView>(R.id.tv_payment_method)
        val tvPrice = findRequired<TextView>(R.id.tv_price)
        val tvRemark = findRequired<TextView>(R.id.tv_remark)
        val tvSave = findRequired<TextView>(R.id.tv_save)
        val tvTitle = findRequired<TextView>(R.id.tv_title)
        val tvUpdateDetails = findRequired<TextView>(R.id.tv_update_details)
        val vCenter = findRequired<View>(R.id.v_center)
        val vCenter1 = findRequired<View>(R.id.v_center1)

        // The root view is cast to RelativeLayout, so the cast throws if the layout's root is any
        // other type.
        binding = SetUpSubscriptionBinding(
            view as RelativeLayout, cvAddIcon,
            etAddAppName, etPrice, etRemark, ivAddAppIcon, ivAppIcon, ivArrow1,
            ivArrow2, ivArrow3, ivArrow4, ivBackArrow, ivDelete,
            rlAddAppInfoLay0ut, rlAppInfoLayout, rlBillingPeriod, rlCurrentPaymentDate,
            rlNextPaymentDate, rlPaymentMethod, rlUpdateLayout, tvAppName,
            tvBillingPeriod, tvCurrencySymbol, tvDateCurrentPayment, tvDateNextPayment, tvExpiringText,
            tvExplorePlans, tvPaymentMethod, tvPrice, tvRemark, tvSave,
            tvTitle, tvUpdateDetails, vCenter, vCenter1
        )

        expenseStore = requireContext().getExpenseStore()
        val args = getScreenArgs()

        // Missing args leave subscription null and both isEditable and isNewSubscription false.
        subscription = args.let {
            it?.subscription
        }
        isEditable = args.let {
            it?.isEditable == true
        }
        isNewSubscription = args.let {
            it?.isNewSubscription == true
        }
        // A new subscription is always editable, whatever the args say.
        if (isNewSubscription) {
            isEditable = true
        }

        subscription?.let { sub ->
            billingPeriod = sub.billingPeriod
            // Coil loads sub.icon asynchronously into the icon view.
            binding?.ivAppIcon?.let { icon ->
                val imageLoader = Coil.imageLoader(icon.context)
                val request = ImageRequest.Builder(icon.context)
                    .data(sub.icon)
                    .target(icon)
                    .build()
                imageLoader.enqueue(request)
            }
            binding?.tvAppName?.text = sub.name
            binding?.tvCurrencySymbol?.text = expenseStore?.let { store ->
                val index = store.getCurrencyIndex()
                store.getCurrencies()[index]?.symbol.toString()
            }
            // A zero price leaves the field empty, which keeps isFormValid false until a price is
            // typed.
            if (sub.price > 0) binding?.etPrice?.setText(sub.price.toString())
            binding?.tvPaymentMethod?.text = sub.paymentMethod
            binding?.tvBillingPeriod?.text = billingPeriodLabel(sub.billingPeriod)
            // A stored payment date is copied as it is, together with the saved renewal date. With
            // no stored date, today's date in yyyy-MM-dd becomes the payment date, and
            // setNextPaymentDate derives the renewal from billingPeriod.
            if (sub.currentPaymentDate.isNotEmpty()) {
                nextPaymentDate = sub.currentPaymentDate
                currentPaymentDate = sub.nextPaymentDate
                binding?.tvDateCurrentPayment?.text = nextPaymentDate.utcToDate()
                binding?.tvDateNextPayment?.text = currentPaymentDate.utcToDate()
            } else {
                val timeInMillis = Calendar.getInstance().timeInMillis
                setNextPaymentDate(
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        .format(timeInMillis).toString()
                )
            }
            binding?.etRemark?.setText(sub.remark)

            // Kept as loaded so that saveAndProceed can tell whether the old price was counted
            // this month, even after the dates are edited.
            startDate = sub.currentPaymentDate
        }


        // A new subscription shows the row for entering a name and icon in place of the fixed app
        // info row.
        if (isNewSubscription) {
            binding?.rlAppInfoLayout?.visibility = View.GONE
            binding?.rlAddAppInfoLay0ut?.visibility = View.VISIBLE
        } else {
            binding?.rlAppInfoLayout?.visibility = View.VISIBLE
            binding?.rlAddAppInfoLay0ut?.visibility = View.GONE
        }

        // The watchers are attached after the fields are filled, so the setText calls above do not
        // trigger them.
        binding?.etPrice?.addTextChangedListener(SetUpTextWatcher(this))
        binding?.etAddAppName?.addTextChangedListener(RequiredTextWatcher(this))


        // Runs after loading because both calls read subscription and isEditable, which are set
        // above.
        updateRemarkRow()
        refreshForm()

        binding?.etPrice?.setOnEditorActionListener(SetUpEditorActionListener(this))

        // Each listener receives the fragment and its own index, from 0 to 9.
        binding?.ivBackArrow?.setOnClickListener(SetUpClickListener(this, 0))
        binding?.rlBillingPeriod?.setOnClickListener(SetUpClickListener(this, 1))
        binding?.rlPaymentMethod?.setOnClickListener(SetUpClickListener(this, 2))
        binding?.rlCurrentPaymentDate?.setOnClickListener(SetUpClickListener(this, 3))
        binding?.rlNextPaymentDate?.setOnClickListener(SetUpClickListener(this, 4))
        binding?.tvSave?.setOnClickListener(SetUpClickListener(this, 5))
        binding?.tvUpdateDetails?.setOnClickListener(SetUpClickListener(this, 6))
        binding?.tvExplorePlans?.setOnClickListener(SetUpClickListener(this, 7))
        binding?.ivDelete?.setOnClickListener(SetUpClickListener(this, 8))
        binding?.cvAddIcon?.setOnClickListener(SetUpClickListener(this, 9))
    }

    /**
     * Editable mode shows the save button and hides the update row; the button reads save changes
     * for a subscribed record. Read-only mode does the reverse and decides whether Explore plans
     * and vCenter1 appear.
     */
    fun updateActionButtons(visible: Boolean) {
        val b = binding
        if (visible) {
            b?.tvSave?.visibility = View.VISIBLE
            if (subscription?.isSubscribed == true) {
                b?.tvSave?.text = getString(R.string.save_changes)
            } else {
                b?.tvSave?.text = getString(R.string.save)
            }
            b?.rlUpdateLayout?.visibility = View.GONE
        } else {
            b?.tvSave?.visibility = View.GONE
            b?.rlUpdateLayout?.visibility = View.VISIBLE
            val plansUrl = subscription?.plansUrl
            // Explore plans is hidden for custom subscriptions and when plansUrl matches
            // against "NA". A null plansUrl still shows it.
            if (subscription?.isCustom != true && !(plansUrl != null && plansUrl.equals("NA", ignoreCase = true))) {
                b?.tvExplorePlans?.visibility = View.VISIBLE
                b?.vCenter1?.visibility = View.VISIBLE
            } else {
                b?.tvExplorePlans?.visibility = View.GONE
                b?.vCenter1?.visibility = View.GONE
            }
        }

        // Runs in both modes so the save button's alpha always matches the form.
        updateSaveButtonAlpha()

    }

    /**
     * Kotlin already generates setNextPaymentDate(String) as the setter of the nextPaymentDate
     * property. The JvmName gives this function a different JVM name so the two signatures do not
     * clash.
     */
    @JvmName("setNextPaymentDateAndRenewal")
    fun setNextPaymentDate(date: String) {
        // With billingPeriod -1 the renewal date stays as it was and only the payment date
        // changes. Any other period, for example 3, passes date to getMillisForNextPaymentDate,
        // and the result is stored as a string.
        if (billingPeriod != -1) {
            val d = getMillisForNextPaymentDate(billingPeriod, date)
                .toString()
            currentPaymentDate = d
            binding?.tvDateNextPayment?.text = d.utcToDate()
        }
        Log.e("SetUpSubscriptionFragment", "setPaymentDates A13 : 00>>$currentPaymentDate")
        // Stored even when no renewal is computed, and shown in the current-payment row.
        nextPaymentDate = date
        binding?.tvDateCurrentPayment?.text = date.utcToDate()

        updateSaveButtonAlpha()

    }


    /**
     * Reads the day, month name and year back out of the label shown, split on spaces in that
     * order, and opens a DatePickerDialog on that date. isStart picks the payment label; otherwise
     * the renewal label is used. monthFromName converts the middle part into the month passed to
     * the dialog.
     */
    @SuppressLint("NewApi")
    fun showDatePicker(isStart: Boolean) {
        var dialog: DatePickerDialog? = null
        val text =
            if (isStart) binding?.tvDateCurrentPayment?.text else binding?.tvDateNextPayment?.text

        val date = text?.split(" ")

        val year = date?.get(2)?.toInt() ?: "".toInt()
        val monthString = date?.get(1) ?: ""

        val month = monthString.monthFromName()
        val day = date?.get(0)?.toInt() ?: "".toInt()

        // Without a context the dialog is never built and nothing is shown.
        context?.let {
            dialog = DatePickerDialog(
                it, null, year, month, day
            )
        }

        // The listener receives isStart and the fragment so it can apply the picked date to the
        // right row.
        dialog?.setOnDateSetListener(
            DatePickerDateSetListener(
                isStart,
                this
            )
        )
        dialog?.show()
    }

    /**
     * Editable mode switches to the price field and refills it only when the stored price is above
     * zero. Read-only mode shows the price as plain text.
     */
    fun updateAmountViews(visible: Boolean) {
        val b = binding
        if (visible) {
            b?.tvPrice?.visibility = View.GONE
            b?.etPrice?.visibility = View.VISIBLE
            if (subscription?.price!! > 0) {
                b?.etPrice?.setText(subscription?.price.toString())
            }
        } else {
            b?.tvPrice?.visibility = View.VISIBLE
            b?.etPrice?.visibility = View.GONE
            val s = subscription
            b?.tvPrice?.text = s?.price.toString()
        }
    }

    /**
     * Changes the label only when isExpiringSoon is set; otherwise it keeps whatever visibility it
     * had. remainingDays values 0, 1 and 2 map to expired, today and tomorrow. For example, 5
     * gives the expiring-in text, then 5, then the days string.
     */
    fun updateExpiryLabel() {
        val s = subscription
        if (s?.isExpiringSoon == true) {
            binding?.tvExpiringText?.visibility = View.VISIBLE
            when (s.remainingDays) {
                0 -> binding?.tvExpiringText?.text = getString(R.string.expired)

                1 -> binding?.tvExpiringText?.text = getString(R.string.expire_today)

                2 -> binding?.tvExpiringText?.text = getString(R.string.expire_tomorrow)

                else -> binding?.tvExpiringText?.text =
                    getString(R.string.expiring_in) + " " + subscription?.remainingDays + " " + getString(
                        R.string.days
                    )
            }
        }
    }

    /**
     * Switches the remark between the editable field and read-only text. In read-only mode an
     * empty or missing remark hides the text row.
     */
    fun updateRemarkRow() {
        if (isEditable) {
            binding?.etRemark?.visibility = View.VISIBLE
            binding?.tvRemark?.visibility = View.GONE
        } else {
            binding?.etRemark?.visibility = View.GONE
            val remark = subscription?.remark
            if (remark.isNullOrEmpty()) {
                binding?.tvRemark?.visibility = View.GONE
            } else {
                binding?.tvRemark?.visibility = View.VISIBLE
                binding?.tvRemark?.text = subscription?.remark
            }
        }
    }

    /**
     * True gives the existing-subscription title and shows delete; false gives the
     * new-subscription title and hides delete.
     */
    fun updateTitle(titleSub: Boolean) {
        if (titleSub) {
            binding?.tvTitle?.text = getString(R.string.my_subscription)
            binding?.ivDelete?.visibility = View.VISIBLE
        } else {
            binding?.tvTitle?.text = getString(R.string.new_subscription)
            binding?.ivDelete?.visibility = View.GONE
        }
    }

    /**
     * Does nothing while the form is invalid. The work runs on an IO coroutine that is not tied to
     * the fragment, in this order: take out the old price, copy the form into subscription, add
     * the new price, then insert or update and schedule the reminder.
     */
    fun saveAndProceed() {
        if (!isFormValid()) return
        showProgressDialog()
        // Taken now, so the save still reaches the database if the screen goes meanwhile.
        val context = requireContext()
        CoroutineScope(Dispatchers.IO).launch {

            // Example: a total of 100 with an old price of 10 becomes 90 here, and a new price of
            // 15 brings it to 105 below. The month total is reduced only if the loaded start date
            // falls in the current month.
            if (wasSubscribed && subscription?.isRenewing == true) {
                expenseStore?.let { store ->
                    val currentExpense = store.getTotalExpense()
                    val updatedExpense = currentExpense - (subscription?.price ?: 0)
                    store.setTotalExpense(updatedExpense)
                }
                if (startDate.isInCurrentMonth()) {
                    expenseStore?.let { store ->
                        val month = store.prefs.getInt("This_Month_Expense", 0)
                        store.setThisMonthExpense(month - (subscription?.price ?: 0))
                    }
                }
            }

            Log.e("SetUpSubscriptionFragment", "setPaymentDates A13 : 22>>$currentPaymentDate")
            subscription?.price = binding?.etPrice?.text?.toString()?.toInt()!!
            subscription?.billingPeriod = billingPeriod
            subscription?.paymentMethod =
                binding?.tvPaymentMethod?.text?.toString().toString()
            // The dates go back crosswise, nextPaymentDate into currentPaymentDate and
            // currentPaymentDate into nextPaymentDate, matching how onViewCreated and
            // billingPeriodValue filled those fields.
            subscription?.currentPaymentDate = nextPaymentDate
            subscription?.nextPaymentDate = currentPaymentDate
            subscription?.remark = binding?.etRemark?.text?.toString()
            subscription?.isSubscribed = true
            // Renewing means subscriptionRenewingIn on the new renewal date is above zero. Only
            // then is the new price added to the totals.
            subscription?.isRenewing =
                subscription?.nextPaymentDate.toString().subscriptionRenewingIn() > 0
            if (subscription?.isRenewing == true) {
                val remainingDay = subscription?.nextPaymentDate.toString().subscriptionRenewingIn()
                // Inside this branch the value is already above zero, so expiring soon means 1 to
                // 7: for example, 7 sets it and 8 does not.
                subscription?.isExpiringSoon = remainingDay > -1 && remainingDay < 8
                expenseStore?.let { store ->
                    val currentExpense = store.getTotalExpense()
                    store.setTotalExpense(currentExpense + (subscription?.price ?: 0))
                }

                // The new price counts toward this month's total only when the new payment date
                // falls in the current month.
                if (subscription?.currentPaymentDate.toString().isInCurrentMonth()) {
                    expenseStore?.let { store ->
                        val month = store.prefs.getInt("This_Month_Expense", 0)
                        store.setThisMonthExpense(
                            +month + (subscription?.price ?: 0)
                        )
                    }
                }
                subscription?.remainingDays =
                    subscription?.nextPaymentDate.toString().subscriptionRenewingIn()
            } else {
                subscription?.isExpiringSoon = false
            }

            // A new record also takes the picked icon and the typed name and is inserted; an
            // existing record is updated.
            if (isNewSubscription) {
                subscription?.icon = iconBytes
                subscription?.name = binding?.etAddAppName?.text.toString()
                subscription?.isUserAdded = true
                subscription?.let {
                    context.getSubscriptionDao().insert(it)
                }
            } else {
                subscription?.let {
                    context.getSubscriptionDao().update(it)
                }
            }
            // Scheduled after the record is persisted, for both inserts and updates.
            subscription?.let { context?.scheduleReminder(it) }

            withContext(Dispatchers.Main) {
                // A screen that is gone has nothing left to close or leave.
                if (!isAdded) return@withContext
                dismissProgressDialog()
                this@SetUpSubscriptionFragment.findNavController().navigateUp()

                // Any ETC_1 value other than null, a single space or the literal "ETC_1" calls
                // showFullAd, which receives true only for "1". Every other value goes to
                // handleNoAd.
                val etc1 = Slave.ETC_1
                if (etc1 != null && etc1 != " " && Slave.ETC_1 != "ETC_1") {
                    val fragmentActivity = activity
                    val showFull = Slave.ETC_1 == "1"
                    AHandler.getInstance().showFullAd(showFull, fragmentActivity)
                } else {
                    BaseFragment.handleNoAd(activity)
                }
            }
        }
    }



    /**
     * The dialog reports the user's choice to the callback, which runs the delete action only on
     * true.
     */
    fun deleteSubscription() {
        DeleteDialog(requireActivity(), SetUpSubscriptionFragmentDeleteSubscriptionCallback(this))
    }

    /**
     * The dialog reports its result through billingPeriodValue.
     */
    fun openBillingPeriodPrompt() {
        // nextPaymentDate is passed as the payment date and currentPaymentDate as the renewal
        // date, matching the parameter order of billingPeriodValue.
        BillingPeriodDialog(requireActivity(), nextPaymentDate, currentPaymentDate, binding?.tvBillingPeriod?.text.toString(), ::billingPeriodValue)
    }

    /**
     * The dialog starts from the current label. The picked method is written back to
     * tvPaymentMethod, where saveAndProceed reads it.
     */
    fun openPaymentMethodPrompt() {
        PaymentMethodDialog(requireActivity(), binding?.tvPaymentMethod?.text.toString(), SetUpSubscriptionFragmentOpenPaymentMethodPrompt(this))
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Returns null when the fragment is detached, which leaves the label empty. For example, 3
     * gives "3", a space, and then the months string.
     */
    private fun billingPeriodLabel(billingPeriod: Int): String? {
        val activity = activity ?: return null
        return when (billingPeriod) {
            -1 -> activity.getString(R.string.custom)
            1 -> activity.getString(R.string.monthly)
            else -> billingPeriod.toString() + " " + activity.getString(R.string.months)
        }
    }

    /**
     * Stores the period and both dates in the same crosswise fields that saveAndProceed writes
     * back. It then updates both labels and the save button's alpha.
     */
    fun billingPeriodValue(
        paymentDate: String,
        renewalDate: String,
        label: String,
        period: Int
    ) {
        billingPeriod = period
        binding?.tvBillingPeriod?.text = label
        binding?.tvDateCurrentPayment?.text = paymentDate.utcToDate()
        binding?.tvDateNextPayment?.text = renewalDate.utcToDate()
        nextPaymentDate = paymentDate
        currentPaymentDate = renewalDate
        updateSaveButtonAlpha()
    }
}
