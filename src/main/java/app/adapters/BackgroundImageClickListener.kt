/*
 * Handles a tap on one thumbnail of the background images grid. It looks up the tapped model in
 * the fragment's bgImagesList, posts an analytics event, and navigates to the preview screen with
 * the image resource and the saved transparency flag. It reaches the fragment only through the
 * static BackgroundImagesFragment.gridAdapter, so a tap does nothing while that is null.
 */
package app.adapters

import android.os.Bundle
import android.util.Log
import android.view.View
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.home.background.BackgroundImagesFragment
import db.NavigationHelper

class BackgroundImageClickListener(
    val clickedPosition: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bgImagesLifecycleListener = BackgroundImagesFragment.gridAdapter ?: return

        val bgImagesFragment = bgImagesLifecycleListener.fragment
        val bgImagesList = bgImagesFragment.bgImagesList
        // getOrNull turns an out-of-range position, such as 5 in a 3-item list, into a logged
        // no-op instead of a crash.
        val selectedImage = bgImagesList.getOrNull(clickedPosition)
        if (selectedImage == null) {
            Log.d("BackgroundFragment_TAG", "Invalid image position selected: $clickedPosition")
            return
        }

        if (bgImagesFragment.activity is MainActivity) {
            (bgImagesFragment.activity as MainActivity).postAnalytic("clicked_on_image_inside_background_images_frag")
        }

        val currentFragment =
            NavigationHelper.findNavController(bgImagesFragment).currentDestination ?: return
        // The action starts from the grid destination, so the tap is ignored once the controller
        // is anywhere else.
        if (currentFragment.id != R.id.backgroundImagesFragment) return

        // Defaults to false when the preference was never written.
        val isBgTransparent = bgImagesFragment.sharedPrefs.getPreferences().getBoolean("isBgTransparent", false)
        val bundle = Bundle().apply {
            putInt("selected_image_res", selectedImage.bgImage)
            putBoolean("is_transparent", isBgTransparent)
        }
        NavigationHelper.findNavController(bgImagesFragment).navigate(
            R.id.action_backgroundImagesFragment_to_previewImagesFragment,
            bundle,
            null
        )
    }
}
