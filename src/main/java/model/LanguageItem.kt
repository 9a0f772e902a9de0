/*
 * selected sits outside the constructor, so equals and copy ignore it.
 */
package model

data class LanguageItem(val name: String, val label: String, val code: String) {
    var selected: Boolean = false

    val languageCode: String get() = code
}
