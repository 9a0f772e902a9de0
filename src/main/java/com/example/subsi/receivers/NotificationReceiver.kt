/*
 * Handles a reminder broadcast by holding a partial wake lock for up to three seconds and then
 * doing its work on a background thread. It reads the notification frequency preference and
 * converts it to a day count. If that count is zero or more, it loads the subscription named by
 * the "App_Id" extra. When that subscription exists and is set up, it shows a renewal notification
 * and then calls scheduleReminder for it.
 */
package com.example.subsi.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.util.Log
import com.example.subsi.extensions.frequencyToDays
import com.example.subsi.extensions.getPreferences
import com.example.subsi.extensions.getSubscriptionDao
import com.example.subsi.extensions.runInBackground
import com.example.subsi.extensions.scheduleReminder
import com.example.subsi.extensions.showRenewalNotification

class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("", "scheduleNextPaymentReminder A13 : >> 44>>" + intent)
        val powerManager = context
            .getSystemService(Context.POWER_SERVICE) as PowerManager

        val wl = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "subsaver:notificationreceiver"
        )
        // The 3000 ms timeout lets the lock release itself, so no explicit release call is made.
        wl.acquire(3000)
        runInBackground {
            val daysBefore = context.frequencyToDays(
                context.getPreferences().sharedPreferences.getString(
                    "Notification_Frequency", "None"
                ).toString()
            )
            // Only a day count of zero or more continues; any negative result from frequencyToDays
            // skips the notification for every subscription.
            if (daysBefore >= DEFAULT_VALUE) {
                val id = intent.getLongExtra("App_Id", -1)
                Log.d("", "scheduleNextPaymentReminder A13 : >> 55>>" + id)
                // -1 is the fallback when the intent carries no "App_Id" extra, so such broadcasts
                // end here without touching the database.
                if (id != -1L) {
                    val subscription = context.getSubscriptionDao().getById(id)
                    Log.d("", "scheduleNextPaymentReminder A13 : >> 66>>" + subscription)
                    if (subscription != null && subscription.isSetup) {
                        context.showRenewalNotification(subscription)
                        context.scheduleReminder(subscription)
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
