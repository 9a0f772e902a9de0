/*
 * Context helpers that show errors as toasts, run work off the main thread, and produce renewal
 * reminders. scheduleReminder reads the saved frequency label and turns it into a day offset with
 * frequencyToDays. It then sets an exact wake-up alarm aimed at NotificationReceiver, keyed by the
 * app id. showRenewalNotification builds a MainActivity launch intent, has buildNotification
 * create a custom-layout notification, and posts it under the same id. getSubscriptionDao lazily
 * creates one shared Room database, and the one-line functions at the end forward between the
 * receiver and parameter forms.
 */
package com.example.subsi.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast
import androidx.core.app.AlarmManagerCompat
import androidx.room.Room
import app.db.apps.AppDao
import app.db.apps.AppEntity
import prefs.AppPrefs
import utils.formatDate
import com.example.subsi.db.AppsDatabase
import com.example.subsi.receivers.NotificationReceiver
import com.example.subsi.ui.activities.MainActivity
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import callbacks.RoomCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun Context.showError(e: Exception) {

    // The error string is used as a format pattern, with the exception's toString() as its
    // argument.
    val message = String.format(getString(R.string.error), e.toString())
    try{
    // Toasts must be shown from the main looper, so calls from other threads are posted to a
    // main-thread Handler.
    if (Looper.myLooper() == Looper.getMainLooper())
        showToast(this, Toast.LENGTH_LONG, message)
    else
        Handler(Looper.getMainLooper()).post { showToast(this, Toast.LENGTH_LONG, message) }
    }catch (ignored: Exception){
        // Failures while showing the message are ignored
    }

}

fun showToast(context: Context, length: Int, message: String) {
    // A finishing or destroyed Activity gets no toast; any other Context always shows it.
    if (context is Activity) {
        if (!context.isFinishing && !context.isDestroyed) {
            Toast.makeText(context, message, length).show()
        }
    } else {
        Toast.makeText(context, message, length).show()
    }
}

// Called on the main thread, the block runs on a new thread; otherwise it runs directly
fun runInBackground(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper())
        Thread { block() }.start()
    else
        block()
}

@SuppressLint("NewApi")
fun Context.buildNotification(
    pendingIntent: PendingIntent,
    app: AppEntity,
    content: String,
    isPublic: Boolean
): Notification? {

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Notification channels exist only from API 26. If creating the channel fails, an error is
    // shown and null is returned, so nothing is posted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Create the NotificationChannel.
        val name = getSubscriptionDao().getById(app.appId!!)?.appName
        val mChannel = NotificationChannel(
            "sub_saver_channel",
            name,
            NotificationManager.IMPORTANCE_HIGH,
        )
        mChannel.setBypassDnd(true)
        mChannel.enableLights(true)
        mChannel.enableVibration(true)

        try {
            notificationManager.createNotificationChannel(mChannel)
        } catch (e: Exception) {
            showError(e)
            return null
        }
    }

    val text = getString(R.string.your) + " ${app.appName} " + getString(R.string.subscription_expire_soon)
    // A null icon gives a null bitmap, which is passed to both layouts as it is.
    val image = app.icon?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    val notificationLayout = RemoteViews(packageName, R.layout.notification_layout)
    notificationLayout.setImageViewBitmap(R.id.content_icon, image)
    notificationLayout.setTextViewText(R.id.tv_title, text)
    val notificationLayoutBig = RemoteViews(packageName, R.layout.notification_big_layout)
    notificationLayoutBig.setImageViewBitmap(R.id.content_icon, image)
    notificationLayoutBig.setTextViewText(R.id.tv_title, text)
    notificationLayoutBig.setTextViewText(R.id.content_date, " ${app.currentPaymentDate.formatDate()}")
    // A billingPeriod of 1 shows the monthly label and -1 shows the custom label. Any other value
    // shows its count followed by the months string, so 3 gives "3" plus that string.
    notificationLayoutBig.setTextViewText(R.id.content_billing_period, " ${if (app.billingPeriod == 1) getString(R.string.monthly) else if (app.billingPeriod == -1) getString(R.string.custom) else "${app.billingPeriod} ${getString(R.string.months)}"}")
    notificationLayoutBig.setTextViewText(R.id.content_remark, " ${app.paymentRemark.orEmpty()}")
    // No remark hides the row.
    if (app.paymentRemark.isNullOrEmpty()) {
        notificationLayoutBig.setViewVisibility(R.id.content_remark_layour, View.GONE)
    } else notificationLayoutBig.setViewVisibility(R.id.content_remark_layour, View.VISIBLE)

    val builder = Notification.Builder(this, "sub_saver_channel")
        .setCustomContentView(notificationLayout)
        .setCustomBigContentView(notificationLayoutBig)
        .setSmallIcon(R.drawable.status_app_icon).setAutoCancel(true)

    // The private version builds its public copy by calling itself once with isPublic true. That
    // call skips this branch, so recursion stops after one level.
    if (!isPublic) {
        val notificationPublic = buildNotification(pendingIntent, app, content, true)
        notificationPublic?.let {
            builder.setPublicVersion(notificationPublic)
        }
    }


    val notification = builder.build()
    // The intent is set on the built Notification rather than the builder, so tapping it fires the
    // caller's PendingIntent.
    notification.contentIntent = pendingIntent

    return notification
}

/**
 * Each offset is the label's day count (same day 0, one week 7); scheduleReminder subtracts it
 * from midnight of the renewal date.
 */
fun frequencyToDays(context: Context, frequency: String): Int {
    return when (frequency) {
        context.getString(R.string.same_day) -> 0
        context.getString(R.string.one_day_before) -> 1
        context.getString(R.string.two_days_before) -> 2
        context.getString(R.string.one_week_before) -> 7
        else -> -1
    }
}

fun showRenewalNotification(
    context: Context,
    app: AppEntity
) {
    // Copies every field into a new AppEntity, which the background block then reads.
    val appDetail = AppEntity(
        app.appId,
        app.appName,
        app.icon,
        app.billingAmount,
        app.billingPeriod,
        app.paymentMethod,
        app.currentPaymentDate,
        app.nextPaymentDate,
        app.isSetup,
        app.isActive,
        app.isExpiring,
        app.isAdded,
        app.isCustom,
        app.appUrl,
        app.daysLeft,
        app.paymentRemark
    )
    val applicationContext = context.applicationContext
    val lunchIntent = Intent(applicationContext, MainActivity::class.java)
    lunchIntent.putExtra("click_type", "deeplink")
    lunchIntent.putExtra("click_value", "Setup_Subscription")
    lunchIntent.putExtra(
        "App_Id",
        appDetail.appId
    )

    // The appId's Int value is the request code, so each subscription gets its own PendingIntent.
    // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same code.
    val pendingIntent: PendingIntent = PendingIntent.getActivity(
        applicationContext,
        appDetail.appId!!.toInt(),
        lunchIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    // buildNotification queries the DAO for the channel name, so when this is called from the main
    // thread the work moves to a new thread.
    runInBackground {
        val notification =
            context.buildNotification(
                pendingIntent,
                appDetail,
                "Renew subscription".trim(),
                false
            )

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        try {
            notification?.let {
                // The notification id equals the request code, so a later reminder for the same
                // app replaces the earlier one.
                notificationManager.notify(appDetail.appId!!.toInt(), notification)
            }
        } catch (e: Exception) {
            context.showError(e)
        }
    }
}

fun scheduleReminder(context: Context, app: AppEntity) {

    val preferences = context.getPreferences()

    // A value that is none of frequencyToDays' four labels, such as "None", yields -1 and stops
    // here.
    val selectedFrequency = preferences.sharedPreferences.getString("Notification_Frequency", "None").toString()

    val daysCount = frequencyToDays(context, selectedFrequency)

    if (daysCount < 0) return

    val date = app.nextPaymentDate

    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    // parse needs text in yyyy-MM-dd form and throws ParseException otherwise. The resulting Date
    // is local midnight of that day.
    val nextRenewalDate = formatter.parse(date)

    val calendar = Calendar.getInstance()
    calendar.time = nextRenewalDate
    // Int arithmetic: 86,400,000 ms per day times at most 7 gives 604,800,000, which fits in Int.
    // More than 24 days would overflow. The alarm lands that many days before local midnight of
    // the renewal date, so an offset of 1 means midnight the day before.
    val timeInMillis = calendar.timeInMillis - (86400000 * daysCount)

    // A reminder time that has already passed is dropped, not fired at once. For example, a
    // renewal due tomorrow with a one-week offset is dropped.
    if (timeInMillis < System.currentTimeMillis()) return


    val alarmIntent = Intent(context, NotificationReceiver::class.java)
    alarmIntent.putExtra("App_Id", app.appId)

    // This uses the same appId request code, so the PendingIntent matches and rescheduling for an
    // app replaces its earlier alarm.
    val pendingIntent = PendingIntent.getBroadcast(
        context, app.appId!!.toInt(), alarmIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )


    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    try {
        // Any failure to set the exact alarm is shown through showError and leaves no alarm set.
        AlarmManagerCompat.setExactAndAllowWhileIdle(
            alarmManager, AlarmManager.RTC_WAKEUP, timeInMillis,
            pendingIntent
        )
    } catch (e: Exception) {
        context.showError(e)
    }
}

fun isWeeklyInterval(day: Int, context: Context?): Boolean {
    return try {
        // && binds tighter than ||, so this is true for 7 and for larger multiples such as 14, and
        // false for 0 and 10.
        day == 7 || day % 7 == 0 && day > 7
    } catch (e: Exception) {
        e.printStackTrace()
        day == 10 || day % 10 == 0 && day > 10
    }
}

fun Context.getPreferences(): AppPrefs {
    // A new AppPrefs wraps the application context on each call, so no Activity is held.
    return AppPrefs(this.applicationContext)
}

fun Context.getSubscriptionDao(): AppDao {
    val applicationContext = this.applicationContext
    // Double-checked locking: the outer check skips the lock once the database exists, and the
    // inner check stops two threads from both building it.
    if (AppsDatabase.instance == null) {
        synchronized(AppsDatabase::class) {
            if (AppsDatabase.instance == null) {
                AppsDatabase.instance = Room.databaseBuilder(
                    applicationContext.applicationContext,
                    AppsDatabase::class.java,
                    "subscription.db"
                ).addCallback(RoomCallback()).build()
                AppsDatabase.instance?.openHelper?.setWriteAheadLoggingEnabled(true)
            }
        }
    }
    return AppsDatabase.instance!!.getDao()
}

// The helpers above in the other form their callers use.
@JvmName("frequencyToDaysOf") fun Context.frequencyToDays(frequency: String) = frequencyToDays(this, frequency)

@JvmName("showRenewalNotificationOf") fun Context.showRenewalNotification(app: AppEntity) = showRenewalNotification(this, app)

@JvmName("scheduleReminderOf") fun Context.scheduleReminder(app: AppEntity) = scheduleReminder(this, app)

@JvmName("isWeeklyIntervalOf") fun Int.isWeeklyInterval(context: Context?) = isWeeklyInterval(this, context)

@JvmName("getPreferencesOf") fun getPreferences(context: Context) = context.getPreferences()

/**
 * Another name for getPreferences that returns the same AppPrefs.
 */
fun Context.getExpenseStore() = getPreferences()

@JvmName("getSubscriptionDaoOf") fun getSubscriptionDao(context: Context) = context.getSubscriptionDao()
