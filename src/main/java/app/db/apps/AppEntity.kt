/*
 * Holds one app subscription's billing details and status flags as passed through AppDao. The
 * shorter constructor leaves amount, next date and flags at their defaults, alias properties share
 * the stored fields, and identity rests only on appId.
 */
package app.db.apps

/**
 * appId and icon have no defaults, so every call must pass them; billingPeriod starts at 1 and
 * paymentMethod at "None".
 */
class AppEntity(
    var appId: Long?,
    var appName: String = "",
    var icon: ByteArray?,
    var billingAmount: Int = 0,
    var billingPeriod: Int = 1,
    var paymentMethod: String = "None",
    var currentPaymentDate: String = "",
    var nextPaymentDate: String = "",
    var isSetup: Boolean = false,
    var isActive: Boolean = false,
    var isExpiring: Boolean = false,
    var isAdded: Boolean = false,
    var isCustom: Boolean = false,
    var appUrl: String? = null,
    var daysLeft: Int? = null,
    var paymentRemark: String? = null
){

    /**
     * Declared outside the constructor, so no constructor sets it and equals, hashCode and
     * toString ignore it; the same holds for isPinned and isSelected.
     */
    var isHidden: Boolean = false

    var isPinned: Boolean = false

    var isSelected: Boolean = false

    /** The placeholder and catalogue form: (id, name, icon, period, method, date, custom, url). */
    constructor(appId: Long?, appName: String, icon: ByteArray?, billingPeriod: Int, paymentMethod: String, currentPaymentDate: String?, isCustom: Boolean, appUrl: String? = null) :
        this(appId, appName, icon, billingPeriod = billingPeriod, paymentMethod = paymentMethod, currentPaymentDate = currentPaymentDate ?: "", isCustom = isCustom, appUrl = appUrl)

    // The same fields under the names the screens use.
    var id: Long? get() = appId; set(v) { appId = v }
    var name: String get() = appName; set(v) { appName = v }
    /**
     * price and amount both write billingAmount, so setting price to 5 and then amount to 7 leaves
     * price reading 7.
     */
    var price: Int get() = billingAmount; set(v) { billingAmount = v }
    var amount: Int get() = billingAmount; set(v) { billingAmount = v }
    var isSubscribed: Boolean get() = isSetup; set(v) { isSetup = v }
    var isRenewing: Boolean get() = isActive; set(v) { isActive = v }
    var isExpiringSoon: Boolean get() = isExpiring; set(v) { isExpiring = v }
    var isUserAdded: Boolean get() = isAdded; set(v) { isAdded = v }
    var remainingDays: Int? get() = daysLeft; set(v) { daysLeft = v }
    var remark: String? get() = paymentRemark; set(v) { paymentRemark = v }
    var plansUrl: String? get() = appUrl; set(v) { appUrl = v }
    var expiryDate: String get() = nextPaymentDate; set(v) { nextPaymentDate = v }

    /**
     * Equality and hash use only the id: two rows with the same icon are still different apps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AppEntity

        // Two entities whose appId is null compare equal here, since null equals null.
        if (appId != other.appId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null appId hashes to 0, matching equals treating null ids alike.
        return appId.hashCode()
    }

    override fun toString(): String {
        // contentToString prints the icon bytes one by one, or "null" when icon is null.
        return "Apps(id=$appId, appName=$appName, icon=${icon.contentToString()}, billingAmount=$billingAmount, billingPeriod=$billingPeriod, paymentMethod=$paymentMethod, currentPaymentDate=$currentPaymentDate, nextPaymentDate=$nextPaymentDate, isSetup=$isSetup, isActive=$isActive, isExpiring=$isExpiring, isAdded=$isAdded, isCustom=$isCustom, appUrl=$appUrl, daysLeft=$daysLeft, paymentRemark=$paymentRemark)"
    }


}
