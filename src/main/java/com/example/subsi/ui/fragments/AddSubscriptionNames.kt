/*
 * Maps the add-subscription screen's own view and list names onto the shared MainBinding and
 * AddSubscriptionAdapter members, so that screen's code can read in its own terms while the
 * binding and adapter keep their general names.
 */
package com.example.subsi.ui.fragments

import androidx.recyclerview.widget.RecyclerView
import app.dashboard.list.AddSubscriptionAdapter
import app.ui.MainBinding
import com.example.subsi.views.MySearchMenu

// AddSubscriptionFragment's names for MainBinding variant 1 (fragment_add_subscription_layout).
val MainBinding.ivBackArrow get() = image
val MainBinding.ivSearch get() = header
/**
 * The cast throws ClassCastException if list is not a RecyclerView in the inflated layout, and the
 * searchMenu cast below behaves the same way.
 */
val MainBinding.recyclerview get() = list as RecyclerView
val MainBinding.rlAddCustom get() = footer
val MainBinding.rlBottomBtnLayout get() = sheet
val MainBinding.rlSelectedBtn get() = panel
val MainBinding.rlTitleLayout get() = spinner
val MainBinding.searchLayout get() = searchMenu as MySearchMenu
val MainBinding.tvNext get() = titleText
val MainBinding.tvNoApp get() = subtitleText
val MainBinding.tvTotalSelected get() = actionText

// and for AddSubscriptionAdapter's lists: the full catalogue, the shown rows, their checked states,
// the rows added.
val AddSubscriptionAdapter.apps get() = pendingItems
/**
 * Each getter reads the adapter's member again on every access, so a list that is reassigned on
 * the adapter is seen here at once.
 */
val AddSubscriptionAdapter.appList get() = items
val AddSubscriptionAdapter.checkedList get() = checkedStates
val AddSubscriptionAdapter.selectedApps get() = addedItems
