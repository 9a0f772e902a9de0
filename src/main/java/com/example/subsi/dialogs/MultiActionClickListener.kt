/*
 * Shared click listener whose action code selects one of nine behaviours, from confirming a
 * billing period to finishing the billing list screen. target and extra are untyped and are cast
 * inside each branch, so each code must be paired with the objects its branch expects or the click
 * throws ClassCastException. Codes outside 0 to 7 fall through to the last branch.
 */
package com.example.subsi.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import com.example.subsi.ui.activities.SplashActivity
import com.google.android.material.snackbar.Snackbar
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import engine.app.exitapp.ExitAdsActivity
import engine.app.inapp.BillingListActivity
import engine.app.server.v2.ExitAppListResponse
import exitprompt.ExitAppPrompt
import util.AdDisplayCallback

class MultiActionClickListener(private val action: Int, private val target: Any, private val extra: Any?): View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            0 -> {
                val dialog = target as BillingPeriodDialog
                val alertDialog = extra as Dialog

                // Confirms only when both date views exist and neither still shows the enter_date
                // placeholder; otherwise the click does nothing and the dialog stays open.
                if(dialog.startDateView?.text != dialog.activity.getString(R.string.enter_date)
                    && dialog.endDateView?.text != dialog.activity.getString(R.string.enter_date)
                    && dialog.startDateView != null && dialog.startDateView?.text != null
                    && dialog.endDateView != null && dialog.endDateView?.text != null) {
                    (dialog.onPeriodSelected as Function4<String, String, String, Any?, *>).invoke(
                        "" + dialog.startDate,
                        "" + dialog.endDate ,
                        when (dialog.checkedId) {
                            // The string concatenations above turn a null date into the text null;
                            // any checked id not listed here gets the monthly label, the same as
                            // radioButton1.
                            R.id.radioButton1 -> { dialog.activity.getString(R.string.monthly) }
                            R.id.radioButton2 -> { dialog.activity.getString(R.string._3_months) }
                            R.id.radioButton3 -> { dialog.activity.getString(R.string._6_months) }
                            R.id.radioButton4 -> { dialog.activity.getString(R.string._12_months) }
                            R.id.radioButton5 -> { dialog.activity.getString(R.string.custom) }
                            else -> { dialog.activity.getString(R.string.monthly) }
                        }, dialog.periodValue)

                    alertDialog.dismiss()
                }
            }

            1 -> {
                val dialog = target as ChangeCurrencyDialog
                val alertDialog = extra as Dialog

                // The handler runs with false and 0f while the dialog is still showing, and only
                // then is the dialog closed.
                dialog.onCurrencyChanged(false, 0f)
                alertDialog.dismiss()
            }

            2 -> {
                val dialog = target as CurrencyPromptDialog
                val textView = extra as TextView
                // Nothing happens when currencies is null. Otherwise a RadioListDialog is built
                // from the list, the current selectedIndex and a CurrencyPickHandler that writes
                // the pick back to textView and the dialog.
                dialog.currencies?.let { RadioListDialog(dialog.activity, it, dialog.selectedIndex, CurrencyPickHandler(textView, dialog)) }
            }

            3 -> {
                val checkBox = target as CheckBox
                val splash = extra as SplashActivity

                // The app launches only once the checkbox is ticked. The first-time flag is
                // cleared both through setFirstTime and as a committed string before launchApp,
                // and the event below is logged on every tap.
                if(checkBox.isChecked) {
                    splash.firstTimeStore?.setFirstTime(false)
                    splash.firstTimeStore?.let {
                        it.editor.putString("getFirsttimeString", "false")
                        it.editor.commit()
                    }

                    splash.launchApp()
                } else {
                    val message = splash.resources.getString(R.string.please_read_and_accept)
                    Toast.makeText(splash, message, Toast.LENGTH_SHORT).show()
                }
                AdDisplayCallback.logEvent(splash, "Splash_Start")
            }

            // Runs the wrapped action with the same view first, then dismisses the snackbar.
            4 -> {
                (extra as View.OnClickListener).onClick(view); (target as Snackbar).dismiss()
            }

            // Both casts throw if the objects do not match, and the inner call is skipped when
            // target.a is null.
            5 -> {
                target as com.ironsource.sdk.k.e_2
                extra as com.ironsource.sdk.k.e_2.b_2
                target.a?.a(extra)
            }

            6 -> {
                val activity = target as Context
                // The dismiss event is logged only for ExitAdsActivity, but the dialog closes for
                // any context.
                if (activity is ExitAdsActivity) {
                    AdDisplayCallback.logEvent(activity, "RATE_US_DISMISS_BTN")
                }
                (extra as Dialog).dismiss()
            }
            7 -> {
                // Passes the clicked view and the response's app_list_redirect to the prompt's
                // redirect listener.
                val exitAppListRsp = extra as ExitAppListResponse
                (target as ExitAppPrompt).redirectListener.onRedirect(view, exitAppListRsp.app_list_redirect)
            }

            else -> {
                // Uses cancel rather than dismiss, so any cancel listener on the dialog runs
                // before the activity finishes.
                val activity = target as BillingListActivity
                (extra as Dialog).cancel()
                activity.finish()
            }
        }
    }
}
