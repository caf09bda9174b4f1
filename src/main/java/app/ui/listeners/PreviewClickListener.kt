/*
 * Routes clicks on PreviewImagesFragment controls: 0 dismisses the wallpaper sheet, 1 to 3 mark
 * one card via updateCardVisibility, 4 navigates up, and any other value shows the preview sheet.
 */
package app.ui.listeners

import com.example.controlcenter.ui.fragments.home.background.PreviewImagesFragment
import db.NavigationHelper

class PreviewClickListener(
    val fragment: PreviewImagesFragment,
    val action: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        when (action) {
            0 -> {
                // The wallpaper sheet must already be set up, since it is read here without the
                // null-safe accessor.
                fragment.previewBottomSheetWallPaperDialog.dismiss()
            }
            1 -> {
                PreviewImagesFragment.updateCardVisibility(fragment, card1 = true)
            }
            2 -> {
                PreviewImagesFragment.updateCardVisibility(fragment, card2 = true)
            }
            3 -> {
                PreviewImagesFragment.updateCardVisibility(fragment, card3 = true)
            }
            4 -> {
                NavigationHelper.findNavController(fragment).navigateUp()
            }
            else -> {
                fragment.previewBottomSheetDialog.show()
            }
        }
    }
}
