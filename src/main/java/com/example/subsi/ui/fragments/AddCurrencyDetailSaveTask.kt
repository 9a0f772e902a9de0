/*
 * Serializes the currency list to JSON with Gson and stores it under the "Currency_Data"
 * preference key, doing nothing when prefs is null.
 */
package com.example.subsi.ui.fragments

import com.google.gson.Gson
import model.CurrencyItem

class AddCurrencyDetailSaveTask(
    private val fragment: DashboardFragment,
    private val currencyList: ArrayList<CurrencyItem>) {

    suspend operator fun invoke() {
        fragment.prefs?.preferences?.edit()?.putString(
            "Currency_Data", Gson().toJson(currencyList)
        )?.apply()
    }
}
