package model

/** One currency of R.array.country_currency, stored as Gson JSON under "Currency_Data". */
data class CurrencyItem(val id: Int, val name: String, val symbol: String, val code: String)
