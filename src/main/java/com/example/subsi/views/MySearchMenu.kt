/*
 * Wraps the search bar's text field. setupMenu looks the field up after the layout is inflated,
 * and the other methods act on that reference. setupMenu must run first: until it does,
 * searchTextView is null, and both the listener call and openSearch skip their field steps.
 */
package com.example.subsi.views

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.example.subsi.extensions.TextChangeWatcher
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R

/**
 * The add screen's search bar: the text field of the layout (et_search). Only the members its
 * callers use; AddSubscriptionFragment.handleBack is its close step.
 */
class MySearchMenu(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var isSearchOpen = false
    var onSearchClosedListener: (() -> Unit)? = null
    var searchTextView: EditText? = null

    fun setupMenu() {
        searchTextView = findViewById(R.id.et_search)
    }

    fun setOnSearchTextChangedListener(listener: (String) -> Unit) {
        searchTextView?.addTextChangedListener(TextChangeWatcher(listener))
    }

    fun openSearch() {
        isSearchOpen = true
        // Focus is requested before the keyboard, because the input method attaches to the focused
        // view. If the input method service is missing, the keyboard step is skipped.
        searchTextView?.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.showSoftInput(searchTextView, InputMethodManager.SHOW_IMPLICIT)
    }
}
