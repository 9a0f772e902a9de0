/*
 * Makes AppPrefs reachable as ExpenseStore from this package.
 */
package storage

typealias ExpenseStore = prefs.AppPrefs
