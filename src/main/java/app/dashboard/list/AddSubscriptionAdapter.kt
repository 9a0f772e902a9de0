/*
 * Shows a list of AppEntity rows, each with an add and an undo button, and for users for whom
 * Slave.hasPurchased is false mixes in placeholder rows that display an ad view. setList rebuilds
 * items and checkedStates together and has to run before binding, since it also stores the
 * activity that getItemViewType and the ad view use. onBindViewHolder wires each row to
 * UpdateClickListener and UndoAddClickListener. These listeners share addedItems and checkedStates
 * with this adapter, and the undo listener reports the added count back through sizeCallback.
 */
package app.dashboard.list

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.db.apps.AppEntity
import coil.load
import com.example.subsi.extensions.isWeeklyInterval
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import engine.app.adshandler.AHandler
import engine.app.server.v2.Slave
import kotlin.reflect.KFunction
import kotlin.reflect.KFunction1

class AddSubscriptionAdapter(
        onAddClick: KFunction<Unit>,
        val sizeCallback: KFunction1<Int, Unit>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first view holder is
     * created; the add button's labels are read through it.
     */
    var context: Context? = null
    var activity: Activity? = null
    val adViewType = 1
    var items: ArrayList<AppEntity>? = ArrayList()
    /**
     * One entry per row of items, ad placeholders included, rebuilt from each row's isHidden at
     * the end of setList.
     */
    var checkedStates: ArrayList<Boolean>? = ArrayList()
    /**
     * Rows the user has added; UndoAddClickListener reads and removes entries here and passes its
     * size to sizeCallback.
     */
    var addedItems: ArrayList<AppEntity>? = ArrayList()
    var pendingItems: ArrayList<AppEntity>? = ArrayList()

    fun setList(list: List<AppEntity>?, isPaid: FragmentActivity?) {
        this.activity = isPaid
        items?.clear()
        list?.let { items?.addAll(it) }
        Log.d("AddSubscriptionAdapter", "setList A13 000: ><fgf>" + items?.size)
        // For a non-purchasing user, a copy is built, and for each original index i where
        // isWeeklyInterval holds, a pinned placeholder is inserted at position i of the copy. With
        // items A, B, C and only i = 0 matching, the copy becomes placeholder, A, B, C.
        if(list != null && !Slave.hasPurchased(activity)) {
            val listb = mutableListOf<AppEntity>()
            items?.let { listb.addAll(it) }
            items?.indices!!.forEach { i ->
                checkedStates?.add(false)
                // Insert a placeholder entry that is rendered as an ad slot
                if(isWeeklyInterval(i,activity)) {
                    listb.add(i, AppEntity(
                        appName = "",
                        appId = System.currentTimeMillis(),
                        icon = null,
                        billingAmount = 0
                    ).apply {
                        // isPinned marks the placeholder, and onBindViewHolder renders pinned rows
                        // as ad slots rather than app rows.
                        isPinned = true
                    })
                    checkedStates?.add(false)
                }
                // At the last original index the copy replaces items, so the placeholders appear
                // only once the loop has seen every original row.
                if(i == items?.size?.minus(1)) {
                    items?.clear()
                    items?.addAll(listb)
                }
            }
        }
        // One state per shown row, ad slots included, taken from the row's add flag, so that the
        // states line up with items after every setList (a search too) for every user.
        checkedStates?.clear()
        items?.forEach { checkedStates?.add(it.isHidden) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.items?.size ?: 0
    }

    /**
     * Both view types inflate the same layout in onCreateViewHolder; what a row actually shows is
     * decided by visibility in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (Slave.hasPurchased(activity)||
                (activity == null || !isWeeklyInterval(position,activity!!)))
            0
        else adViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = items?.get(position)
        val currentHolder = holder as ViewHolder

            // A normal row shows the item layout; a pinned or null entry falls through to the ad
            // branch, which runs only for non-purchasing users.
            if(currentItem != null && !currentItem.isPinned) {
                currentHolder.itemLayout.visibility = View.VISIBLE
                currentHolder.adLayout.visibility = View.GONE

        currentHolder.appName.text = currentItem?.appName
        currentHolder.appIcon.load(currentItem?.icon)

            currentHolder.addButton.setOnClickListener(UpdateClickListener(this, currentItem, currentHolder, 0))
            currentHolder.addedButton.setOnClickListener(UndoAddClickListener(this, position, currentHolder, currentItem))

        // isHidden selects the undo state, where the added button takes the place of the add
        // button.
        if (currentItem?.isHidden == true) {
            currentHolder.addButton.visibility = View.GONE
            currentHolder.addedButton.visibility = View.VISIBLE
        } else {
            currentHolder.addButton.visibility = View.VISIBLE
            // isAdded without isHidden dims the add button to 40% opacity, relabels it, and drops
            // its plus icon; the else branch restores all three, since holders are recycled.
            if (currentItem?.isAdded == true) {
                currentHolder.addButton.alpha = 0.4f
                currentHolder.addButton.setText(context?.getString(R.string.added))
                currentHolder.addButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0) // Remove the icon
            } else {
                currentHolder.addButton.alpha = 1f
                currentHolder.addButton.setText(context?.getString(R.string.add))
                currentHolder.addButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_icon, 0, 0, 0)
            }
            currentHolder.addedButton.visibility = View.GONE

        }

            } else if (!Slave.hasPurchased(activity)) {
                currentHolder.itemLayout.visibility = View.GONE
                currentHolder.adLayout.visibility = View.VISIBLE
                // Old children are removed first because a recycled holder may still hold an
                // earlier ad view.
                currentHolder.adLayout.removeAllViews()
                currentHolder.adLayout.addView(AHandler.getInstance().getAdView(activity))
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.add_subscription_item_layout, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            val parentLayout: LinearLayout = itemView.findViewById(R.id.parent)
        }
        val itemLayout: RelativeLayout = view.findViewById(R.id.item_layout)
        val adLayout: LinearLayout = view.findViewById(R.id.ad_layout)
        val appIcon: ImageView = view.findViewById(R.id.app_icon)
        val appName: TextView = view.findViewById(R.id.app_name)
        val addButton: TextView = view.findViewById(R.id.tv_add_btn)
        val addedButton: TextView = view.findViewById(R.id.tv_added_btn)
    }
}
