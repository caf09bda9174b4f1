/*
 * Applies the image selected in a PreviewImagesFragment when invoked as a suspend function,
 * choosing a route by which of the fragment's three card flags is set. It shows the wallpaper
 * sheet while working and hides the preview sheet. It then saves preferences, sets the wallpaper
 * through SetWallpaperCoroutine on the IO dispatcher, or both, and reports a message through
 * applySelectedImage. Afterwards it clears every card flag, dismisses both sheets and, on success,
 * navigates up from the preview screen.
 */
package app.ui.listeners

import android.graphics.BitmapFactory
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.fragments.home.background.PreviewImagesFragment
import com.example.controlcenter.ui.fragments.home.background.PreviewImagesFragment.Companion.applySelectedImage
import db.NavigationHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wallpaper.WallpaperTarget

class ApplyWallpaperCoroutine(
    val fragment: PreviewImagesFragment,
    val applyToHome: Boolean
) {

    // The wallpaper sheet is created on demand, so it may not exist yet.
    private fun wallpaperDialogOrNull() = try {
        fragment.previewBottomSheetWallPaperDialog
    } catch (e: UninitializedPropertyAccessException) {
        // Returning null lets invoke build the sheet before first use, and lets the error path
        // skip a sheet that was never built.
        null
    }

    suspend operator fun invoke() {
        // With no selected image there is nothing to apply, so the call returns before any sheet
        // is touched.
        val imageRes = fragment.selectedImageRes ?: return

        try {
            if (wallpaperDialogOrNull() == null) {
                fragment.setupWallpaperSheet()
            }
            // Shown before the work so it stays up while the bitmap is decoded and written; it is
            // dismissed again further down.
            fragment.previewBottomSheetWallPaperDialog.show()
            if (fragment.previewBottomSheetDialog.isShowing) {
                fragment.previewBottomSheetDialog.dismiss()
            }
            // success1 decides the final navigate-up; when no card flag is set, the else branch
            // counts the run as a success.
            var success1 = false
            if (fragment.card1Visible) {
                PreviewImagesFragment.saveBackgroundPrefs(fragment, imageRes, applyToHome)
                fragment.applySelectedImage("Applied successfully!")
                success1 = true
            } else if (fragment.card2Visible) {
                try {
                    // Decoding runs on the caller's dispatcher; only the SetWallpaperCoroutine
                    // call moves to Dispatchers.IO, and its Boolean result becomes success1.
                    val bitmap = BitmapFactory.decodeResource(fragment.resources, imageRes)
                    success1 = withContext(Dispatchers.IO) {
                        SetWallpaperCoroutine(
                            fragment,
                            WallpaperTarget.BOTH_WALLPAPER,
                            bitmap
                        ).invoke()
                    }
                    fragment.applySelectedImage(if (success1) "Wallpaper set successfully!" else "Failed to set wallpaper")
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    fragment.applySelectedImage("Something went wrong while setting wallpaper.")
                    success1 = false
                }
            } else if (fragment.card3Visible) {
                // Unlike card 2, card 3 stores the preferences before setting the wallpaper, so
                // they stay saved even if that step fails.
                PreviewImagesFragment.saveBackgroundPrefs(fragment, imageRes, applyToHome)
                try {
                    val bitmap = BitmapFactory.decodeResource(fragment.resources, imageRes)
                    success1 = withContext(Dispatchers.IO) {
                        SetWallpaperCoroutine(
                            fragment,
                            WallpaperTarget.BOTH_WALLPAPER,
                            bitmap
                        ).invoke()
                    }
                    fragment.applySelectedImage(if (success1) "Applied successfully!" else "Failed to apply")
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    fragment.applySelectedImage("Something went wrong while applying changes.")
                    success1 = false
                }
            } else {
                success1 = true
            }
            fragment.card1Visible = false
            fragment.card2Visible = false
            fragment.card3Visible = false
            if (fragment.previewBottomSheetDialog.isShowing) {
                fragment.previewBottomSheetDialog.dismiss()
            }
            if (fragment.previewBottomSheetWallPaperDialog.isShowing) {
                fragment.previewBottomSheetWallPaperDialog.dismiss()
            }
            // isAdded is checked before findNavController is used; navigating up only when the
            // current destination is previewImagesFragment avoids leaving some other screen.
            if (success1 && fragment.isAdded) {
                val currentDestinationId =
                    NavigationHelper.findNavController(fragment).currentDestination?.id
                if (currentDestinationId == R.id.previewImagesFragment) {
                    NavigationHelper.findNavController(fragment).navigateUp()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            fragment.applySelectedImage("Unexpected error occurred.")
            // The sheet may still be uninitialized if setupWallpaperSheet threw, so the null-safe
            // accessor is used instead of the property.
            val wallpaperDialog = wallpaperDialogOrNull()
            if (wallpaperDialog != null && wallpaperDialog.isShowing) {
                fragment.previewBottomSheetWallPaperDialog.dismiss()
            }
        }
    }
}
