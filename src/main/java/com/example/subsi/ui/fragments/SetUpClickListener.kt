/*
 * Routes each click on the set-up subscription page to one action chosen by a fixed index. The
 * actions are back navigation, the billing period and payment method dialogs, the two date
 * pickers, saving, switching to edit mode, opening the plan link, deleting, and picking an image.
 * The dialog and date branches act only while the fragment's isEditable is true. Results flow back
 * into the fragment: the payment dialog writes the chosen text and refreshes the save button, and
 * the billing dialog reports to billingPeriodValue. The delete dialog gets a callback bound to the
 * fragment, and the image pick goes through resultLauncher.
 */
package com.example.subsi.ui.fragments

import analytics.logEvent
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.subsi.dialogs.BillingPeriodDialog
import com.example.subsi.dialogs.DeleteDialog
import com.example.subsi.dialogs.PaymentMethodDialog
import com.example.subsi.ui.activities.BaseActivity
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import engine.app.openads.AppOpenAdsHandler
import androidx.navigation.fragment.findNavController

/**
 * Click handler for the views of the set-up subscription page; [index] selects the view.
 */
class SetUpClickListener(
    private val fragment: SetUpSubscriptionFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The index is fixed when the listener is built, so one instance serves exactly one view.
        when (index) {
            0 -> {
                fragment.findNavController().navigateUp()
            }

            1 -> {
                // A read-only form ignores the tap; index 6 is the branch that turns isEditable
                // on.
                if (fragment.isEditable) {
                    // requireActivity throws rather than returning null when the fragment has no
                    // activity.
                    val activity = fragment.requireActivity()
                    val binding = fragment.binding
                    val startDate =
                        java.lang.String.valueOf(binding?.startDateText?.getText())
                    val endDate = java.lang.String.valueOf(binding?.endDateText?.getText())
                    var billingPeriodText: TextView? = null
                    if (binding != null) {
                        billingPeriodText = binding.billingPeriodText
                    }
                    // valueOf turns a missing binding or view into the text "null", so the dialog
                    // always receives a non-null string.
                    val billingPeriod = java.lang.String.valueOf(if (billingPeriodText != null) {
                        billingPeriodText.getText()
                    } else {
                        null
                    })
                    // The fragment keeps the chosen period and dates, which its save stores.
                    BillingPeriodDialog(activity, startDate, endDate, billingPeriod, fragment::billingPeriodValue)
                }
            }

            2 -> {
                if (fragment.isEditable) {
                    val activity = fragment.requireActivity()
                    val binding = fragment.binding
                    val paymentMethod = java.lang.String.valueOf(if (binding != null) {
                        binding.paymentMethodText?.getText()
                    } else {
                        null
                    })
                    // The lambda reads fragment.binding again when it runs, not the binding read
                    // above, so it writes to whatever view is current when the dialog answers.
                    val onPaymentMethodSelected = { selectedMethod: String ->
                        fragment.binding?.paymentMethodText?.text = selectedMethod
                        fragment.updateSaveButtonAlpha()
                    }
                    PaymentMethodDialog(activity, paymentMethod, onPaymentMethodSelected)
                }
            }

            3 -> {
                if (fragment.isEditable) {
                    fragment.showDatePicker(true)
                }
            }

            4 -> {
                if (fragment.isEditable) {
                    fragment.showDatePicker(false)
                }
            }

            5 -> {
                fragment.logEvent("SETUP_SUBSCRIPTION_PAGE_SAVE_BUTTON")
                // Nothing happens on an invalid form, but the event is logged before the check, so
                // invalid taps are counted too.
                if (fragment.isFormValid()) {
                    // From API 33 on, notifications need a runtime grant before saving
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val context = fragment.context
                        // Starts true, so a null context skips the check and the form is saved
                        // without asking.
                        var allPermissionsGranted = true
                        if (context != null) {
                            var runtimePermissions: Array<String>? = null
                            if (fragment.context != null) {
                                val notificationPermissions = arrayOf("android.permission.POST_NOTIFICATIONS")
                                runtimePermissions = notificationPermissions
                            }
                            val permissions = runtimePermissions!!
                            for (permission in permissions) {
                                // The first permission not granted stops the loop.
                                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                                    allPermissionsGranted = false
                                    break
                                }
                            }
                        }
                        // With the grant missing, this click only requests it, with request code
                        // 101, and does not save in this call.
                        if (!allPermissionsGranted) {
                            var runtimePermissions: Array<String>? = null
                            if (fragment.context != null) {
                                val notificationPermissions = arrayOf("android.permission.POST_NOTIFICATIONS")
                                runtimePermissions = notificationPermissions
                            }
                            val activity = fragment.activity as BaseActivity?
                            if (activity != null && runtimePermissions != null) {
                                ActivityCompat.requestPermissions(activity, runtimePermissions, 101)
                            }
                        } else {
                            fragment.saveAndProceed()
                        }
                    } else {
                        // Below API 33 no notification grant is needed, so a valid form is saved
                        // at once.
                        fragment.saveAndProceed()
                    }
                }
            }

            6 -> {
                fragment.logEvent("SETUP_SUBSCRIPTION_PAGE_UPDATE_DETAILS_BUTTON")
                // Both flags are set before refreshForm and updateRemarkRow run.
                fragment.wasSubscribed = true
                fragment.isEditable = true
                fragment.refreshForm()
                fragment.updateRemarkRow()
                // After the redraw, the heading switches to the edit text and the details actions
                // and icon picker are hidden; each step is skipped when the binding or its view is
                // null.
                val binding = fragment.binding
                val editDetailsText = if (binding != null) {
                    binding.editDetailsText
                } else {
                    null
                }
                if (editDetailsText != null) {
                    editDetailsText.setText(fragment.getString(R.string.edit_details))
                }
                val detailsActions = if (binding != null) {
                    binding.detailsActions
                } else {
                    null
                }
                if (detailsActions != null) {
                    detailsActions.setVisibility(View.GONE)
                }
                val iconPickerView = if (binding != null) {
                    binding.iconPickerView
                } else {
                    null
                }
                if (iconPickerView != null) {
                    iconPickerView.setVisibility(View.GONE)
                }
            }

            7 -> {
                fragment.logEvent("SETUP_SUBSCRIPTION_PAGE_EXPLORE_PLANS_BUTTON")
                // The flag is cleared before leaving for the external view.
                AppOpenAdsHandler.showOnReturn = false
                val context = fragment.context
                if (context != null) {
                    val subscription = fragment.subscription
                    // A null subscription or appUrl becomes the text "null", which still parses to
                    // a Uri and is passed to the view intent.
                    val uri = Uri.parse(java.lang.String.valueOf(if (subscription != null) {
                        subscription.appUrl
                    } else {
                        null
                    }))
                    val intent = Intent("android.intent.action.VIEW", uri)
                    context.startActivity(intent)
                }
            }

            8 -> {
                fragment.logEvent("SETUP_SUBSCRIPTION_PAGE_DELETE_CLICK")
                // A fragment with no activity gets null here, so the delete dialog is not shown.
                val activity = fragment.activity
                if (activity != null) {
                    // The callback object holds the fragment, so confirming in the dialog acts on
                    // this fragment.
                    val onDeleteConfirmed = SetUpSubscriptionFragmentDeleteSubscriptionCallback(fragment)
                    DeleteDialog(activity, onDeleteConfirmed)
                }
            }

            else -> {
                // Every index above 8 or below 0 opens the picker on the user's images.
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val intent = Intent("android.intent.action.PICK", uri)
                // The picked image comes back through the fragment's resultLauncher registration
                // rather than to this listener.
                fragment.resultLauncher.launch(intent)
            }
        }
    }
}
