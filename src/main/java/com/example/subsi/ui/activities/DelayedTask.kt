/*
 * Runs one deferred action for an activity, chosen by taskId. Id 0 launches the app from the
 * splash, 1 is the first-run timeout and 2 records that the splash ad has ended. Any other id
 * sends MainActivity to the subscription setup screen. The owner must be the activity type its id
 * is cast to, or the cast throws ClassCastException.
 */
package com.example.subsi.ui.activities

import android.util.Log

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R

class DelayedTask(
    val owner: BaseActivity,
    val taskId: Int
) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                val act = owner as SplashActivity
                act.launchApp()
            }
            1 -> {
                val act = owner as SplashActivity
                // Fires on a first run, or when either ad signal has still not arrived by the time
                // the timeout runs.
                if (act.firstTimeStore?.isFirstTime() == true || !act.isAdDataReady || !act.isAdDone) {
                    Log.d("TAG", "showStartButton:>> true ")
                    act.showStartButton(true)
                }
            }
            2 -> {
                val act = owner as SplashActivity
                // isAdDone is set before the checks, as onAdStateChanged does with its own flag,
                // so whichever signal comes second sees both flags true.
                act.isAdDone = true
                if (act.firstTimeStore?.isFirstTime() == true && act.isAdDataReady) {
                    Log.d("TAG", "showStartButton:>> true ")
                    act.showStartButton(true)
                    try {
                        act.timeoutHandler?.removeCallbacks(act.timeoutRunnable)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (!act.firstTimeStore?.isFirstTime()!! && act.isAdDataReady) {
                    act.launchApp()
                    try {
                        act.handler?.removeCallbacks(act.finishRunnable)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                val act = owner as MainActivity
                act.navController?.navigate(R.id.nav_setup_subscription)
            }
        }
    }
}
