/*
 * Builds one CurrencyItem per entry of the country_currency string array, using the entry's index
 * as the first field and the entry text for the other three. It then switches to the main
 * dispatcher and passes the list to the save task.
 */
package com.example.subsi.ui.fragments

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.CurrencyItem

class AddCurrencyDetailTask(private val fragment: DashboardFragment) {

    suspend operator fun invoke() {
        val currencyList = ArrayList<CurrencyItem>()
        val currencyArray = fragment.context?.resources?.getStringArray(R.array.country_currency)
        currencyArray!!.forEachIndexed { index, item ->
            currencyList.add(CurrencyItem(index, item, item, item))
        }
        withContext(Dispatchers.Main) {
            AddCurrencyDetailSaveTask(fragment, currencyList).invoke()
        }
    }
}
