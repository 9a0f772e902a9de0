/*
 * Keeps MainActivity's status bar and exit-ad flag in step with the current destination: the
 * dashboard turns exit ads on and passes true to applyStatusBar, nav_navigation passes false with
 * exit ads off, and every other destination passes true with exit ads off.
 */
package com.example.subsi.ui.activities

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R

class DestinationChangedListener(
    val activity: MainActivity
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        when (destination.id) {
            R.id.nav_dashboard -> {
                activity.applyStatusBar(activity.window, true)
                activity.showExitAds = true
            }
            R.id.nav_navigation -> {
                activity.applyStatusBar(activity.window, false)
                activity.showExitAds = false
            }
            else -> {
                activity.showExitAds = false
                activity.applyStatusBar(activity.window, true)
            }
        }
    }
}
