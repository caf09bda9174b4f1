/*
 * Lists widget categories as icon-and-title cards and runs DispatchFunction with code 9 when a
 * card is tapped. The first card gets a distinct look when there is more than one.
 * onCreateViewHolder checks for the icon view and then the title view, tracking which ID it was
 * looking for so the error names the first one missing. onBindViewHolder sets the styling in both
 * branches, so a recycled card never keeps the other branch's look.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextCardBinding
import com.bumptech.glide.Glide
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.WidgetItem
import app.dynamic.dispatch.DispatchFunction
import androidx.core.content.ContextCompat
import app.extensions.setOnSingleClickListener
import util.CoroutineScopes
import app.adapters.TextCardHolder as WidgetItemHolder

class WidgetCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val widgetItems = ArrayList<WidgetItem>()
    // The catalogue collector's name for the list.
    val items get() = widgetItems

    override fun getItemCount() = widgetItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.widget_category_item_layout, parent, false)
        // missingId follows the lookup: it starts at the icon and moves to the title only once the
        // icon is found.
        var missingId = R.id.wdiget_item_ic
        val icon = CoroutineScopes.findChildViewById(R.id.wdiget_item_ic, view) as ImageView?
        if (icon != null) {
            val layout = view as ConstraintLayout
            missingId = R.id.widget_item_title
            val title = CoroutineScopes.findChildViewById(R.id.widget_item_title, view) as TextView?
            if (title != null) {
                val itemBinding = ImageTextCardBinding(layout, icon, layout, title, 2)
                return WidgetItemHolder(itemBinding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as WidgetItemHolder
        val widgetItem = widgetItems[position]
        val binding = itemHolder.binding

        // In a one-item list, position 0 gets the normal look; only lists of two or more items
        // show the first card with no icon, white text and widget_item_bg_1.
        if (position == 0 && widgetItems.size > 1) {
            binding.image.visibility = View.GONE
            binding.label.setTextColor(
                ContextCompat.getColor(itemHolder.itemView.context, android.R.color.white)
            )
            itemHolder.itemView.setBackgroundResource(R.drawable.widget_item_bg_1)
        } else {
            // Each property set in the first branch is reset here, because holders are recycled
            // between positions.
            binding.image.visibility = View.VISIBLE
            binding.label.setTextColor(ContextCompat.getColor(itemHolder.itemView.context, R.color.textcolor))
            itemHolder.itemView.setBackgroundResource(R.drawable.widget_item_bg)

            Glide.with(itemHolder.itemView.context)
                .load(widgetItem.icon)
                .into(binding.image)
        }
        binding.label.text = widgetItem.title

        val widgetContainer = binding.panel as ConstraintLayout
        // widgetItem is captured at bind time, so the dispatch gets the item this card currently
        // shows.
        widgetContainer.setOnSingleClickListener {
            // The DispatchFunction is built and invoked at once, with code 9 for the category tap.
            DispatchFunction(widgetItem, 9)()
        }
    }
}
