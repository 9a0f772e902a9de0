/*
 * Handles the two action buttons of LanguageActivity. Action type 0 (the back arrow) returns
 * RESULT_OK with the launching intent and closes the screen. Any other type (the select button)
 * applies the highlighted language through setAppLanguage. It reads the activity's
 * selectedPosition, languages and cameFrom directly, so it relies on onCreate having set them.
 */
package com.application.appsrc.activity

import android.app.Activity
import android.view.View
import com.application.appsrc.utils.setAppLanguage

class LanguageActionClickListener(
    private val activity: LanguageActivity,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val b = activity
        when (actionType) {
            0 -> {
                b.setResult(Activity.RESULT_OK, b.intent)
                b.finish()
            }

            else -> {
                val position = b.selectedPosition
                // selectedPosition stays -1 until onCreate loads the saved index, so a click
                // before that applies nothing.
                if (position >= 0) {
                    b.languages?.let { languages ->
                        if (b.cameFrom) {
                            b.setAppLanguage(
                                languages[position]?.code,
                                b.selectedPosition,
                                true
                            )
                            b.setResult(Activity.RESULT_OK, b.intent)
                            b.finish()
                        } else {
                            // With false, setAppLanguage finishes and relaunches the app only when
                            // the language differs from the current one; otherwise this screen
                            // stays open.
                            b.setAppLanguage(
                                languages[position]?.code,
                                b.selectedPosition,
                                false
                            )
                        }
                    }
                }
            }
        }
    }
}
