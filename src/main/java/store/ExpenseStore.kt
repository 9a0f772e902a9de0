/*
 * The same ExpenseStore alias of AppPrefs, for this package.
 */
package store

typealias ExpenseStore = prefs.AppPrefs
