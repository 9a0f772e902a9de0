/*
 * Gives this package the AppPrefs and FirstTimeStore classes under these names.
 */
package preferences

typealias ExpenseStore = prefs.AppPrefs

typealias FirstTimeStore = prefs.FirstTimeStore
