/*
 * Generic list adapter: viewHolderFactory makes each row's binding, which Holder keeps, and every
 * bind passes the item, its position and that binding to bindItem. Both lateinit lambdas must be
 * assigned before the first row is created, or Kotlin throws UninitializedPropertyAccessException.
 * A null items reports zero rows, so the items!! read is never reached.
 */
package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.LayoutBinding

/** A list adapter whose rows are made by viewHolderFactory and filled by bindItem. */
class LanguageAdapter<T> : RecyclerView.Adapter<LanguageAdapter.Holder>() {
    var items: ArrayList<T>? = null
    lateinit var viewHolderFactory: (ViewGroup, Int) -> LayoutBinding
    lateinit var bindItem: (T, Int, LayoutBinding) -> Unit

    class Holder(val binding: LayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(viewHolderFactory(parent, viewType))

    override fun onBindViewHolder(holder: Holder, position: Int) = bindItem(items!![position], position, holder.binding)

    override fun getItemCount() = items?.size ?: 0
}
