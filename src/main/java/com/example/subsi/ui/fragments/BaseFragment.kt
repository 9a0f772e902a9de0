/*
 * Gives fragments helpers that work through the hosting BaseActivity: reading the PromptState held
 * in its viewModel, and showing or dismissing a single blocking progress dialog kept in its dialog
 * field. Both dialog methods cast activity to BaseActivity outside any try, so they must run while
 * the fragment is attached to that activity type. The companion holds static ad and keyboard
 * helpers that take the activity as a parameter.
 */
package com.example.subsi.ui.fragments

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.example.subsi.ui.activities.BaseActivity
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import engine.app.adshandler.AHandler
import viewmodel.PromptState

open class BaseFragment(contentLayoutId: Int) : Fragment(contentLayoutId) {

    fun getSharedViewModel(): PromptState? {
        // The nullable cast only covers a detached fragment; a host that is not a BaseActivity
        // throws ClassCastException. Returns null when detached or when viewModel holds no value.
        return (this.activity as BaseActivity?)?.viewModel?.value
    }

    /** The shared state under the names the screens read it by. */
    @get:JvmName("sharedViewModelState")
    val sharedViewModel: PromptState? get() = getSharedViewModel()

    fun getScreenArgs(): PromptState? = getSharedViewModel()

    fun dismissProgressDialog() {
        // Precondition: attached to a BaseActivity. This cast sits outside the try, so a null or
        // other host throws instead of being caught.
        val baseActivity: BaseActivity = activity as BaseActivity
        try {
            if (baseActivity.dialog != null && baseActivity.dialog?.isShowing == true) {
                baseActivity.dialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showProgressDialog() {
        val baseActivity: BaseActivity = activity as BaseActivity
        try {
            // Any dialog already held is dismissed first, so repeated calls leave only one
            // progress dialog on screen and the field points at the newest one.
            baseActivity.dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val progressDialog = Dialog(baseActivity)
            // Stored before show(), so the field holds this dialog even if show() throws below.
            baseActivity.dialog = progressDialog
            progressDialog.setContentView(R.layout.progress_dialoag_layout)
            progressDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // Back press does not close it; it stays until dismissed through the activity's dialog
            // field.
            progressDialog.setCancelable(false)
            progressDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object{

        fun showAd(fragmentActivity: FragmentActivity?) {
            AHandler.getInstance().showFullAd(false, fragmentActivity)
        }

        /** Ad step after a save when the config names no ad type: the plain full ad. */
        fun handleNoAd(fragmentActivity: FragmentActivity?) {
            showAd(fragmentActivity)
        }

        /**
         * Safe cast: a null activity or one that is not a BaseActivity makes this a no-op.
         */
        fun hideKeyboard(activity: Activity?) {
            (activity as? BaseActivity)?.hideKeyBoard(activity.currentFocus)
        }
    }


}
