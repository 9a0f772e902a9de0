/*
 * Switches the app locale and stores the chosen list index, and supplies the fixed language list
 * whose order gives those indices.
 */
package com.application.appsrc.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import model.LanguageItem
import java.util.Locale

fun Activity.setAppLanguage(languageCode: String?, position: Int?, skipRestart: Boolean) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    val preferencesEditor = preferences.edit()
    val displayMetrics: DisplayMetrics = resources.displayMetrics
    val configuration = resources.configuration
    // A null code falls back to "en" for the locale.
    val languageToLoad = languageCode?: "en"
    // If the current locale already matches the code, nothing is saved and no restart happens.
    if (configuration.locale.language != languageCode) {
        val locale = Locale(languageToLoad)
        configuration.locale = locale
        resources.updateConfiguration(configuration, displayMetrics)
        // The same key that LanguageActivity reads to preselect a row; a null position is stored
        // as 0.
        preferencesEditor.putInt("key_selected_language_position", position ?: 0)
        preferencesEditor.commit()
        val intent = Intent()
        intent.setClassName(
            this,
            preferences.getString("SplashName", "")
        )
        // The class name stored under "SplashName" is the restart target. Clearing the task
        // discards existing screens so the app is rebuilt under the new locale.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (!skipRestart) {
            finish()
            startActivity(intent)
        }
    }
}

/**
 * Returns a new list on each call, so selected flags set by one screen never carry over. Positions
 * 0 to 13 are the stored indices.
 */
fun Context.getLanguages(): ArrayList<LanguageItem> {
    return arrayListOf(
        LanguageItem("English", "English", "en"),
        LanguageItem("Arabic", "Arabic", "ar"),
        LanguageItem("Dutch", "Dutch", "nl"),
        LanguageItem("French", "French", "fr"),
        LanguageItem("German", "German", "de"),
        LanguageItem("Hindi", "Hindi", "hi"),
        LanguageItem("Italian", "Italian", "it"),
        LanguageItem("Malay", "Malay", "ms"),
        LanguageItem("Japanese", "Japanese", "ja"),
        LanguageItem("Korean", "Korean", "ko"),
        LanguageItem("Portuguese", "Portuguese", "pt"),
        LanguageItem("Spanish", "Spanish", "es"),
        LanguageItem("Thai", "Thai", "th"),
        LanguageItem("Turkish", "Turkish", "tr")
    )
}
