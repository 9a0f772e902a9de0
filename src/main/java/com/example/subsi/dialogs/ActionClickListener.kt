/*
 * Routes a click to one of three actions chosen by the integer mode. Mode 0 opens a web search
 * that converts one unit between the two currencies shown in a ChangeCurrencyDialog. Mode 1
 * dismisses the exit dialog. Any other mode clears a stored flag and relaunches the app.
 */
package com.example.subsi.dialogs

import android.content.Intent
import android.net.Uri
import android.view.View
import engine.app.exitapp.ExitAdsType2Activity
import engine.app.inapp.BillingListActivity

class ActionClickListener(val target: Any, val action: Int): View.OnClickListener { // TargetClass, ActionMode

    override fun onClick(view: View) {
        /**
         * ActionModes:
         * 0: search the conversion of the two currencies
         * 1: dismiss the exit dialog
         * other: reset the first-time flag and restart the app
         */
        when (action) {
            0 -> {
                // Each branch casts target to a concrete type, so a target of the wrong type for
                // its mode throws ClassCastException when clicked.
                val owner = target as ChangeCurrencyDialog
                val url = "https://www.google.com/search?q=convert 1 ${owner.selectedCurrencyType.text} to ${owner.newCurrencyType.text}"
                owner.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            1 -> {
                val owner = target as ExitAdsType2Activity
                owner.exitDialog?.dismiss()
            }
            else -> {
                val owner = target as BillingListActivity
                owner.preferences.setFlag(false)
                owner.preferences.editor.putString("getFirsttimeString", "false")
                // commit() writes synchronously, so the flag is stored before the relaunch below
                // starts.
                owner.preferences.editor.commit()
                // This can return null, in which case apply is skipped and the app is not
                // restarted.
                val mStartActivity: Intent? = owner.baseContext.packageManager.getLaunchIntentForPackage(owner.baseContext.packageName)
                mStartActivity?.apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // NEW_TASK together with CLEAR_TASK removes the current task's activities, so
                    // the launcher activity starts fresh.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    owner.startActivity(this)
                }
            }
        }
    }
}
