/*
 * Shows a list of location strings, each in a row with a text view and a divider. Each row gets a
 * ShellClickListener built from its string and 11. replaceList swaps in a whole new list and
 * redraws everything.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DualViewBinding
import app.adapters.DualViewHolder as ItemHolderS
import util.CoroutineScopes as ViewLookup
import com.applovin.mediation.nativeAds.ShellClickListener
import com.control.center.ioscontrol.R
import com.google.android.material.divider.MaterialDivider

class LocationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val locations: ArrayList<String> = ArrayList()

    // The sheet's refill: the whole city list at once.
    fun replaceList(list: List<String>) {
        // Clearing before adding means nothing from the old list remains, and duplicates in the
        // input are kept.
        locations.clear()
        locations.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return locations.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.location_layout_item, parent, false)
        // missingId follows the check in progress, so the exception names the first absent view.
        // For example, a layout with the text but no divider reports mode_divider.
        var missingId = R.id.location_text
        val textView = ViewLookup.findChildViewById(R.id.location_text, view) as TextView?
        if (textView != null) {
            missingId = R.id.mode_divider
            val divider = ViewLookup.findChildViewById(R.id.mode_divider, view) as MaterialDivider?
            if (divider != null) {
                return ItemHolderS(DualViewBinding(view as ConstraintLayout, textView, divider, 1))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val holderS = holder as ItemHolderS
        // Only the text and the click listener are bound; the divider keeps its inflated state.
        val l = locations[position]
        val binding = holderS.binding
        (binding.first as TextView).text = l
        binding.container.setOnClickListener(ShellClickListener(l, 11))
    }
}
