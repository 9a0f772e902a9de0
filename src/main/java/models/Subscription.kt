/*
 * Names AppEntity and model.CurrencyItem in this package too, so either package's names work.
 */
package models

typealias Subscription = app.db.apps.AppEntity

typealias CurrencyItem = model.CurrencyItem
