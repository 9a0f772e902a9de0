/*
 * Builds the main screen by hand from the inflated layout: the toolbar, a navigation host, a
 * banner view and an in-app update check, and it routes deep-link click extras either to fragment
 * navigation or to engine actions. Back presses go through handleExit, which picks an exit prompt
 * or an exit activity from the purchase state and Slave.EXIT_TYPE. onLaunchChecks, the
 * AppLaunchListener callback, shows at most one launch prompt chosen from the launch count and
 * queues the launch full ad for non-purchasers. It also shows update prompts, may send an FCM
 * registration request and keeps topic subscriptions in step with the app version. clickReceiver
 * is registered in onCreate and unregistered in onDestroy, and the updateManager made in onCreate
 * is used again in onResume and onActivityResult.
 */
package com.example.subsi.ui.activities

import adstate.AdRetryState
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import appupdate.DataHandlerAdListener
import appupdate.InstallStateListener
import appupdate.ResumeUpdateListener
import appupdate.UpdateInfoFailureListener
import appupdate.UpdateInfoSuccessListener
import com.example.subsi.extensions.getSubscriptionDao
import com.example.subsi.extensions.runInBackground
import com.example.subsi.ui.fragments.SetUpSubscriptionFragment
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import app.ui.ScreenBinding
import app.ui.ToolbarBinding
import engine.app.adshandler.AHandler
import engine.app.adshandler.AHandlerNativeListener
import engine.app.adshandler.AdsRunnable
import engine.app.adshandler.AppVersionTopicListener
import engine.app.adshandler.FcmResponseListener
import engine.app.adshandler.FullAdLoader
import engine.app.adshandler.TopicSubscribeListener
import engine.app.adshandler.TopicUnsubscribeListener
import engine.app.exitapp.ExitAdsActivity
import engine.app.exitapp.ExitAdsType2Activity
import engine.app.rest.request.DataRequest
import engine.app.rest.rest_utils.RestUtils
import engine.app.server.v2.DataHubConstant
import engine.app.server.v2.Slave
import androidx.viewbinding.ViewBindings
import listeners.AppLaunchListener
import remote.RemoteRequestManager
import utils.NumberUtils

class MainActivity : BaseActivity(), AppLaunchListener {

    companion object {
        /**
         * Used as the start index of the launch-count loop and as the App_Id default, so a missing
         * App_Id extra looks up id 0.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned in onCreate before setContentView; handleExit and the banner step both read it.
     */
    lateinit var binding: ScreenBinding
    /**
     * When true, back presses go to handleExit instead of the default back handling.
     */
    var showExitAds: Boolean = true

    /**
     * Null until onCreate finds the nav host; onSupportNavigateUp uses it with !!, so it relies on
     * onCreate having run.
     */
    var navController: NavController? = null

    /**
     * Holds the Play Core update manager and install listener; onResume queries it again and
     * onActivityResult unregisters its listener.
     */
    var updateManager: DataHandlerAdListener? = null

    /**
     * The exit flow replaces the default finish while showExitAds is true, so the activity is not
     * closed here directly.
     */
    override fun onBackPressed() {
        if (showExitAds) {
            handleExit()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Each branch returns, so exactly one exit UI is shown. Purchasers always get showExitPrompt.
     * exit_type_2 and exit_type_3 open ExitAdsType2Activity, exit_type_4, 5 and 6 open
     * ExitAdsActivity, and exit_type_1, any other value or null fall back to showExitPrompt.
     * Example: EXIT_TYPE "exit_type_5" for a non-purchaser starts ExitAdsActivity with
     * ExitPageType "exit_type_5".
     */
    fun handleExit() {
        val ahandler = AHandler.getInstance()
        val rootLayout = binding.rootLayout
        Log.d("Ahandler", "Test v2ManageAppExit.." + Slave.EXIT_TYPE)

        // The purchase check comes first, so purchasers never see an exit ad page, whatever
        // EXIT_TYPE holds.
        if (Slave.hasPurchased(this@MainActivity)) {
            ahandler.showExitPrompt(rootLayout, this@MainActivity)
            return
        }
        val exitType = Slave.EXIT_TYPE
        if (exitType != null) {
            when (exitType) {
                "exit_type_1" -> {
                    ahandler.showExitPrompt(rootLayout, this@MainActivity)
                    return
                }
                "exit_type_6",
                "exit_type_2",
                "exit_type_3",
                "exit_type_4",
                "exit_type_5" -> {
                    // Types 2 and 3 share the case with 4 to 6 but are split off here to use the
                    // other exit activity.
                    if (exitType.equals("exit_type_2") || exitType.equals("exit_type_3")) {
                        startActivity(
                            Intent(this@MainActivity, ExitAdsType2Activity::class.java).putExtra(
                                "ExitPageType", exitType
                            )
                        )
                        return
                    }
                    startActivity(
                        Intent(
                            this@MainActivity, ExitAdsActivity::class.java
                        ).putExtra("ExitPageType", exitType)
                    )
                    return
                }
                else -> {
                    ahandler.showExitPrompt(rootLayout, this@MainActivity)
                    return
                }
            }
        }
        // Reached only when EXIT_TYPE is null.
        ahandler.showExitPrompt(rootLayout, this@MainActivity)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, and the binding objects are built from findChildViewById
        // lookups; any missing id throws a NullPointerException that names the resource.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        val appBarView: View = ViewBindings.findChildViewById(view, R.id.app_bar_main)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.app_bar_main)
            )
        val toolbarView = ViewBindings.findChildViewById<Toolbar>(appBarView, R.id.toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + appBarView.resources.getResourceName(R.id.toolbar)
            )
        // These casts assume the app_bar_main view is a CoordinatorLayout and the layout root is a
        // RelativeLayout; otherwise a ClassCastException is thrown.
        val toolbarBinding = ToolbarBinding(appBarView as CoordinatorLayout, toolbarView)
        val bannerLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.mBannerAds)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.mBannerAds)
            )
        val rootLayout = view as RelativeLayout
        binding = ScreenBinding(rootLayout, toolbarBinding, bannerLayout)
        // The binding is complete before the view is set, so later code can read binding fields
        // right away.
        setContentView(rootLayout)

        val toolbar = binding.toolbar.toolbarView
        delegate.setSupportActionBar(toolbar)

        //update checks
        if (updateManager == null) {
            // The null check keeps one DataHandlerAdListener per activity instance.
            updateManager = DataHandlerAdListener(this)
        }
        updateManager?.let { manager ->
            val appUpdateManager = AppUpdateManagerFactory.create(manager.context)
            // The manager keeps this AppUpdateManager so onResume and onActivityResult reuse the
            // same instance.
            manager.appUpdateManager = appUpdateManager
            val appUpdateInfo: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
            // The install listener is stored before the info task's listeners are attached, and
            // onActivityResult later unregisters this same object.
            manager.installStateListener = InstallStateListener(manager)
            appUpdateInfo.addOnSuccessListener(UpdateInfoSuccessListener(manager, this))
                .addOnFailureListener(UpdateInfoFailureListener(this))
        }

        // Registered with the local broadcast manager for the Exit_Mapper_For_App action;
        // onDestroy removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            clickReceiver, IntentFilter("Exit_Mapper_For_App")
        )
        // navController is set before openPageFromIntent(null) runs, because that method navigates
        // through it.
        val controller = (supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
        navController = controller
        controller.addOnDestinationChangedListener(DestinationChangedListener(this))

        // Passing null makes openPageFromIntent read click_value from the launch intent.
        openPageFromIntent(null)
        // The banner view from AHandler is appended last, after navigation is set up.
        binding.contentLayout.addView(AHandler.getInstance().getBannerView(this))
    }

    /**
     * Both extras must be present, or the broadcast is ignored. Listed gcm_ values go to
     * handleGcmAction. Any other value goes to openPageFromIntent, with the broadcast as the
     * activity's intent. Exceptions raised while handling are
     * printed.
     */
    val clickReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val clickType = intent.getStringExtra("click_type")
            val clickValue = intent.getStringExtra("click_value")
            if (clickType != null && clickValue != null) {
                try {
                    // Only the "deeplink" click type is acted on; any other type is ignored
                    // without output.
                    if (clickType == "deeplink") {
                        when (clickValue) {
                            "gcm_force_appUpdate",
                            "gcm_shareapp",
                            "gcm_feedback",
                            "gcm_rateapp",
                            "gcm_removeads",
                            "gcm_moreapp" -> {
                                AHandler.getInstance()
                                AHandler.handleGcmAction(this@MainActivity, clickValue)
                            }
                            else -> { setIntent(intent); openPageFromIntent(clickValue) }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Undoes the registration made in onCreate; any exception from unregistering is printed and
     * does not stop destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            LocalBroadcastManager.getInstance(this@MainActivity).unregisterReceiver(clickReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tries the navigation graph first and falls back to the default up handling when the graph
     * cannot go up.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController!!.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * A non-null argument overrides the intent's click_value, but click_type is always read from
     * the current intent and only has to be non-null. Example: click_value "Setup_Subscription"
     * with App_Id 42 loads subscription 42 in the background, marks the view model as not editable
     * and not new, then navigates. Values other than the two handled here do nothing.
     */
    fun openPageFromIntent(passClickValue: String?) {
        if (intent == null) return
        var clickValue = passClickValue
        if (passClickValue == null) {
            clickValue = intent.getStringExtra("click_value")
        }
        val clickType = intent.getStringExtra("click_type")
        intent.getStringExtra("App_Id")

        if (clickType != null) {
            if (clickValue != null) {
                when (clickValue) {
                    "Add_Subscription" -> {
                        navController?.navigate(R.id.nav_add_subscription)
                    }
                    "Setup_Subscription" -> {
                        // Read as a Long with 0 as the default when the extra is absent.
                        val passedAppId = intent.getLongExtra("App_Id", DEFAULT_FLAG.toLong())
                        // The DAO read runs off the main thread. The view model fields are filled
                        // before navigating so the setup screen sees them, and the navigation is
                        // posted back with runOnUiThread. If viewModel.value is null the
                        // assignments are skipped but the navigation still happens.
                        runInBackground {
                            val subscription = getSubscriptionDao(this).getById(passedAppId)
                            viewModel.value?.isEditable = false
                            viewModel.value?.subscription = subscription
                            viewModel.value?.isNewSubscription = false
                            runOnUiThread {
                                navController?.navigate(R.id.nav_setup_subscription)
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Runs in this order: the dashboard name is saved, then prompts and the full ad for
     * non-purchasers, update prompts, the FCM registration request and topic upkeep, and finally
     * AdsRunnable is scheduled. onActivityResult can call it again.
     */
    override fun onLaunchChecks() {
        val ahandler = AHandler.getInstance()

        // commit writes synchronously, so the class name is stored before the checks below.
        PreferenceManager.getDefaultSharedPreferences(this).edit().let {
            it.putString("DashboardName", MainActivity::class.java.getName())
            it.commit()
        }
        // Launch prompts and the launch full ad are only for non-purchasers; the update, FCM and
        // topic steps run for everyone.
        if (!Slave.hasPurchased(this@MainActivity)) {
            Log.d("MainActivity", "CHECK CHECK 1 PRO " + Slave.IS_PRO)
            Log.d("MainActivity", "CHECK CHECK 2 WEEKLY " + Slave.IS_WEEKLY)
            Log.d("MainActivity", "CHECK CHECK 3 MONTHLY " + Slave.IS_MONTHLY)
            Log.d("MainActivity", "CHECK CHECK 4 QUARTERLY " + Slave.IS_QUARTERLY)
            Log.d("MainActivity", "CHECK CHECK 5 HALF_YEARLY " + Slave.IS_HALFYEARLY)
            Log.d("MainActivity", "CHECK CHECK 6 YEARLY " + Slave.IS_YEARLY)
            Log.d("MainActivity", "here inside applaunch 02")
            // a matching one-time launch prompt skips the repeating prompts
            run launchPrompt@{
                var i = DEFAULT_FLAG
                var hasNonRepeatCounts = true
                // A null or empty list goes straight to the repeating prompts.
                if (Slave.LAUNCH_NON_REPEAT_COUNT == null || Slave.LAUNCH_NON_REPEAT_COUNT.size <= 0) {
                    hasNonRepeatCounts = false
                }
                if (hasNonRepeatCounts) {
                    // The entries are scanned in order. In each entry the rate count is compared
                    // first, then the exit count, then the remove-ads count. Example: at launch 5,
                    // an entry with launch_rate "5" shows the rate prompt even if a later entry's
                    // launch_exit is also "5".
                    while (true) {
                        val launchCounts = Slave.LAUNCH_NON_REPEAT_COUNT
                        if (i >= launchCounts.size) {
                            break
                        }
                        val launchRate = launchCounts[i].launch_rate
                        val rateCount = NumberUtils.parseInt(launchRate)
                        val launchExit = Slave.LAUNCH_NON_REPEAT_COUNT[i].launch_exit
                        val exitCount = NumberUtils.parseInt(launchExit)
                        val launchFull = Slave.LAUNCH_NON_REPEAT_COUNT[i].launch_full
                        val fullCount = NumberUtils.parseInt(launchFull)
                        val launchRemoveAds = Slave.LAUNCH_NON_REPEAT_COUNT[i].launch_removeads
                        val removeAdsCount = NumberUtils.parseInt(launchRemoveAds)
                        Log.d("MainActivity", "handle launch count  " + DataHubConstant.APP_LAUNCH_COUNT + " " + rateCount + " " + exitCount + " " + fullCount + " " + removeAdsCount)
                        if (DataHubConstant.APP_LAUNCH_COUNT == rateCount) {
                            Log.d("MainActivity", "handle launch prompt inside 1 rate")
                            // promptHelper is created on demand before the rate prompt is shown.
                            if (ahandler.promptHelper == null) {
                                ahandler.promptHelper = AHandlerNativeListener()
                            }
                            AHandlerNativeListener.showRatePrompt(false, this)
                            // The labelled return leaves only the run block, so the full ad load
                            // below still runs after a one-time prompt.
                            return@launchPrompt
                        } else if (DataHubConstant.APP_LAUNCH_COUNT == exitCount) {
                            Log.d("MainActivity", "handle launch prompt ding check inside 2 cp start")
                            AHandler.showCpPrompt(this)
                            return@launchPrompt
                        } else if (DataHubConstant.APP_LAUNCH_COUNT == removeAdsCount) {
                            Log.d("MainActivity", "handle launch prompt inside 4 removeads")
                            AHandler.showRemoveAdsPrompt(this)
                            return@launchPrompt
                        }
                        i++
                    }
                }
                Log.d("MainActivity", 
                    "handle launch prompt repease " + DataHubConstant.APP_LAUNCH_COUNT + " " + Slave.LAUNCH_REPEAT_FULL_ADS + "  " + Slave.LAUNCH_REPEAT_EXIT + "  " + Slave.LAUNCH_REPEAT_RATE
                )
                // Repeating prompts fire when the launch count is a multiple of the configured
                // value. For example, launch 6 with LAUNCH_REPEAT_EXIT "3" gives 6 % 3 == 0 and
                // shows the cp prompt. Exit is checked before rate, and rate before remove-ads, so
                // at most one is shown. A value of zero turns its prompt off.
                if (Slave.LAUNCH_REPEAT_EXIT != null && !Slave.LAUNCH_REPEAT_EXIT.equals(
                        "", ignoreCase = true
                    ) && NumberUtils.parseInt(Slave.LAUNCH_REPEAT_EXIT) > 0 && DataHubConstant.APP_LAUNCH_COUNT % NumberUtils.parseInt(Slave.LAUNCH_REPEAT_EXIT) == 0
                ) {
                    Log.d("MainActivity", "handle launch prompt inside 12 cp exit")

                    AHandler.showCpPrompt(this)
                } else if (!(Slave.LAUNCH_REPEAT_RATE == null || Slave.LAUNCH_REPEAT_RATE.equals(
                        "",
                        ignoreCase = true
                    )) && NumberUtils.parseInt(Slave.LAUNCH_REPEAT_RATE) > 0 && DataHubConstant.APP_LAUNCH_COUNT % NumberUtils.parseInt(Slave.LAUNCH_REPEAT_RATE) == 0
                ) {
                    Log.d("MainActivity", "handle launch prompt inside 11 rate")
                    if (ahandler.promptHelper == null) {
                        ahandler.promptHelper = AHandlerNativeListener()
                    }
                    AHandlerNativeListener.showRatePrompt(false, this)
                } else if (!(Slave.LAUNCH_REPEAT_REMOVEADS == null || Slave.LAUNCH_REPEAT_REMOVEADS.equals(
                        "",
                        ignoreCase = true
                    )) && NumberUtils.parseInt(Slave.LAUNCH_REPEAT_REMOVEADS) > 0 && DataHubConstant.APP_LAUNCH_COUNT % NumberUtils.parseInt(Slave.LAUNCH_REPEAT_REMOVEADS) == 0
                ) {
                    Log.d("MainActivity", "handle launch prompt inside 14 removeads")
                    AHandler.showRemoveAdsPrompt(this)
                }
            }
            // The purchase state is checked again before the ad request; each call starts a new
            // AdRetryState at retryCount 0.
            println("BBB AHandler.onFullAdLoaded111..." + Slave.hasPurchased(this))
            if (!Slave.hasPurchased(this@MainActivity)) {
                val adRetryState = AdRetryState()
                adRetryState.retryCount = 0
                ahandler.loadLaunchFullAds(this, adRetryState)
            }
        }
        // Makes sure promptHelper exists for every user, including purchasers who skipped the
        // block above, before the update prompts.
        if (ahandler.promptHelper == null) {
            ahandler.promptHelper = AHandlerNativeListener()
        }

        try {
            // For update type "1", any version mismatch shows the prompt with the flag set to
            // true; exceptions here are printed and the remaining checks go on.
            if (Slave.UPDATES_updateTYPE.equals("1")) {
                val appVersion = AHandlerNativeListener.getAppVersion(this)
                if (!appVersion.equals(Slave.UPDATES_version)) {
                    AHandlerNativeListener.showUpdatePrompt(this, Slave.UPDATES_prompttext, true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Log.d("MainActivity", "checking ".plus(Slave.UPDATES_updateTYPE))
        if (Slave.UPDATES_updateTYPE.equals("2")) {
            val appVersion = AHandlerNativeListener.getAppVersion(this)
            // For type "2", a mismatch prompts only on launches divisible by 3, with the flag
            // false. Example: launch 9 prompts, launch 10 does not.
            if (!appVersion.equals(Slave.UPDATES_version) && DataHubConstant.APP_LAUNCH_COUNT % 3 == 0) {
                AHandlerNativeListener.showUpdatePrompt(
                    this, Slave.UPDATES_prompttext, false
                )
            }
        }
        // FullAdLoader is used here as the holder of the context, preferences and topic lists for
        // the FCM and topic steps.
        val fullAdLoader = FullAdLoader(this)
        println("353 Logs >> 00")

        // The request goes ahead on a virtual device, when _gcm_registration_3 is false, or when
        // _real_gcm_id_3 holds anything but "NA". Example: a real device with the flag true and
        // the id "NA" skips it.
        if (RestUtils.isVirtual(fullAdLoader.context) || !fullAdLoader.prefs.preferences.getBoolean(
                "_gcm_registration_3", false
            ) || !fullAdLoader.prefs.preferences.getString("_real_gcm_id_3", "NA").equals(
                "NA", ignoreCase = true
            )
        ) {
            println("353 Logs >> 01")

            val dataRequest = DataRequest()
            val remoteRequestManager = RemoteRequestManager(
                fullAdLoader.context, FcmResponseListener(fullAdLoader), 2
            )
            // The stored id, which defaults to "NA", is given to the sender before canSend is
            // checked, and the request is sent only when canSend is true.
            val gcmId = fullAdLoader.prefs.preferences.getString("_real_gcm_id_3", "NA")
            remoteRequestManager.sender.gcmId = gcmId
            if (remoteRequestManager.canSend()) {
                val requestSender = remoteRequestManager.sender
                val requestUrl = remoteRequestManager.path
                requestSender.send(remoteRequestManager.listener, requestUrl, dataRequest)
            }
            println("EngineHandler.doGCMRequest already register")
        }
        // Topics are rebuilt when the current version's topic differs from key_topic_app_ver or
        // when _register_all_topics is not set.
        if (!("AV_" + RestUtils.getVersion(fullAdLoader.context)).equals(
                "${fullAdLoader.prefs.preferences.getString("key_topic_app_ver", "")}", ignoreCase = true
            ) || !fullAdLoader.prefs.preferences.getBoolean("_register_all_topics", false)
        ) {
            // Topic names are built from the prefixes C_, AV_, OS_, DV_ and DT_. The month topic
            // uses the same DT_ prefix as the date topic.
            val context = fullAdLoader.context
            val countryTopic = "C_" + RestUtils.getCountryCode(context)
            fullAdLoader.appVersionTopic = "AV_" + RestUtils.getVersion(context)
            val osTopic = "OS_" + RestUtils.getOSVersion(context)
            val deviceTopic = "DV_" + RestUtils.getDeviceVersion(context)
            var dateTopic = "DT_" + RestUtils.getDateofLos_Angeles()
            val monthTopic = "DT_" + RestUtils.getMonthofLos_Angeles()
            // When the Los Angeles date fails validateJavaDate, the date topic falls back to the
            // device clock's date.
            if (!RestUtils.validateJavaDate(RestUtils.getDateofLos_Angeles())) {
                dateTopic = "DT_" + RestUtils.getDate(System.currentTimeMillis())
                println("EngineHandler.createTopics not valid $dateTopic")
            }
            // New lists are made on each pass, holding seven topics with "all" first, and the
            // subscribed list starts empty.
            fullAdLoader.topics = ArrayList()
            fullAdLoader.topics.add("all")
            fullAdLoader.topics.add(countryTopic)
            fullAdLoader.topics.add(fullAdLoader.appVersionTopic)
            fullAdLoader.topics.add(osTopic)
            fullAdLoader.topics.add(deviceTopic)
            fullAdLoader.topics.add(dateTopic)
            fullAdLoader.topics.add(monthTopic)
            fullAdLoader.subscribedTopics = ArrayList()
            println("EngineHandler.createTopics " + fullAdLoader.prefs.preferences.getBoolean("allsubscribeTopic", false))
            println(
                "EngineHandler.createTopics topic ver " + fullAdLoader.appVersionTopic + " " +
                        fullAdLoader.prefs.preferences.getString("key_topic_app_ver", "")
            )
            // Three paths follow. Without allsubscribeTopic, all seven topics are subscribed, each
            // with its own listener, and an exception thrown for one topic is printed while the
            // loop goes on. If the stored version topic differs, only the version topic is
            // swapped. Otherwise registerTopics runs when _register_all_topics is false.
            if (!fullAdLoader.prefs.preferences.getBoolean("allsubscribeTopic", false)) {
                for (topicIndex in 0 until fullAdLoader.topics.size) {
                    val topic = fullAdLoader.topics[topicIndex]
                    try {
                        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                            .addOnCompleteListener(TopicSubscribeListener(fullAdLoader, topic))
                    } catch (e: Exception) {
                        println("Subscribed to " + topic + " topic failed " + e.message)
                    }
                }
            } else if (!fullAdLoader.appVersionTopic.equals(
                    fullAdLoader.prefs.preferences.getString("key_topic_app_ver", ""), ignoreCase = true
                )
            ) {
                // The stored key_topic_app_ver value is the previous AV_ topic, read here before
                // the new one is subscribed.
                val oldVersionTopic = fullAdLoader.prefs.preferences.getString("key_topic_app_ver", "")!!
                val newVersionTopic = fullAdLoader.appVersionTopic
                FirebaseMessaging.getInstance().unsubscribeFromTopic(oldVersionTopic)
                    .addOnCompleteListener(TopicUnsubscribeListener(oldVersionTopic))
                FirebaseMessaging.getInstance().subscribeToTopic(newVersionTopic)
                    .addOnCompleteListener(AppVersionTopicListener(fullAdLoader, newVersionTopic))
            } else {
                println("EngineHandler.createTopics hi meeenuuu ")
                if (!fullAdLoader.prefs.preferences.getBoolean("_register_all_topics", false)) {
                    fullAdLoader.registerTopics(fullAdLoader.topics)
                }
            }
        }
        // Handler() uses the calling thread's Looper, and AdsRunnable runs 2000 ms after the
        // checks.
        Handler().postDelayed(AdsRunnable(ahandler, this), 2000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val IN_APP_REQUEST_CODE = 530
        // This runs when the update flow was not accepted. The install listener is removed first,
        // then all launch checks run again, so prompts and the launch ad load can repeat.
        if (requestCode == IN_APP_REQUEST_CODE && resultCode != RESULT_OK) {
            // Nothing is unregistered when updateManager or its listener is null, but the launch
            // checks still run.
            updateManager?.installStateListener?.let {
                updateManager?.appUpdateManager?.unregisterListener(it)
            }
            onLaunchChecks()
        }
    }

    /**
     * Handles only request code 101 with at least one result, and looks only at the first result.
     * A denial shows a dialog, while a grant lets an open SetUpSubscriptionFragment finish its
     * save.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101 && grantResults.isNotEmpty()) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Becomes true as soon as any permission may still show a rationale. It stays
                // false when every permission was denied with no rationale allowed, and that picks
                // the other message.
                var shouldShowRationale = false
                for (permission in permissions) {
                    shouldShowRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
                    if (shouldShowRationale) {
                        break
                    }
                }
                val bodyStringResource = if (shouldShowRationale) {
                    resources.getString(R.string.noti_permission_header)
                } else {
                    resources.getString(R.string.dont_ask_noti_permission_header)
                }
                val okStringResource = resources.getString(R.string.grant)

                val cancelStringResource = resources.getString(R.string.deny)
                // The Deny button calls onShow and the Grant button calls onDismiss. Grant checks
                // the rationale again: with none it opens the app's details settings, and
                // otherwise it asks again with code 101, which comes back to this method.
                val dialogCallback = object : BaseActivity.DialogCallback {
                    override fun onShow(di: DialogInterface?) {
                        di?.dismiss()
                    }

                    override fun onDismiss(di: DialogInterface?) {
                        var showRationale = false
                        for (permission in permissions) {
                            showRationale =
                                ActivityCompat.shouldShowRequestPermissionRationale(this@MainActivity, permission)
                            if (showRationale) {
                                break
                            }
                        }
                        if (!showRationale) {
                            val uri: Uri = Uri.fromParts("package", packageName, null)
                            val intent =
                                Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(uri)
                            startActivity(intent)
                        } else {
                            requestPermissions(permissions, 101)
                        }
                        di?.dismiss()
                    }
                }
                val builder = AlertDialog.Builder(this, R.style.Theme_AlertDialogCustomNew)
                builder.setMessage("$bodyStringResource")
                // Back can cancel the dialog, but setCanceledOnTouchOutside(false) below stops
                // outside taps from closing it.
                builder.setCancelable(true)
                builder.setPositiveButton(okStringResource) { dialog, _ -> dialogCallback.onDismiss(dialog) }
                builder.setNegativeButton(cancelStringResource) { dialog, _ -> dialogCallback.onShow(dialog) }
                builder.setOnCancelListener { dialog -> dialog.dismiss() }
                val dialog = builder.create()
                // Any exception thrown while showing the dialog is caught and printed.
                try {
                    dialog.setCanceledOnTouchOutside(false)
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // When granted, the current primary fragment of the nav host is checked, and only
                // a SetUpSubscriptionFragment is told to continue.
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)
                val childFragment =
                    (navHostFragment as NavHostFragment).childFragmentManager.primaryNavigationFragment
                if (childFragment is SetUpSubscriptionFragment) {
                    childFragment.saveAndProceed()
                }
            }
        }
    }

    override fun onInterstitialClosed() {

    }

    /**
     * The update info is queried again on every resume with ResumeUpdateListener. onCreate always
     * sets updateManager and its appUpdateManager before the first resume.
     */
    override fun onResume() {
        super.onResume()
        //check updates
        updateManager?.let { manager ->
            manager.appUpdateManager.appUpdateInfo.addOnSuccessListener(ResumeUpdateListener(manager))
        }
    }
}
