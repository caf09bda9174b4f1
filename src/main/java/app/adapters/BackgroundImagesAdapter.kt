/*
 * Shows a grid of background thumbnails for the background images screen and gives each tap to a
 * BackgroundImageClickListener. The caller fills models directly, and no setter here sends a
 * notification, so the caller must notify the adapter after changing the list. Rows are inflated
 * from bg_images_item_layout with their ivBg1 image wrapped in a binding. Binding loads either the
 * model's URI or its resource.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageFilterPairBinding
import com.bumptech.glide.Glide
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.BackgroundImagesModel
import util.CoroutineScopes
import app.adapters.FilterPairItemHolder as BackgroundImageHolder

class BackgroundImagesAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable; if a caller edits it without notifying the adapter, RecyclerView keeps
     * showing stale rows.
     */
    val models = ArrayList<BackgroundImagesModel>()
    override fun getItemCount() = models.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bg_images_item_layout, parent, false)
        val layout = view as ConstraintLayout
        val imageView = CoroutineScopes.findChildViewById(R.id.ivBg1, view) as ImageFilterView?
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(R.id.ivBg1)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val itemBinding = ImageFilterPairBinding(layout, layout, imageView, 0)
        return BackgroundImageHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as BackgroundImageHolder
        val imageUriStr = models[position].bgImgUri

        val binding = itemHolder.binding

        // A URI takes priority; otherwise the bgImage resource is shown, and both are downscaled
        // to 300 by 300.
        if (imageUriStr != null) {
            Glide.with(itemHolder.itemView.context)
                .load(models[position].bgImgUri)
                .override(300, 300)
                .into(binding.imageFilter1)
        } else {
            Glide.with(itemHolder.itemView.context)
                .load(models[position].bgImage)
                .override(300, 300)
                .into(binding.imageFilter1)
        }

        // The listener keeps only the position and looks the model up again in the fragment's
        // bgImagesList, so that list and models must stay in the same order.
        binding.contentLayout.setOnClickListener(BackgroundImageClickListener(position))
    }

}
