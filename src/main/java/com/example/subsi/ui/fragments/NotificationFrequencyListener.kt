/*
 * Stores the reminder frequency the user picked and then re-arms reminders, with all of that work
 * inside runInBackground. For each subscription the DAO reports as set up, the next payment date
 * is parsed from a yyyy-MM-dd string. A reminder is scheduled only when that moment is still in
 * the future. invoke only forwards the picked value.
 */
package com.example.subsi.ui.fragments

import com.example.subsi.extensions.getSubscriptionDao
import com.example.subsi.extensions.runInBackground
import com.example.subsi.extensions.scheduleReminder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NotificationFrequencyListener(private val fragment: DashboardFragment) : (String) -> Unit {
    override fun invoke(item: String) {
        whenFrequencyChanged(fragment, item)
    }

    /**
     * Saves the frequency, then reschedules reminders for every set-up subscription.
     */
    private fun whenFrequencyChanged(fragment: DashboardFragment, value: String) {
        runInBackground {
            fragment.prefs?.sharedPreferences
                ?.edit()
                ?.putString("Notification_Frequency", value)
                ?.apply()
            // When the fragment has no context, the frequency is still saved but no reminder is
            // rescheduled.
            fragment.context?.also { mContext ->
                getSubscriptionDao(mContext).getSetup().let { apps ->
                    apps.forEach { app ->
                        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val cal = Calendar.getInstance()
                        // A date-only pattern parses to local midnight, so a payment due today is
                        // already in the past and gets no new reminder.
                        cal.time = formatter.parse(app.nextPaymentDate)

                        // Only reschedule reminders for payments that are still ahead
                        if ((cal.timeInMillis / 1000L) > (System.currentTimeMillis() / 1000L))
                            mContext.scheduleReminder(app)
                    }
                }
            }
        }
    }
}
