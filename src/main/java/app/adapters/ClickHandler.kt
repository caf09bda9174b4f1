/*
 * One View.OnClickListener serves two kinds of target, chosen by classType: 0 treats thisObj as a
 * BackgroundAdapter, and any other value treats it as a DotsIndicator. For the adapter it updates
 * selectedPosition and redraws the old and new rows. While the fragment's transparency switch is
 * off, it then opens the preview screen, taking the image from one of BackgroundFragment's static
 * lists chosen by the adapter's source ordinal. For the indicator it scrolls the pager to the
 * tapped dot.
 */
package app.adapters

import android.os.Bundle
import android.util.Log
import android.view.View
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.BackgroundImagesModel
import com.example.controlcenter.ui.fragments.home.background.BackgroundFragment
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import db.NavigationHelper
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator

// classType 0: thisObj is a BackgroundAdapter, otherwise a DotsIndicator
class ClickHandler(
    val thisObj: Any,
    val position: Int,
    val classType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (classType) {
            0 -> (thisObj as BackgroundAdapter).handleClick(position)
            else -> (thisObj as DotsIndicator).onPointClicked(position)
        }
    }

    private fun BackgroundAdapter.handleClick(position: Int) {
        // Tapping the row that is already selected skips the redraw but still opens the preview.
        if (this.selectedPosition != position) {
            val previousSelected = this.selectedPosition
            this.selectedPosition = position

            this.notifyItemChanged(previousSelected)
            this.notifyItemChanged(this.selectedPosition)
        }


        // The listener given to the adapter must be a BackgroundFragment, or this cast throws.
        val fragment = backgroundImageSelected as BackgroundFragment
        Log.d(fragment.TAG, "onBackgroundImageSelected: " + fragment.binding.switchTransparent.isChecked)
        if (!fragment.binding.switchTransparent.isChecked) {
            // The image list to pick from depends on the adapter's source
            when (this.source.ordinal) {
                // Ordinals 0 and 1 share the same list, and any ordinal above 3 opens nothing.
                0 -> openPreview(fragment, BackgroundFragment.ios18_3Images, position, null)
                1 -> openPreview(fragment, BackgroundFragment.ios18_3Images, position, null)
                // This branch runs only while the switch is off, so the flag passed here is false;
                // the other sources pass no flag.
                2 -> openPreview(
                    fragment,
                    BackgroundFragment.ios17Images,
                    position,
                    fragment.binding.switchTransparent.isChecked
                )
                3 -> openPreview(fragment, BackgroundFragment.ios16Images, position, null)
            }
        }

    }

    private fun openPreview(
        fragment: BackgroundFragment,
        images: List<BackgroundImagesModel>,
        position: Int,
        isTransparent: Boolean?
    ) {
        val model = images.getOrNull(position)
        if (model == null) {
            Log.d("BackgroundFragment_TAG", "Invalid image position selected: $position")
            return
        }

        val destination = NavigationHelper.findNavController(fragment).currentDestination
        // The action is defined from backgroundFragment, so navigation happens only while the
        // controller is still there.
        if (destination != null && destination.id == R.id.backgroundFragment) {
            val bundle = Bundle()
            bundle.putInt("selected_image_res", model.bgImage)
            // A null flag leaves the key out, so the preview finds no is_transparent entry.
            if (isTransparent != null) {
                bundle.putBoolean("is_transparent", isTransparent)
            }
            NavigationHelper.findNavController(fragment)
                .navigate(R.id.action_backgroundFragment_to_previewImagesFragment, bundle, null)
        }
    }

    private fun BaseDotsIndicator.onPointClicked(position: Int) {
        if (dotsClickable) {
            // A missing pager counts as zero pages, so no position passes the check below.
            val size = pager?.count ?: 0
            if (position < size) {
                // The library's pager wraps a ViewPager2 or a ViewPager; both scroll smoothly.
                pager!!.setCurrentItem(position, true)
            }
        }
    }

}
