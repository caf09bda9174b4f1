/*
 * Looks up the two image views of an item_preview_page row once per holder, so PreviewPageAdapter
 * can bind them without searching again.
 */
package app.adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.control.center.ioscontrol.R

class PreviewPageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val backgroundImageView: ImageView = itemView.findViewById(R.id.backgroundImage)
    val foregroundImageView: ImageView = itemView.findViewById(R.id.foregroundImage)
}
