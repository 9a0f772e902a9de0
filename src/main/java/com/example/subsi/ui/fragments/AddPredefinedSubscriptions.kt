/*
 * Seeds the subscription database with a built-in catalogue read from three parallel resource
 * arrays of names, URLs and icons, then hands control back to the dashboard on the main thread.
 * Each entry's icon is decoded to a bitmap, re-encoded as PNG bytes and stored in a new Apps row
 * through the subscription DAO. Once every row is inserted, the progress dialog is dismissed, the
 * add-subscription prompt is shown and a first-time flag is saved.
 */
package com.example.subsi.ui.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.example.subsi.db.entity.Apps
import com.example.subsi.dialogs.AddSubscriptionPromptDialog
import com.example.subsi.extensions.getSubscriptionDao
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addPredefinedSubscriptions(fragment: DashboardFragment) {
    // The names array sets the loop count, and the URL and icon arrays are read at the same index,
    // so all three must have matching length and order.
    val names = fragment.context?.resources?.getStringArray(R.array.predefined_subs_name)?.toCollection(ArrayList()) as ArrayList<String>
    val urls = fragment.context?.resources?.getStringArray(R.array.predefined_subs_url)?.toCollection(ArrayList()) as ArrayList<String>
    val icons = fragment.resources.obtainTypedArray(R.array.predefined_subs_icon)
    for (i in names.indices) {
        // A missing resource at this index yields -1 instead of throwing.
        val imageId = icons.getResourceId(i, -1)
        val bitmap = BitmapFactory.decodeResource(fragment.requireContext().resources, imageId)
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val image = stream.toByteArray()
        // The first value is the current time plus the loop index, so rows built within the same
        // millisecond still differ: at 1000 ms, entries 0, 1 and 2 get 1000, 1001 and 1002.
        getSubscriptionDao(fragment.requireContext()).insert(
            Apps(
                System.currentTimeMillis() + i,
                names[i],
                image,
                1,
                fragment.getString(R.string.none),
                "",
                false,
                urls[i]
            )
        )
    }
    // The TypedArray is released only after the loop, because every iteration reads icons from it.
    icons.recycle()

    // Dialogs and preference updates run on the main thread once all inserts are done.
    withContext(Dispatchers.Main) {
        fragment.dismissProgressDialog()
        fragment.activity?.let {
            AddSubscriptionPromptDialog(it) {
                // A true answer opens the currency prompt in add mode, with no app attached.
                if (it as Boolean) {
                    fragment.openCurrencyPrompt(null, true)
                }
            }
        }
        fragment.prefs?.sharedPreferences?.edit()?.putBoolean("First_Time_Prompt_Shown", true)?.apply()
    }
}
