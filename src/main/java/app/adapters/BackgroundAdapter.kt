/*
 * Shows background image thumbnails in a RecyclerView and sends taps through ClickHandler back to
 * this adapter. setItems replaces the whole backing list and redraws it. onCreateViewHolder
 * inflates a row and wraps its ivBg1 image in a binding, and onBindViewHolder loads each model's
 * picture at 300 by 300 and attaches a ClickHandler built with classType 0. ClickHandler reads
 * source to pick an image list and reads the listener to reach the fragment, and it updates
 * selectedPosition.
 */
package app.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageFilterPairBinding
import com.bumptech.glide.Glide
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.BackgroundImagesModel
import listeners.BackgroundImageSelectedListener
import enums.ImageSource
import util.CoroutineScopes
import app.adapters.FilterPairHolder as BackgroundHolder

class BackgroundAdapter(
    val source: ImageSource,
    val backgroundImageSelected: BackgroundImageSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val models = ArrayList<BackgroundImagesModel>()
    /**
     * -1 means no row has been tapped yet; ClickHandler writes the tapped position here.
     */
    var selectedPosition: Int = -1

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<BackgroundImagesModel>) {
        models.clear()
        models.addAll(list)
        // Every row is redrawn, because the whole list was swapped rather than changed item by
        // item.
        this.notifyDataSetChanged()
    }

    override fun getItemCount() = models.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bg_images_layout, parent, false)
        val layout = view as ConstraintLayout
        // A row cannot be bound without this image, so inflation stops at once with the missing
        // resource's name in the message.
        val imageView = CoroutineScopes.findChildViewById(R.id.ivBg1, view) as ImageFilterView?
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(R.id.ivBg1)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val itemBinding = ImageFilterPairBinding(layout, layout, imageView, 1)
        return BackgroundHolder(itemBinding)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as BackgroundHolder
        val context = itemHolder.itemView.context
        val currentItem = models[position]
        val binding = itemHolder.binding

        // A non-null bgImgUri wins; otherwise the bgImage resource is loaded.
        Glide.with(context)
            .load(currentItem.bgImgUri ?: currentItem.bgImage)
            .override(300, 300)
            .into(binding.imageFilter1)



        // classType 0 makes ClickHandler cast this adapter back and run its selection and preview
        // logic for this position.
        binding.contentLayout.setOnClickListener(ClickHandler(this, position, 0))
    }

}
