/*
 * Builds preview pages that each stack two images: the same firstImage behind, and one entry of
 * images in front. Both are resource IDs loaded by Glide at 600 by 600. The page count is the size
 * of images, so an empty list shows no pages even though firstImage is set.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.control.center.ioscontrol.R

class PreviewPageAdapter(
    val firstImage: Int,
    val images: List<Int>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val pageHolder = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_preview_page, parent, false)

        return PreviewPageHolder(pageHolder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pageHolder = holder as PreviewPageHolder
        val currentImage = images[position]

        // firstImage is loaded on every page, so every page shows it as the backdrop.
        Glide.with(pageHolder.backgroundImageView.context)
            .load(firstImage)
            .override(600, 600)
            .into(pageHolder.backgroundImageView)

        Glide.with(pageHolder.foregroundImageView.context)
            .load(currentImage)
            .override(600, 600)
            .into(pageHolder.foregroundImageView)
    }
}
