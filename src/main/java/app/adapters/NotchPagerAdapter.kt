/*
 * Supplies pager pages from notch_pager_layout, one per entry in items, whose contents are never
 * read. Creation checks in a fixed order that six named views exist and throws, naming the first
 * one missing. Binding sets no data.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwitchRowBinding
import util.CoroutineScopes as ViewLookup
import com.control.center.ioscontrol.R

class NotchPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries are only counted: adding any object adds one page.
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
            LayoutInflater.from(parent.context).inflate(R.layout.notch_pager_layout, parent, false)
        // missingId is advanced before each lookup, so when a check fails it already holds that
        // view's id. For example, a layout lacking permission_icon reports permission_icon, not
        // textView2.
        var missingId = R.id.permission_dialog_cl_img
        if ((ViewLookup.findChildViewById(R.id.permission_dialog_cl_img, view) as ConstraintLayout?) != null) {
            missingId = R.id.permission_dialog_message
            if ((ViewLookup.findChildViewById(R.id.permission_dialog_message, view) as TextView?) != null) {
                missingId = R.id.permission_dialog_message_desc
                if ((ViewLookup.findChildViewById(R.id.permission_dialog_message_desc, view) as TextView?) != null) {
                    missingId = R.id.permission_icon
                    if ((ViewLookup.findChildViewById(R.id.permission_icon, view) as ImageView?) != null) {
                        missingId = R.id.textView2
                        if ((ViewLookup.findChildViewById(R.id.textView2, view) as TextView?) != null) {
                            missingId = R.id.textView3
                            val textView = ViewLookup.findChildViewById(R.id.textView3, view) as TextView?
                            if (textView != null) {
                                // Of the six views, only textView3 goes into the binding with the
                                // root. The other five are only checked for presence.
                                return SwitchRowHolder(SwitchRowBinding(view as ConstraintLayout, textView))
                            }
                        }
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
        // Only the cast runs here, and it throws if the holder is not a SwitchRowHolder. The page
        // shows the layout as inflated.
        val holderU = holder as SwitchRowHolder
    }
}
