/*
 * Gives package currency the name CurrencyItem for model.CurrencyItem.
 */
package currency

typealias CurrencyItem = model.CurrencyItem
