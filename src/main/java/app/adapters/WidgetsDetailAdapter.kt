package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.Widgets
import com.example.controlcenter.models.WidgetsSize

/** Pages of the widget details pager: one preview picture per widget. */
class WidgetsDetailAdapter : RecyclerView.Adapter<WidgetsDetailAdapter.Holder>() {

    val widgets = ArrayList<Widgets>()

    /** The size of the widgets on the pages (the weather picker sets it with its size buttons). */
    var widgetsSize: WidgetsSize = WidgetsSize.SMALL

    fun submitList(list: List<Widgets>) {
        widgets.clear()
        widgets.addAll(list)
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val preview: ImageView = view.findViewById(R.id.widget_preview)
    }

    override fun getItemCount(): Int = widgets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.widget_detail_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val drawable = widgets[position].drawable
        if (drawable != null) holder.preview.setImageResource(drawable) else holder.preview.setImageDrawable(null)
    }
}
