/*
 * Carries cross-screen choices in one ViewModel. value returns this same object, every flag starts
 * false and both apps start null.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import app.db.apps.AppEntity

/** The state one screen leaves for the next, held by the activity (BaseActivity.viewModel). */
class PromptState : ViewModel() {
    val value: PromptState get() = this

    /** The subscription the set-up screen shows. */
    var subscription: AppEntity? = null
    var isEditable: Boolean = false
    var isNewSubscription: Boolean = false
    /** Set by the side menu; the dashboard opens the prompt on its next start. */
    var showCurrencyPrompt: Boolean = false
    var showNotificationPrompt: Boolean = false
    /** The app whose plans page the web view shows. */
    var selectedApp: AppEntity? = null
}
