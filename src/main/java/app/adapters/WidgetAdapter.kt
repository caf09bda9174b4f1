/*
 * Lists widgets as image tiles, and a tap passes a WidgetItemCallback for the tapped widget to
 * AdHelper.showInterstitialAd. Rows inflate widget_item_layout and wrap its image_view_holder in a
 * row binding, and binding loads the widget's drawable with no size override. The fragment and
 * activity come from the static JalveVioFragment.categoryClickHandler at tap time, so nothing
 * happens when it is null or the fragment is not in a MainActivity.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageFilterRowBinding
import com.bumptech.glide.Glide
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.Widgets
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.wigets.jalvevio.JalveVioFragment
import app.ads.AdHelper
import jalvevio.WidgetItemCallback
import util.CoroutineScopes
import app.adapters.FilterRowHolder as WidgetHolder

class WidgetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled by the caller, who must notify the adapter after changes.
     */
    val widgets = ArrayList<Widgets>()
    // The catalogue collector's name for the list.
    val items get() = widgets
    override fun getItemCount() = widgets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.widget_item_layout, parent, false)
        val imageView = CoroutineScopes.findChildViewById(R.id.image_view_holder, view) as ImageFilterView?
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(R.id.image_view_holder)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val itemBinding = ImageFilterRowBinding(view as ConstraintLayout, imageView, 3)

        return WidgetHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as WidgetHolder
        val currentWidget = widgets[position]
        val binding = itemHolder.binding

        Glide.with(itemHolder.itemView.context)
            .load(currentWidget.drawable)
            .into(binding.image)

        // currentWidget is captured here, so a holder gets a fresh listener for its new widget
        // each time it is rebound.
        itemHolder.itemView.setOnClickListener {
            // As the category tap (DispatchFunction 9): the catalogue's interstitial, then its details.
            val fragment = JalveVioFragment.categoryClickHandler?.fragment
            val activity = fragment?.activity
            // The is check is also false for null, so a missing handler, fragment or activity ends
            // the tap quietly.
            if (activity is MainActivity) {
                AdHelper.showInterstitialAd(activity, activity.getString(R.string.admob_interstitial), false, "widget_clk", WidgetItemCallback(fragment, currentWidget))
            }
        }
    }

}
