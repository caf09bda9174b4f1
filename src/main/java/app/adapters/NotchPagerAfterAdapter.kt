/*
 * Supplies pager pages from notch_pager_layout_after, one per entry in items. Creation finds four
 * views in order and throws NullPointerException naming the first missing one. The root and all
 * four views go into a LanguageItemBinding held by a LanguageRowHolder. Binding sets nothing, so
 * each page shows the inflated layout unchanged.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LanguageItemBinding
import util.CoroutineScopes as ViewLookup
import com.control.center.ioscontrol.R

class NotchPagerAfterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only the size matters; the entries' contents are never read.
     */
    val items: ArrayList<Any> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.notch_pager_layout_after, parent, false)
        // Each missingId assignment comes before its lookup, so if permission_dialog_message_desc
        // is absent, that is the name reported.
        var missingId = R.id.permission_dialog_cl_img
        val layout = ViewLookup.findChildViewById(R.id.permission_dialog_cl_img, view) as ConstraintLayout?
        if (layout != null) {
            missingId = R.id.permission_dialog_message
            val messageView = ViewLookup.findChildViewById(R.id.permission_dialog_message, view) as TextView?
            if (messageView != null) {
                missingId = R.id.permission_dialog_message_desc
                val descriptionView = ViewLookup.findChildViewById(R.id.permission_dialog_message_desc, view) as TextView?
                if (descriptionView != null) {
                    missingId = R.id.permission_icon
                    val iconView = ViewLookup.findChildViewById(R.id.permission_icon, view) as ImageView?
                    if (iconView != null) {
                        // The views are passed in the order they were checked: root, image
                        // container, message, description, icon.
                        return LanguageRowHolder(
                            LanguageItemBinding(view as ConstraintLayout, layout, messageView, descriptionView, iconView)
                        )
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Nothing is bound; the cast throws only if the holder is not a LanguageRowHolder.
        val holderW = holder as LanguageRowHolder
    }
}
