/*
 * Serves as a parent activity that gives screens shared helpers: status bar and navigation bar
 * styling for light or dark backgrounds, hiding the soft keyboard, and a PromptState view model.
 * In onCreate it reads the saved language position from the default shared preferences and passes
 * the matching language code to setAppLanguage. onPause and attachBaseContext are final and only
 * forward to the superclass.
 */
package com.example.subsi.ui.activities

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.application.appsrc.utils.getLanguages
import com.application.appsrc.utils.setAppLanguage
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import viewmodel.PromptState

open class BaseActivity : AppCompatActivity() {

    /**
     * Holder for a dialog that subclasses may show; nothing in this class sets or dismisses it.
     */
    var dialog: Dialog? = null
    /**
     * viewModels() creates the PromptState lazily on first access and keeps it across
     * configuration changes of this activity.
     */
    val viewModel: PromptState by viewModels()

    interface DialogCallback {
        fun onShow(dialog: DialogInterface?)
        fun onDismiss(dialog: DialogInterface?)
    }

    @Suppress("DEPRECATION")
    fun applyStatusBar(
        window: Window,
        isDarkBG: Boolean
    ) {

        // The light status bar flag makes status icons dark; on O and later the light navigation
        // bar flag is added so navigation icons match.
        var flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }

        // For a light background the flags are OR-ed in, giving dark icons on a white bar. For a
        // dark background the same bits are cleared with flags.inv(), so other visibility bits
        // stay untouched.
        if (!isDarkBG) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or flags

            window.statusBarColor = ResourcesCompat.getColor(this.resources, R.color.white, null)
        } else {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and flags.inv()

            window.statusBarColor = ResourcesCompat.getColor(
                this.resources,
                com.m24apps.subscriptionmanager.expensemanager.autorenewal.R.color.app_bg_color,
                null
            )
        }
    }

    /**
     * The method is final, so subclasses cannot change the base context; it is passed through as
     * received.
     */
    public final override fun attachBaseContext(newBase: Context?) {
        val context = newBase
        super.attachBaseContext(context)
    }

    fun hideKeyBoard(view: View?) {
        if (view == null) return

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view's window token picks which window's keyboard to close; 0 means no extra hide
        // flags.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        val sp_editor = sharedPref.edit()
        // Position 0 is used when no language was saved, and the stored value must be a valid
        // index into getLanguages().
        val languagePosition = sharedPref.getInt("key_selected_language_position", 0)
        val languages = getLanguages()
        setAppLanguage(
            languages[languagePosition].code,
            languagePosition, true
        )
    }

    public final override fun onPause() {
        super.onPause()

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
