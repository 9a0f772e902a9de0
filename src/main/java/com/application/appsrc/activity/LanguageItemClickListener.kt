/*
 * Moves the selection to the clicked row. It unflags and redraws the previous row, stores the new
 * position on the activity, then flags and redraws the new row.
 */
package com.application.appsrc.activity

import android.view.View

class LanguageItemClickListener(
    private val activity: LanguageActivity,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val b = activity
        val c = position
        b.adapter?.items?.get(b.selectedPosition)?.selected = false
        b.adapter?.notifyItemChanged(b.selectedPosition)
        b.selectedPosition = c
        b.adapter?.items?.get(c)?.selected = true
        b.adapter?.notifyItemChanged(b.selectedPosition)
    }
}
