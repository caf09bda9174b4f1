/*
 * Routes clicks from the views and dialogs of GeneralControlFragment to one action, chosen by an
 * index fixed per listener instance. The permission actions cancel the dialog or move to the next
 * permission and open its system request. Other actions open the premium screen, forward a click
 * to another view, navigate to the background screen or finish the activity from the exit sheet.
 * The rest drive the preview and apply dialogs, which flip the stored isIos18ControlCenterEnabled
 * flag. Each branch works only through fields held on the fragment, such as its bindings, dialogs,
 * prefs and selection flags.
 */
package app.meltalin.sheets

import android.util.Log
import android.view.View
import android.widget.Toast
import app.ads.AdHelper
import app.ads.NativeAdBinder
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.activities.NewPremiumActivity
import com.example.controlcenter.ui.activities.PremiumActivity
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import db.NavigationHelper

class GeneralControlClickListener(
    private val fragment: GeneralControlFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val activity = fragment.activity
                if (activity != null) {
                    if (activity is MainActivity) {
                        // Analytics are posted only from MainActivity, but the dialog is dismissed
                        // either way.
                        activity.postAnalytic("permission_cancel")
                    }
                }
                fragment.permissionDialog.dismiss()
                return
            }
            1 -> {
                // Each pager page from 0 to 4 passes its own number to getPermissionIndex. On any
                // other page the pager is left unchanged.
                when (fragment.permissionBinding.pager.currentItem) {
                    0 -> {
                        fragment.permissionBinding.pager.currentItem =
                            fragment.getPermissionIndex(0, false, fragment.permissionList, true)
                    }
                    1 -> {
                        fragment.permissionBinding.pager.currentItem =
                            fragment.getPermissionIndex(1, false, fragment.permissionList, true)
                    }
                    2 -> {
                        fragment.permissionBinding.pager.currentItem =
                            fragment.getPermissionIndex(2, false, fragment.permissionList, true)
                    }
                    3 -> {
                        fragment.permissionBinding.pager.currentItem =
                            fragment.getPermissionIndex(3, false, fragment.permissionList, true)
                    }
                    4 -> {
                        fragment.permissionBinding.pager.currentItem =
                            fragment.getPermissionIndex(4, false, fragment.permissionList, true)
                    }
                }
                // Then the system screen of the page now shown, which is still to grant.
                fragment.permissionList.getOrNull(fragment.permissionBinding.pager.currentItem)?.let {
                    // getOrNull returns null when the shown page lies past the end of
                    // permissionList, for example page 5 of a five-item list, and then no request
                    // is made.
                    fragment.requestPermission(it)
                }
                return
            }
            2 -> {
                val activity = fragment.activity
                if (activity != null) {
                    if (activity is MainActivity) {
                        Log.i("PREM_TAG", "showPremiumDialog: 1")
                        activity.openPremiumScreen()
                    }
                }
                return
            }
            3 -> {
                // This forwards to generalCard, so that card's own click handling does the work.
                fragment.binding.generalCard.performClick()
                return
            }
            4 -> {
                // This forwards to blurBgSwitch, so its check listener applies the blur rules.
                fragment.binding.blurBgSwitch.performClick()
                return
            }
            5 -> {
                // The flag is set before the destination check, so it is true even when no
                // navigation happens.
                GeneralControlFragment.interstitialShown = true
                val currentDestination = NavigationHelper.findNavController(fragment).currentDestination
                if (currentDestination != null) {
                    // The action is resolved from the current destination, so it is used only
                    // while generalControlFragment is on top. A second tap after the move does
                    // nothing.
                    if (currentDestination.id == R.id.generalControlFragment) {
                        NavigationHelper.findNavController(fragment).navigate(
                            R.id.action_generalControlFragment_to_backgroundFragment,
                            null,
                            null
                        )
                    }
                }
                return
            }
            6 -> {
                fragment.sheetDialog.dismiss()
                // The ad and premium statics are cleared after finish() is requested. Any
                // exception here is only logged, and the sheet has already been dismissed.
                try {
                    fragment.activity?.finish()
                    AdHelper.interstitialAd = null
                    NativeAdBinder.nativeAd = null
                    NativeAdBinder.cachedNativeAd = null
                    PremiumActivity.isBackPressed = false
                    NewPremiumActivity.isBackPressed = false
                } catch (e: Exception) {
                    val s = "showExitDialog: $e"
                    Log.d(fragment.tag2, s)
                }
                return
            }
            7 -> {
                fragment.sheetDialog.dismiss()
                return
            }
            8 -> {
                fragment.previewDialog.dismiss()
                return
            }
            9 -> {
                val activity = fragment.activity
                if (activity != null) {
                    if (activity is MainActivity) {
                        activity.postAnalytic("clicked_on_activate_button_ios_bottom_sheet")
                    }
                }
                val buttonText = fragment.previewBinding.applyBtn.text
                // The match is case-sensitive: "Applied" matches, "applied" does not.
                if (buttonText.contains("Applied", false)) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.already_applied),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The flag is flipped, not set. If it is already true, applying writes false,
                    // yet the same success toast follows.
                    if (fragment.sharedPrefs.isIos18ControlCenterEnabled()) {
                        val editor = fragment.sharedPrefs.editor
                        editor.putBoolean("isIos18ControlCenterEnabled", false)
                        editor.apply()
                    } else {
                        val editor = fragment.sharedPrefs.editor
                        editor.putBoolean("isIos18ControlCenterEnabled", true)
                        editor.apply()
                    }
                    val toast2 = Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.sucessfully_applied),
                        Toast.LENGTH_SHORT
                    )
                    toast2.show()
                    fragment.previewDialog.dismiss()
                }
                return
            }
            10 -> {
                val dialog = fragment.notchVideoDialog
                dialog.dismiss()
                val activity = fragment.activity
                if (activity != null) {
                    if (activity is MainActivity) {
                        // The bottom navigation item is clicked as a user would click it, so its
                        // normal selection handling runs.
                        val islandView = activity.binding.bottomNavView.findViewById<View>(R.id.zenteNixFragment)
                        islandView.performClick()
                    }
                }
                return
            }
            11 -> {
                val applyButton = fragment.applyBinding.activateBtn
                val buttonText = applyButton.text
                if (buttonText.contains("Applied", false)) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.already_applied),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // This is the same flip as in the preview branch. Here both the preview and
                    // apply dialogs are closed afterwards.
                    if (fragment.sharedPrefs.isIos18ControlCenterEnabled()) {
                        val editor = fragment.sharedPrefs.editor
                        editor.putBoolean("isIos18ControlCenterEnabled", false)
                        editor.apply()
                    } else {
                        val editor = fragment.sharedPrefs.editor
                        editor.putBoolean("isIos18ControlCenterEnabled", true)
                        editor.apply()
                    }
                    val toast3 = Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.sucessfully_applied),
                        Toast.LENGTH_SHORT
                    )
                    toast3.show()
                    fragment.previewDialog.dismiss()
                    fragment.applyDialog.dismiss()
                }
                return
            }
            else -> {
                val applyButton = fragment.applyBinding.activateBtn
                val buttonText = applyButton.text
                // On cancel, the preview also closes, but only when its button already reads
                // "Applied".
                if (buttonText.contains("Applied", false)) {
                    fragment.previewDialog.dismiss()
                }
                fragment.applyDialog.dismiss()
                // Both selections are cleared, the same as GeneralControlDismissListener does.
                fragment.ios18Selected = false
                fragment.ios17Selected = false
                return
            }
        }
    }
}
