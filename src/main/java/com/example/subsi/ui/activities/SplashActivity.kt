/*
 * Runs the launch screen. It binds the splash layout, records app and first-run state, and starts
 * the ad, rewarded-video, billing and native-ad requests. It then waits for the ad-data callback
 * and the finished-or-skipped ad before moving on. The two waits meet through isAdDataReady and
 * isAdDone, which task 2 and onAdStateChanged each set before checking the other. On a first run
 * the start button appears, with timeoutRunnable as a fallback; otherwise launchApp opens the next
 * screen, with finishRunnable as the fallback. isStartingApp keeps launchApp to a single start.
 */
package com.example.subsi.ui.activities

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.example.subsi.dialogs.MultiActionClickListener
import com.example.subsi.engine.TransLaunchFullAdsActivity
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R

import ads.AppShareHelper
import ads.PrivacyClickListener
import ads.TermsClickListener
import adstate.AdRetryState
import billing.BillingManager
import callbacks.AdCallback
import callbacks.AdResultCallback
import app.ui.MainBinding
import engine.app.adshandler.AHandler
import engine.app.adshandler.BannerAdListener
import engine.app.adshandler.LaunchFullAdsHandler
import engine.app.adshandler.EmptyAdListener
import engine.app.adshandler.FullAdLoader
import engine.app.rest.rest_utils.RestUtils
import engine.app.server.v2.BillingResponseHandler
import engine.app.server.v2.DataHubConstant
import engine.app.server.v2.DataHubPreference
import engine.app.server.v2.Slave
import inapp.InAppBillingHandler

import androidx.viewbinding.ViewBindings

import nativeads.ProviderAdLoader
import preferences.FirstTimeStore
import views.ContainerView

/**
 * Waits for two signals: the ad-data callback, which sets isAdDataReady, and task 2 after an ad
 * finishes or is skipped, which sets isAdDone. Whichever comes second either shows the
 * start button (first run) or launches the app.
 */
class SplashActivity : BaseActivity(), AdCallback {
    /**
     * Built in onCreate from the inflated splash layout; every later use goes through ?. so a call
     * made before it exists does nothing.
     */
    var binding: MainBinding? = null
    /**
     * Created in onCreate; DelayedTask and onAdStateChanged read isFirstTime from it to choose
     * between showing the start button and launching.
     */
    var firstTimeStore: FirstTimeStore? = null
    var handler: Handler? = null
    /**
     * Guard for launchApp: the first launch sets it, and so does onDestroy, so repeated timer or
     * callback paths start no second activity.
     */
    var isStartingApp = false
    var isAdDone = false
    var isAdDataReady = false
    var timeoutHandler: Handler? = null
    /**
     * Delay in milliseconds (10000 = 10 s), used for both fallback timers and for posting task 2
     * after an ad ends.
     */
    val TIMEOUT_MS: Long = 10000
    /**
     * Task 0, posted only on a later run, so the app still launches after TIMEOUT_MS if the two ad
     * signals never both arrive.
     */
    val finishRunnable = DelayedTask(this, 0)

    /**
     * Task 1, posted only on a first run; it shows the start button if a signal is still missing
     * when it fires.
     */
    val timeoutRunnable = DelayedTask(this, 1)

    /**
     * true shows root and hides searchMenu; false does the reverse, with root INVISIBLE so it
     * keeps its layout space while the loader shows.
     */
    fun showStartButton(show: Boolean) {
        val loadingView: View? = binding?.searchMenu
        if (show) {
            binding?.root?.setVisibility(View.VISIBLE)
            loadingView?.setVisibility(View.GONE)
        } else {
            binding?.root?.setVisibility(View.INVISIBLE)
            loadingView?.setVisibility(View.VISIBLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBar(window, true)
        if (binding == null) {
            // Bind the splash layout; fails with the id of the first missing view
            val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
            // Each lookup sets missingId before trying, and a null result leaves the block through
            // return@bind null so the elvis below throws with that id; for example, if layout_tnc
            // is absent, missingId is already R.id.layout_tnc.
            var missingId = R.id.adsbanner
            binding = run bind@{
                val adsbanner = ViewBindings.findChildViewById<LinearLayout>(view, R.id.adsbanner) ?: return@bind null
                missingId = R.id.layout_powered_by
                val layoutPoweredBy = ViewBindings.findChildViewById<View>(view, R.id.layout_powered_by) ?: return@bind null
                missingId = R.id.layoutStart
                val layoutStart = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layoutStart) ?: return@bind null
                missingId = R.id.layout_tnc
                val layoutTnc = ViewBindings.findChildViewById<View>(view, R.id.layout_tnc) ?: return@bind null
                missingId = R.id.ll
                val ll = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ll) ?: return@bind null
                missingId = R.id.ll_bottom
                val llBottom = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ll_bottom) ?: return@bind null
                missingId = R.id.llLogo
                val llLogo = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.llLogo) ?: return@bind null
                missingId = R.id.loadingSplash
                val loadingSplash = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.loadingSplash) ?: return@bind null
                missingId = R.id.logo
                val logo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.logo) ?: return@bind null
                missingId = R.id.subTitle
                val subTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.subTitle) ?: return@bind null
                missingId = R.id.tittle
                val tittle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tittle) ?: return@bind null
                missingId = R.id.tv_start
                val tvStart = ViewBindings.findChildViewById<TextView>(view, R.id.tv_start) ?: return@bind null
                // The inflated root is cast to ConstraintLayout, so the splash layout's top view
                // must be one.
                MainBinding(
                    view as ConstraintLayout, adsbanner, layoutPoweredBy, layoutStart, layoutTnc,
                    ll, llBottom, llLogo, loadingSplash, logo, subTitle, tittle, tvStart
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        setContentView(binding?.header)
        // A splash that is not the root of its task finishes at once and skips all the startup
        // work and timers below.
        if (!isTaskRoot) {
            finish()
        } else {
            isStartingApp = false
            firstTimeStore = FirstTimeStore(this)
            // The stored string defaults to "true" when absent, so a fresh install counts as a
            // first run; any other stored value counts as a later run.
            if (firstTimeStore!!.prefs.getString("getFirsttimeString", "true") == "true") {
                firstTimeStore!!.setFirstTime(true)
            } else {
                firstTimeStore!!.setFirstTime(false)
            }
            val adHandler = AHandler.getInstance()
            val splashCallback: AdResultCallback = SplashCallback(this)
            // commit writes the SplashName entry synchronously before the rest of the setup goes
            // on.
            val edit = PreferenceManager.getDefaultSharedPreferences(this).edit()
            edit.putString("SplashName", SplashActivity::class.java.name)
            edit.commit()
            val dataHubPreference = DataHubPreference(this)
            val packageManager = getPackageManager()
            var applicationInfo: ApplicationInfo? = null

            try {
                // A NameNotFoundException leaves applicationInfo null, and the stored app name
                // then falls back to "Dear".
                applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0)
            } catch (ignored: PackageManager.NameNotFoundException) {
            }
            dataHubPreference.setAppName((if (applicationInfo != null) packageManager.getApplicationLabel(applicationInfo) else "Dear") as String)
            DataHubConstant.APP_LAUNCH_COUNT = dataHubPreference.getAppLaunchCount().toInt()
            Log.d("hello test ads load", "Hello onparsingDefault navigation 001")
            val fullAdLoader = FullAdLoader(this)
            // When a stored app version exists (not KEY_NA) and differs from RestUtils.getVersion,
            // the saved ads response is replaced with parsed asset data and setCdoCount(0) is
            // called; with KEY_NA or a matching version nothing changes.
            if (fullAdLoader.preference != null) {
                if (!fullAdLoader.preference.getAppVersion()
                        .equals(DataHubConstant.KEY_NA, ignoreCase = true)
                ) {
                    if (!fullAdLoader.preference.getAppVersion()
                            .equals(RestUtils.getVersion(fullAdLoader.context), ignoreCase = true)
                    ) {
                        fullAdLoader.preference.setAdsResponse(
                            DataHubConstant(
                                fullAdLoader.context
                            ).parseAssetData()
                        )
                        fullAdLoader.preference.setCdoCount(0)
                    }
                }
            }
            Log.d("AHandler", "NewEngine Hello onparsingDefault navigation 002")
            // The false request carries splashCallback inside LaunchFullAdsHandler, the only path
            // by which this activity passes that callback on; the true request is given an
            // EmptyAdListener.
            fullAdLoader.requestData(false, LaunchFullAdsHandler(adHandler, this, splashCallback))
            fullAdLoader.requestData(true, EmptyAdListener())
            // showRewardedVideo is set only for users who have not purchased, only when rewarded
            // video is enabled, and only once the launch count reaches the parsed start value. The
            // counter is updated with -1 on each such launch. When it reaches the parsed navigation count, it
            // is updated with 0 and showRewardedVideo is set.
            var showRewardedVideo = false
            if (!Slave.hasPurchased(this)) {
                if (AppShareHelper.canShowRewardedVideo(this) && Slave.REWARDED_VIDEO_status == "true") {
                    // For example, a launch count of 2 against a parsed start value of 3 skips
                    // this block, leaving showRewardedVideo false.
                    if (AppShareHelper.getLaunchCount(this) >= AppShareHelper.parseCount(Slave.REWARDED_VIDEO_start_date)) {
                        AppShareHelper.updateRewardedVideoCount(this, -1)
                        if (AppShareHelper.getRewardedVideoCount(this) >= AppShareHelper.parseCount(Slave.REWARDED_VIDEO_nevigation)) {
                            AppShareHelper.updateRewardedVideoCount(this, 0)
                            showRewardedVideo = true
                        } else {
                            showRewardedVideo = false
                        }
                    }
                }
            }
            if (showRewardedVideo && !Slave.hasPurchased(this)) {
                if (Slave.REWARDED_VIDEO_status == "true") {
                    // Each ad request here starts from a fresh AdRetryState with retryCount 0.
                    val adRetryState = AdRetryState()
                    adRetryState.retryCount = 0
                    adHandler.loadRewardedVideo(this, adRetryState)
                }
            }
            val inAppBillingHandler = InAppBillingHandler(this)
            val billingResponse = BillingResponseHandler.getInstance().getBillingResponse()
            val inAppIds: ArrayList<String> = ArrayList()
            val subscriptionIds: ArrayList<String> = ArrayList()
            // Product ids are split by billing_type: "pro" in any case goes to the inapp query and
            // anything else to the subs query. For example, entries pro/a, sub/b and PRO/c give
            // inAppIds [a, c] and subscriptionIds [b]. A null or empty response queries nothing,
            // and an empty list skips its own query.
            if (billingResponse != null && billingResponse.size > 0) {
                var i = 0
                while (i < billingResponse.size) {
                    Log.d(
                        "InAppBillingHandler",
                        "initializeBilling: " + billingResponse.get(i).product_id + " " + billingResponse.get(
                            i
                        ).billing_type
                    )
                    if (billingResponse.get(i).billing_type.equals("pro", ignoreCase = true)) {
                        inAppIds.add(billingResponse.get(i).product_id)
                    } else {
                        subscriptionIds.add(billingResponse.get(i).product_id)
                    }
                    i++
                }
                if (inAppIds.size > 0) {
                    BillingManager(inAppBillingHandler.context, inAppBillingHandler).queryProducts("inapp", inAppIds, true)
                }
                if (subscriptionIds.size > 0) {
                    BillingManager(inAppBillingHandler.context, inAppBillingHandler).queryProducts("subs", subscriptionIds, true)
                }
            }
            // Full ads are preloaded only for users without a purchase; launchApp also sends
            // purchasers straight to MainActivity.
            if (!Slave.hasPurchased(this)) {
                val adRetryState2 = AdRetryState()
                adRetryState2.retryCount = 0
                adHandler.preloadFullAds(this, adRetryState2)
            }
            // The inflated progress view becomes AHandler's progressLayout and is then passed to
            // BannerAdListener as the native ad's container. Its inner layout is centred, with a
            // minimum height of native_rect_height.
            val inflate =
                LayoutInflater.from(this).inflate(R.layout.native_ads_progress_dialog_ads_loader, null, false) as FrameLayout
            adHandler.progressLayout = (inflate)
            val linearLayout = inflate.findViewById<LinearLayout>(R.id.ll_progress_layout)
            linearLayout.gravity = (Gravity.CENTER)
            linearLayout.minimumHeight =
                adHandler.getDimension(R.dimen.native_rect_height, this)
            val adRetryState3 = AdRetryState()
            adRetryState3.retryCount = 0
            val frameLayout = adHandler.progressLayout
            ProviderAdLoader.getInstance().loadNativeAd(
                this,
                adRetryState3.retryCount,
                BannerAdListener(this, frameLayout, adHandler, adRetryState3)
            )
            // chk_pri_term is found on the whole activity rather than through binding and is cast
            // to CheckBox, so the content view must contain one.
            val chk_pri_term = findViewById<View>(R.id.chk_pri_term) as CheckBox
            binding?.root?.setOnClickListener(
                MultiActionClickListener(
                    3,
                    chk_pri_term,
                    this
                )
            )
            val layout_tnc = findViewById<View>(R.id.layout_tnc) as LinearLayout
            AppShareHelper()
            val firstTime = firstTimeStore!!.isFirstTime()
            val ll_tnc = layout_tnc.findViewById<LinearLayout>(R.id.bottom)
            val tvTerm = layout_tnc.findViewById<TextView>(R.id.tvTerms) as TextView
            val tvPrivacy = layout_tnc.findViewById<TextView>(R.id.tvPrivacy) as TextView
            // The bottom row inside layout_tnc is visible only on a first run; on later runs
            // INVISIBLE keeps its space.
            if (!firstTime) {
                ll_tnc.visibility = View.INVISIBLE
            } else {
                ll_tnc.visibility = View.VISIBLE
            }
            tvTerm.isClickable = true
            tvTerm.movementMethod = LinkMovementMethod.getInstance()
            tvTerm.setOnClickListener(TermsClickListener(this))
            tvPrivacy.isClickable = true
            tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
            tvPrivacy.setOnClickListener(PrivacyClickListener(this))
            // The banner header from AHandler is wrapped in a ContainerView that replaces whatever
            // panel already held.
            val aHandlerView = ContainerView(this, this)
            aHandlerView.addView(AHandler.getInstance().getBannerHeader(this, this))
            binding?.panel?.removeAllViews()
            binding?.panel?.addView(aHandlerView)
            // Each branch arms its own Handler field, so the ad-signal paths can cancel the
            // matching runnable through that field.
            if (firstTimeStore!!.isFirstTime()) {
                Log.d("TAG", "showStartButton:>> false ")
                showStartButton(false)

                timeoutHandler = Handler(Looper.getMainLooper())
                timeoutHandler!!.postDelayed(timeoutRunnable, TIMEOUT_MS)
            } else {
                handler = Handler(Looper.getMainLooper())
                handler!!.postDelayed(finishRunnable, TIMEOUT_MS)
            }
        }
    }

    /**
     * Opens MainActivity when a purchase exists, otherwise TransLaunchFullAdsActivity. click_type
     * and click_value from the launching intent are passed on only when both are present, and
     * every start adds the billing handler's extraKey and extraValue pair. If starting throws, it
     * retries with only the billing extra, then finishes the splash.
     */
    fun launchApp() {
        Log.d("TAG", "launchApp: " + isStartingApp)
        if (!isStartingApp) {
            isStartingApp = true
            val targetClass = if (Slave.hasPurchased(this))
                MainActivity::class.java
            else
                TransLaunchFullAdsActivity::class.java

            val value = intent.getStringExtra("click_type")
            val message = intent.getStringExtra("click_value")
            try {
                if (value == null || message == null) {
                    startActivity(
                        Intent(this, targetClass)
                            .putExtra(InAppBillingHandler.getInstance().extraKey, InAppBillingHandler.getInstance().extraValue)
                    )
                } else {
                    startActivity(
                        Intent(this, targetClass)
                            .putExtra("click_type", value)
                            .putExtra("click_value", message).putExtra(
                                InAppBillingHandler.getInstance().extraKey, InAppBillingHandler.getInstance().extraValue
                            )
                    )
                }
            } catch (e: Exception) {
                startActivity(
                    Intent(this, targetClass)
                        .putExtra(InAppBillingHandler.getInstance().extraKey, InAppBillingHandler.getInstance().extraValue)
                )
            }
            finish()
        }
    }

    override fun onDestroy() {
        // A splash left early starts nothing later: its fallback timers go with it, and the ad
        // callbacks' task 2 finds the app counted as started.
        handler?.removeCallbacks(finishRunnable)
        timeoutHandler?.removeCallbacks(timeoutRunnable)
        isStartingApp = true
        super.onDestroy()
    }

    /**
     * Task 2 runs TIMEOUT_MS after the ad ends, not at once, so isAdDone turns true 10 s later;
     * onAdSkipped below posts the same task, so a skipped ad and a finished ad are treated alike.
     */
    override fun onAdFinished() {
        Handler(Looper.getMainLooper()).postDelayed(
            DelayedTask(this, 2),
            TIMEOUT_MS
        )

    }


    override fun onAdSkipped() {
        Handler(Looper.getMainLooper()).postDelayed(
            DelayedTask(this, 2),
            TIMEOUT_MS
        )
    }

    companion object {
        val CASE_SPLASH = 0

        /**
         * Runs on both success and failure of the ad-data request. It acts only if task 2 has
         * already run; otherwise task 2 acts later, once it sees isAdDataReady.
         */
        fun onAdStateChanged(activity: SplashActivity) {
            activity.isAdDataReady = true
            if (activity.firstTimeStore?.isFirstTime() == true && activity.isAdDone) {
                Log.d("TAG", "showStartButton:>> true ")
                activity.showStartButton(true)
                try {
                    activity.timeoutHandler?.removeCallbacks(activity.timeoutRunnable)
                } catch (e: Exception) {
                    println("exception splash 1 $e")
                }
            }
            // On a later run with the ad done, this launches and cancels finishRunnable;
            // launchApp's guard means no second activity starts if another path calls it again.
            if (!activity.firstTimeStore?.isFirstTime()!! && activity.isAdDone) {
                try {
                    activity.launchApp()
                    try {
                        activity.handler?.removeCallbacks(activity.finishRunnable)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    println("exception splash 1 $e")
                }
            }
        }
    }
}
