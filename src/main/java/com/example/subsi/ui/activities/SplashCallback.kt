/*
 * Sends both success and failure of the ad-data request to SplashActivity.onAdStateChanged, so
 * either result marks ad data ready.
 */
package com.example.subsi.ui.activities

import callbacks.AdResultCallback

class SplashCallback(
    val activity: SplashActivity
) : AdResultCallback {
    override fun onSuccess() {
        SplashActivity.onAdStateChanged(activity)
    }

    override fun onFailure() {
        SplashActivity.onAdStateChanged(activity)
    }
}
