/*
 * Refreshes the dashboard's summary header and subscription list from fragment.subscriptions. It
 * dismisses the progress dialog and sets the title texts. It then either hides the list when there
 * is nothing to show, or shows it with a count, up to four preview icons loaded through Coil, and
 * a new SubscriptionListAdapter that uses the chosen currency. It reads and writes fragment views,
 * so it has to run on the main thread.
 */
package com.example.subsi.ui.fragments

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.list.SubscriptionListAdapter
import coil.request.ImageRequest
import utils.Utils

suspend fun updateSubscriptionList(fragment: DashboardFragment, title: String, subtitle: String) {
    // The dialog is dismissed and the titles are set before the empty check, so they update even
    // when the list ends up hidden.
    fragment.dismissProgressDialog()
    fragment.binding?.titleText?.text = title
    fragment.binding?.subtitleText?.text = subtitle
    val subscriptions = fragment.subscriptions
    if (subscriptions == null || subscriptions.isEmpty()) {
        fragment.setListVisible(false)
        // Returning here skips the count, the icons and the adapter, which keep what they last
        // showed.
        return
    }
    fragment.setListVisible(true)
    // The count shows the full size, even though at most four icons are shown.
    fragment.binding?.countText?.text = subscriptions.size.toString()
    if (subscriptions.size == 1) {
        // Group N is shown when at least N subscriptions exist, so 3 items show groups 1 to 3.
        fragment.binding?.group1?.visibility = View.VISIBLE
        fragment.binding?.group2?.visibility = View.GONE
        fragment.binding?.group3?.visibility = View.GONE
        fragment.binding?.group4?.visibility = View.GONE
        // Each icon slot loads the icon of the element at the same position; the elements are
        // nullable, so a null element passes null as the image data.
        fragment.binding?.icon1?.let { img ->
            Utils.imageLoader(img.context).enqueue(
                ImageRequest.Builder(img.context)
                    .data(subscriptions[0]?.icon)
                    .target(img)
                    .build()
            )
        }
    } else if (subscriptions.size == 2) {
        fragment.binding?.group1?.visibility = View.VISIBLE
        fragment.binding?.group2?.visibility = View.VISIBLE
        fragment.binding?.group3?.visibility = View.GONE
        fragment.binding?.group4?.visibility = View.GONE
        fragment.binding?.icon1?.let { img ->
            Utils.imageLoader(img.context).enqueue(
                ImageRequest.Builder(img.context)
                    .data(subscriptions[0]?.icon)
                    .target(img)
                    .build()
            )
        }
        fragment.binding?.icon2?.let { img ->
            Utils.imageLoader(img.context).enqueue(
                ImageRequest.Builder(img.context)
                    .data(subscriptions[1]?.icon)
                    .target(img)
                    .build()
            )
        }
    } else if (subscriptions.size == 3) {
        fragment.binding?.group1?.visibility = View.VISIBLE
        fragment.binding?.group2?.visibility = View.VISIBLE
        fragment.binding?.group3?.visibility = View.VISIBLE
        fragment.binding?.group4?.visibility = View.GONE
        fragment.binding?.icon1?.let { img ->
            Utils.imageLoader(img.context).enqueue(
                ImageRequest.Builder(img.context)
                    .data(subscriptions[0]?.icon)
                    .target(img)
                    .build()
            )
        }
        fragment.binding?.icon2?.let { img ->
            Utils.imageLoader(img.context).enqueue(
                ImageRequest.Builder(img.context)
                    .data(subscriptions[1]?.icon)
                    .target(img)
                    .build()
            )
        }
        fragment.binding?.icon3?.let { img ->
            Utils.imageLoader(img.context).enqueue(
                ImageRequest.Builder(img.context)
                    .data(subscriptions[2]?.icon)
                    .target(img)
                    .build()
            )
        }
    } else if (subscriptions.size > 3) {
        // With more than three items all four groups show the first four icons; with 5 items the
        // count reads 5 but only items 0 to 3 get icons.
        fragment.binding?.group1?.visibility = View.VISIBLE
        fragment.binding?.group2?.visibility = View.VISIBLE
        fragment.binding?.group3?.visibility = View.VISIBLE
        fragment.binding?.group4?.visibility = View.VISIBLE
        fragment.binding?.icon1?.let { img ->
            Utils.imageLoader(img.context).enqueue(
                ImageRequest.Builder(img.context)
                    .data(subscriptions[0]?.icon)
                    .target(img)
                    .build()
            )
        }
        fragment.binding?.icon2?.let { img ->
            Utils.imageLoader(img.context).enqueue(
                ImageRequest.Builder(img.context)
                    .data(subscriptions[1]?.icon)
                    .target(img)
                    .build()
            )
        }
        fragment.binding?.icon3?.let { img ->
            Utils.imageLoader(img.context).enqueue(
                ImageRequest.Builder(img.context)
                    .data(subscriptions[2]?.icon)
                    .target(img)
                    .build()
            )
        }
        fragment.binding?.icon4?.let { img ->
            Utils.imageLoader(img.context).enqueue(
                ImageRequest.Builder(img.context)
                    .data(subscriptions[3]?.icon)
                    .target(img)
                    .build()
            )
        }
    }
    // Use the stored currency index when it is set, otherwise the first currency
    val idx = if (fragment.prefs?.currencyIndex!! > 0) fragment.prefs?.currencyIndex ?: 0 else 0
    // prefs must be non-null here because the check uses !!; a currencyIndex of 2 picks
    // currencies[2], while 0 or a negative value picks index 0.
    val currency = fragment.prefs?.currencies?.get(idx)
    // A new layout manager and a new adapter are made on every call, replacing any earlier ones.
    fragment.binding?.recyclerView?.layoutManager = LinearLayoutManager(fragment.context)
    // Item clicks go to an ItemClickHandler bound to this fragment, and the adapter is kept in
    // fragment.adapter before it is attached.
    fragment.adapter = SubscriptionListAdapter(currency, ItemClickHandler(fragment))
    fragment.binding?.recyclerView?.adapter = fragment.adapter
    // Items are passed only while the fragment has an activity; without one, the attached adapter
    // stays without these items.
    fragment.activity?.let { activity ->
        fragment.adapter?.setItems(subscriptions, activity)
    }
}
