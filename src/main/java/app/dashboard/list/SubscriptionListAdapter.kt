/*
 * Binds a list of subscription entries to RecyclerView rows, each showing a subscription's plan,
 * price and days left, or a set-up or renew button. When Slave.hasPurchased returns false,
 * setItems inserts placeholder entries flagged isPinned, and binding fills those rows with an ad
 * view instead. Every row uses one layout that holds both a subscription section and an ad
 * section, and binding toggles which one is visible. The context used for strings and colours is
 * captured in onCreateViewHolder, so binding and view-type checks depend on a holder having been
 * created first.
 */
package app.dashboard.list

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.db.apps.AppEntity
import coil.load
import currency.CurrencyItem
import com.example.subsi.extensions.isWeeklyInterval
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R

import engine.app.adshandler.AHandler
import engine.app.server.v2.Slave

/**
 * Shows subscription rows and ad rows. Row clicks go through ActionClickListener to navTarget
 * (isDelete, isSetUp, item): delete icon, set up or renew button, whole row.
 */
class SubscriptionListAdapter(
    private val currency: CurrencyItem?,
    val navTarget: (Boolean, Boolean, AppEntity) -> Unit
) : RecyclerView.Adapter<SubscriptionListAdapter.ViewHolder>() {

    /**
     * Set to an empty list in init and never reassigned afterwards; holds the subscriptions plus
     * any inserted placeholder rows.
     */
    private var items: ArrayList<AppEntity>? = null
    /**
     * Taken from the parent in onCreateViewHolder; it stays null until the first holder is
     * created.
     */
    internal var context: Context? = null
    /**
     * Set by setItems and used for the purchase check and for building ad views.
     */
    private var activity: Activity? = null

    init {
        this.items = arrayListOf()
    }

    /**
     * Returned by getItemViewType for ad positions; other rows get the default type from super.
     */
    private val AD_TYPE = 1

    fun setItems(items: List<AppEntity>?, activity: FragmentActivity?) {
        this.activity = activity
        this.items?.clear()
        if (items != null) {
            this.items?.addAll(items)
        }
        // For every index of the original list where isWeeklyInterval holds, a placeholder is
        // inserted at that index in the copy, pushing later entries down. For example, with
        // entries A and B and only index 0 qualifying, the result is placeholder, A, B.
        if (!Slave.hasPurchased(this.activity)) {
            // Insert pinned placeholder rows where ads are shown for non-premium users
            val listWithPinned: ArrayList<AppEntity> = ArrayList<AppEntity>()
            this.items?.let { listWithPinned.addAll(it) }
            for (i in this.items!!.indices) {
                if (i.isWeeklyInterval(activity)) {
                    // Only the isPinned flag set on the next line marks this entry;
                    // onBindViewHolder checks that flag to show an ad.
                    listWithPinned.add(i, AppEntity(System.currentTimeMillis(), "", null, 0, "", null, false))
                    listWithPinned[i].isPinned = true
                }
            }
            this.items?.clear()
            this.items?.addAll(listWithPinned)
        }
        // The whole list may have been replaced and reshaped, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.items?.size ?: 0
    }

    /**
     * The type is decided by the position test rather than by the isPinned flag, and only once
     * context exists.
     */
    override fun getItemViewType(position: Int): Int {
        if (!Slave.hasPurchased(activity)) {
            context?.let {
                return if (position.isWeeklyInterval(it)) AD_TYPE else super.getItemViewType(
                    position
                )
            }
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = this.items?.get(position)
        // Holders are recycled between subscription and ad rows, so each branch sets the
        // visibility of both sections.
        if(item!=null && !item.isPinned) {
            holder.itemLayout.visibility = View.VISIBLE
            holder.adLayout.visibility = View.GONE
            holder.appName.text = item.appName

            holder.appIcon.load(item.icon)

            // There are three states. An active entry shows payment info; a set-up but inactive
            // entry shows a renew button and a red expired label; an entry that is not set up
            // shows only the set-up button.
            if (item.isSetup) {
                if (item.isActive) {
                    holder.paymentInfoLayout.visibility = View.VISIBLE
                    holder.buttonLayout.visibility = View.GONE
                    holder.activeDot.visibility = View.VISIBLE
                    holder.planText.visibility = View.VISIBLE
                    // context is non-null here because RecyclerView calls onCreateViewHolder
                    // before binding any holder.
                    holder.planText.setTextColor(ResourcesCompat.getColor(context?.resources!!, R.color.off_white, context?.theme))
                    // A billing period of -1 clears the plan text. A period of 1 gives "1 " plus
                    // month_plan, and 3 gives "3 " plus months_plan.
                    if (item.billingPeriod == -1) {
                        holder.planText.text = ""
                    } else if (item.billingPeriod == 1) {
                        holder.planText.text = "${item.billingPeriod} ${context?.getString(R.string.month_plan)}"
                    } else if (item.billingPeriod > 1) {
                        holder.planText.text = "${item.billingPeriod} ${context?.getString(R.string.months_plan)}"
                    }
                    holder.priceText.text = "${currency?.symbol} ${item.billingAmount}"
                    // A daysLeft of 1 or 2 shows a red expiry message. Any other value, for
                    // example 5, shows "5", the days string and the left string in off-white.
                    when (item.daysLeft) {
                        1 -> {
                            holder.daysLeftText.setTextColor(ResourcesCompat.getColor(context?.resources!!, R.color.red, context?.theme))
                            holder.daysLeftText.text = context?.getString(R.string.expire_today)
                        }
                        2 -> {
                            holder.daysLeftText.setTextColor(ResourcesCompat.getColor(context?.resources!!, R.color.red, context?.theme))
                            holder.daysLeftText.text = context?.getString(R.string.expire_tomorrow)
                        }
                        else -> {
                            holder.daysLeftText.setTextColor(ResourcesCompat.getColor(context?.resources!!, R.color.off_white, context?.theme))
                            holder.daysLeftText.text = "${item.daysLeft} ${context?.getString(R.string.days)} ${context?.getString(R.string.left)}"
                        }
                    }
                } else {
                    holder.paymentInfoLayout.visibility = View.GONE
                    holder.buttonLayout.visibility = View.VISIBLE
                    holder.setupButton.text = context?.getString(R.string.renew)
                    holder.activeDot.visibility = View.GONE
                    holder.planText.visibility = View.VISIBLE
                    holder.planText.setTextColor(ResourcesCompat.getColor(context?.resources!!, R.color.red, context?.theme))
                    holder.planText.text = context?.getString(R.string.expired)
                }
            } else {
                holder.paymentInfoLayout.visibility = View.GONE
                holder.buttonLayout.visibility = View.VISIBLE
                holder.activeDot.visibility = View.GONE
                holder.planText.visibility = View.GONE
                holder.setupButton.text = context?.getString(R.string.set_up)
            }

            // New listeners are attached on every bind so that a recycled holder acts on the item
            // now at its position.
            holder.deleteIcon.setOnClickListener(ActionClickListener(this, item))

            holder.setupButton.setOnClickListener(ActionClickListener(item, this, 1))

            holder.itemView.setOnClickListener(ActionClickListener(item, this, 2))
        }else{
            // removeAllViews runs first so a recycled ad row does not stack a second ad view. A
            // fresh view is fetched from AHandler on each bind.
            if (!Slave.hasPurchased(activity)) {
                holder.itemLayout.visibility = View.GONE
                holder.adLayout.visibility = View.VISIBLE
                holder.adLayout.removeAllViews()
                holder.adLayout.addView(AHandler.getInstance().getAdView(activity))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The same layout is inflated for both view types; binding chooses which section is
        // visible.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dash_item_list_layout, parent, false)
        context = parent.context
        return ViewHolder(view)
    }

    /**
     * Looks up every child view once per holder, covering both the subscription section and the ad
     * container.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val appIcon: ImageView = itemView.findViewById(R.id.app_icon)
        val appName: TextView = itemView.findViewById(R.id.app_name)
        val planText: TextView = itemView.findViewById(R.id.tv_sub_plan)
        val activeDot: View = itemView.findViewById(R.id.v_active_dot)
        val paymentInfoLayout: LinearLayout = itemView.findViewById(R.id.ll_payment_info)
        val buttonLayout: LinearLayout = itemView.findViewById(R.id.ll_btn_layout)
        val priceText: TextView = itemView.findViewById(R.id.tv_price)
        val daysLeftText: TextView = itemView.findViewById(R.id.tv_days_left)
        val setupButton: TextView = itemView.findViewById(R.id.tv_setup_btn)
        val deleteIcon: ImageView = itemView.findViewById(R.id.iv_delete)
        val itemLayout: RelativeLayout = itemView.findViewById(R.id.item_layout)
        val adLayout: LinearLayout = itemView.findViewById(R.id.ad_layout)
    }

}
