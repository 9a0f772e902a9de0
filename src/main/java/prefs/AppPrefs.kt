/*
 * Every getter, setter and property funnels into getCurrencyIndex, getCurrencies, the two total
 * setters or a direct read. A value written under one name is therefore read back under all the
 * others.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import model.CurrencyItem

/**
 * The app's settings: the chosen currency ("Currency_Id", -1 when none), the currency list
 * ("Currency_Data", Gson JSON), the totals ("Total_Expense", "This_Month_Expense") and the
 * screens' own keys, read through sharedPreferences. Each member stands under every name the
 * screens call it by.
 */
class AppPrefs(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
    val preferences: SharedPreferences get() = sharedPreferences
    val prefs: SharedPreferences get() = sharedPreferences

    fun getCurrencyIndex(): Int = sharedPreferences.getInt("Currency_Id", -1)
    fun currencyIndex() = getCurrencyIndex()
    fun selectedCurrencyIndex() = getCurrencyIndex()
    fun selectedIndex() = getCurrencyIndex()
    fun getCurrencyPosition() = getCurrencyIndex()
    /**
     * This getter is named currencyIndexValue on the JVM because its default name,
     * getCurrencyIndex, would clash with the function above. The same holds for currencies and
     * totalExpense.
     */
    @get:JvmName("currencyIndexValue")
    val currencyIndex: Int get() = getCurrencyIndex()
    val currencyId: Int get() = getCurrencyIndex()

    fun getCurrencies(): ArrayList<CurrencyItem> {
        // With no stored list, this returns an empty list. Each call parses anew, so changes to
        // the returned list are not saved.
        val json = sharedPreferences.getString("Currency_Data", null) ?: return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<CurrencyItem>>() {}.type)
    }
    fun currencies() = getCurrencies()
    fun currencyList() = getCurrencies()
    @get:JvmName("currenciesValue")
    val currencies: ArrayList<CurrencyItem> get() = getCurrencies()

    fun getTotalExpense(): Int = sharedPreferences.getInt("Total_Expense", 0)
    /**
     * apply writes to disk in the background, but reads through this SharedPreferences see the new
     * value at once.
     */
    fun setTotalExpense(value: Int) = sharedPreferences.edit().putInt("Total_Expense", value).apply()
    fun totalExpense() = getTotalExpense()
    fun setTotalAmount(value: Int) = setTotalExpense(value)
    @get:JvmName("totalExpenseValue") @set:JvmName("totalExpenseValue")
    var totalExpense: Int get() = getTotalExpense(); set(v) = setTotalExpense(v)
    /**
     * total and totalExpense are one stored value, so setting either one changes both.
     */
    var total: Int get() = getTotalExpense(); set(v) = setTotalExpense(v)

    fun setThisMonthExpense(value: Int) = sharedPreferences.edit().putInt("This_Month_Expense", value).apply()
    fun setCurrentMonthAmount(value: Int) = setThisMonthExpense(value)
    var monthlyExpense: Int get() = sharedPreferences.getInt("This_Month_Expense", 0); set(v) = setThisMonthExpense(v)
    var monthlyTotal: Int get() = monthlyExpense; set(v) = setThisMonthExpense(v)
}
