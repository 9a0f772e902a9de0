/*
 * Takes the set-up screen's views as constructor properties in one fixed order. Getter aliases are
 * computed on each read and each returns one of those same views. Many parameters share a type, so
 * a misordered argument list still compiles and binds the wrong view.
 */
package app.ui

import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

/**
 * Views of fragment_setup_subscription_layout, in the order SetUpSubscriptionFragment passes them.
 */
class SetUpSubscriptionBinding(
    val root: RelativeLayout, val cvAddIcon: CardView,
    val etAddAppName: EditText, val etPrice: EditText, val etRemark: AppCompatEditText,
    val ivAddAppIcon: AppCompatImageView, val ivAppIcon: AppCompatImageView, val ivArrow1: AppCompatImageView,
    val ivArrow2: AppCompatImageView, val ivArrow3: AppCompatImageView, val ivArrow4: AppCompatImageView,
    val ivBackArrow: AppCompatImageView, val ivDelete: AppCompatImageView,
    val rlAddAppInfoLay0ut: RelativeLayout, val rlAppInfoLayout: RelativeLayout, val rlBillingPeriod: RelativeLayout,
    val rlCurrentPaymentDate: RelativeLayout, val rlNextPaymentDate: RelativeLayout,
    val rlPaymentMethod: RelativeLayout, val rlUpdateLayout: RelativeLayout, val tvAppName: TextView,
    val tvBillingPeriod: TextView, val tvCurrencySymbol: TextView, val tvDateCurrentPayment: TextView,
    val tvDateNextPayment: TextView, val tvExpiringText: TextView,
    val tvExplorePlans: TextView, val tvPaymentMethod: TextView, val tvPrice: TextView, val tvRemark: TextView,
    val tvSave: TextView, val tvTitle: TextView, val tvUpdateDetails: TextView, val vCenter: View, val vCenter1: View
) {
    // The names the form's listeners and dialogs read.
    val startDateText get() = tvDateCurrentPayment
    val endDateText get() = tvDateNextPayment
    /**
     * endDateText and tvPaymentDate both return tvDateNextPayment, so writing through either name
     * changes the same view.
     */
    val tvPaymentDate get() = tvDateNextPayment
    val billingPeriodText get() = tvBillingPeriod
    val paymentMethodText get() = tvPaymentMethod
    /**
     * editDetailsText returns tvTitle, not tvUpdateDetails.
     */
    val editDetailsText get() = tvTitle
    /**
     * detailsActions returns the whole rlUpdateLayout, not a single control.
     */
    val detailsActions get() = rlUpdateLayout
    val iconPickerView get() = cvAddIcon
    /**
     * iconView returns ivAddAppIcon, not ivAppIcon.
     */
    val iconView get() = ivAddAppIcon
    /**
     * focusTarget is the price field, etPrice.
     */
    val focusTarget get() = etPrice
}
