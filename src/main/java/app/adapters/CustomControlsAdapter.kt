package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.control.util.ControlActionHandler
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.PackageModel

/**
 * The custom controls list: one row per app (its icon and name), headers and the loading row as
 * plain text. Tapping an app row moves it between the included apps and the other apps.
 */
class CustomControlsAdapter(var context: Context) : RecyclerView.Adapter<CustomControlsAdapter.Holder>() {

    val tag = "CustomControlsAdapter"
    val packages = ArrayList<PackageModel>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.control_icon)
        val name: TextView = view.findViewById(R.id.control_name)
    }

    override fun getItemCount(): Int = packages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.custom_control_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val packageModel = packages[position]
        holder.name.text = packageModel.appName.ifEmpty { packageModel.packageName }
        when {
            packageModel.drawableIcon != null -> holder.icon.setImageDrawable(packageModel.drawableIcon)
            packageModel.icon != 0 -> holder.icon.setImageResource(packageModel.icon)
            else -> holder.icon.setImageDrawable(null)
        }
        // Only app rows move; headers and the loading row carry no type.
        if (packageModel.currentType.isEmpty()) {
            holder.itemView.setOnClickListener(null)
        } else {
            holder.itemView.setOnClickListener { ControlActionHandler(4, this, packageModel)() }
        }
    }
}
