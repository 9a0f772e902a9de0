/*
 * Stores the first-launch flag in the default SharedPreferences through one shared editor.
 * @JvmField exposes the three members to Java as plain fields.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The first-launch flag and the launch flow's keys, on the default SharedPreferences. */
class FirstTimeStore(context: Context) {
    @JvmField
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    @JvmField
    val prefs: SharedPreferences = preferences
    @JvmField
    val editor: SharedPreferences.Editor = preferences.edit()

    /**
     * This stays true until setFirstTime(false), or its alias setFlag, has committed.
     */
    fun isFirstTime(): Boolean = preferences.getBoolean("isFirstTime", true)

    fun setFirstTime(value: Boolean) {
        editor.putBoolean("isFirstTime", value).commit()
    }

    fun setFlag(value: Boolean) = setFirstTime(value)
}
