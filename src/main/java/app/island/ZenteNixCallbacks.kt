/*
 * Reacts to permission, ad and app-state events for ZenteNixFragment; most of these callbacks only
 * print an empty line. moveToHomeScreen and onOverlayPermissionGranted do the same work in every
 * mode. The first closes the permission sheet, checks the visibility switch, fades out the island
 * view and shows the notification card. The second sets the permission pager to the page computed
 * for the overlay entry. With mode 0, onAdShown and onAdNotShown both inflate the dynamic view
 * and, after 500 ms on the main thread, show the notification card; other modes dim the island to
 * half opacity, make it clickable and remove the dynamic view. The notification-guide flag in
 * sharedPrefs gates the one-time inflateNotificationCard() call, and MainActivity.appConfig
 * receives a lambda that makes the card visible.
 */
package app.island

import android.util.Log
import android.view.View
import app.ads.AdEventListener
import firebase.installation.AdConsentHelper
import app.state.AppState
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.island.ZenteNixFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The mode is fixed at construction and selects the branch inside each callback; any nonzero value
 * takes the else branch.
 */
class ZenteNixCallbacks(private val fragment: ZenteNixFragment, private val mode: Int) :
    AdEventListener, AppState {
    override fun onSkipped() {
        when (mode) {
            0 -> println()
            else -> println()
        }

    }

    override fun moveToHomeScreen() {
        when (mode) {
            0 -> {
                println()
                Log.d("ZenteNixFragment", "move to home screen: status is true")
                (fragment.activity as? MainActivity)?.postAnalytic("accessibility_permission_granted_dynamic_island")
                // The sheet is dismissed and the switch checked before the detached check, so
                // these run even if the card work below is skipped.
                fragment.permissionSheet.dismiss()
                fragment.mainBinding.zenteNixVisibility.isChecked = true
                // Alpha 0 plus non-clickable hides the island control; the non-zero-mode ad
                // callbacks set it back to 0.5 and clickable.
                fragment.mainBinding.island.alpha = 0f
                fragment.mainBinding.island.isClickable = false
                // The card work is skipped when isFragmentDetached() reports true or the fragment
                // has no activity.
                if (!fragment.isFragmentDetached()) {
                    val activity = fragment.activity
                    if (activity != null) {
                        // Inflation needs all three conditions: a MainActivity host, a stored
                        // "zenteNixVisibility" of true (false when the key is missing) and a guide
                        // that is not yet marked.
                        if (activity is MainActivity && fragment.sharedPrefs.getPreferences().getBoolean("zenteNixVisibility", false) && !fragment.sharedPrefs.isNotificationGuideEnabled()) {
                            // Inflate only once
                            Log.i(
                                "DYNAMIC_ISLAND_TAG",
                                "moveToHomeScreen: value is ${fragment.sharedPrefs.getPreferences().getBoolean("zenteNixVisibility", false)}"
                            )
                            fragment.sharedPrefs.markNotificationGuideShown()
                            activity.inflateNotificationCard()
                        }

                        // appConfig is assigned on every pass that reaches here, not only the
                        // first, and the lambda keeps a reference to this fragment.
                        MainActivity.appConfig = {
                            fragment.mainBinding.notificationCard.visibility = View.VISIBLE
                        }
                        // The card is made visible right away as well as through the stored
                        // lambda.
                        fragment.mainBinding.notificationCard.visibility = View.VISIBLE
                    }
                }


            }

            else -> {
                // This branch matches mode 0; the only difference is that it marks the guide
                // before logging rather than after.
                println()
                Log.d("ZenteNixFragment", "move to home screen: status is true")
                (fragment.activity as? MainActivity)?.postAnalytic("accessibility_permission_granted_dynamic_island")
                fragment.permissionSheet.dismiss()
                fragment.mainBinding.zenteNixVisibility.isChecked = true
                fragment.mainBinding.island.alpha = 0f
                fragment.mainBinding.island.isClickable = false
                if (!fragment.isFragmentDetached()) {
                    val activity = fragment.activity
                    if (activity != null) {
                        if (activity is MainActivity && fragment.sharedPrefs.getPreferences().getBoolean("zenteNixVisibility", false) && !fragment.sharedPrefs.isNotificationGuideEnabled()) {
                            // Inflate only once
                            fragment.sharedPrefs.markNotificationGuideShown()
                            Log.i(
                                "DYNAMIC_ISLAND_TAG",
                                "moveToHomeScreen: value is ${fragment.sharedPrefs.getPreferences().getBoolean("zenteNixVisibility", false)}"
                            )
                            activity.inflateNotificationCard()
                        }

                        MainActivity.appConfig = {
                            fragment.mainBinding.notificationCard.visibility = View.VISIBLE
                        }
                        fragment.mainBinding.notificationCard.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    override fun onVoiceRecordingToggled(enabled: Boolean) {
        when (mode) {
            0 -> println()
            else -> println()
        }

    }

    override fun onOverlayPermissionGranted() {
        when (mode) {
            0 -> {
                println()
                (fragment.activity as? MainActivity)?.postAnalytic("overlay_permission_granted")
                // The loop finds the first entry whose text contains the overlay permission
                // string, and index counts the entries before it. For example, ["Accessibility",
                // "Overlay", "Storage"] stops with index 1. With no match, a three-entry list
                // leaves index at 3 before the reset below.
                val requiredPermissions = fragment.missingPermissions
                var status = false
                var index = 0
                for (permission in requiredPermissions) {
                    if (permission.contains(fragment.getString(R.string.overlayPermission))) {
                        status = true
                        break
                    }
                    index++
                }
                // Falls back to the first page when no overlay permission entry exists
                if (!status) index = 0
                val targetIndex =
                    fragment.getPermissionPage(index, false, requiredPermissions, false)
                fragment.pagerBinding.pager.currentItem = targetIndex
            }

            else -> {
                println()
                (fragment.activity as? MainActivity)?.postAnalytic("overlay_permission_granted")
                // Same lookup as mode 0, so both modes land on the same page for the same list.
                val requiredPermissions = fragment.missingPermissions
                var status = false
                var index = 0
                for (permission in requiredPermissions) {
                    if (permission.contains(fragment.getString(R.string.overlayPermission))) {
                        status = true
                        break
                    }
                    index++
                }
                if (!status) index = 0
                val targetIndex =
                    fragment.getPermissionPage(index, false, requiredPermissions, false)
                fragment.pagerBinding.pager.currentItem = targetIndex
            }
        }

    }

    override fun onStorageResult(granted: Boolean) {
        when (mode) {
            0 -> println()
            else -> println()
        }

    }

    override fun onAdShown() {
        when (mode) {
            0 -> {
                // When islandViewManager is null, the inflation is skipped but the switch and the
                // delayed card work still run.
                ZenteNixFragment.islandViewManager?.inflateDynamicView()
                fragment.mainBinding.zenteNixVisibility.isChecked = true
                try {
                    // launch returns at once, so the try below only covers starting the coroutine;
                    // exceptions thrown after the delay are not caught there. isFragmentDetached()
                    // is checked again after the 500 ms wait because the fragment may have gone in
                    // between.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(500)
                        if (!fragment.isFragmentDetached()) {
                            val activity = fragment.activity
                            if (activity != null) {
                                // Unlike moveToHomeScreen, this path does not require the stored
                                // "zenteNixVisibility" value.
                                if (activity is MainActivity && !fragment.sharedPrefs.isNotificationGuideEnabled()) {
                                    fragment.sharedPrefs.markNotificationGuideShown()

                                    // Inflate only once
                                    activity.inflateNotificationCard()

                                    // Here appConfig is set only on the first pass, inside the
                                    // guide check.
                                    MainActivity.appConfig = {
                                        fragment.mainBinding.notificationCard.visibility = View.VISIBLE
                                    }
                                }

                                fragment.mainBinding.notificationCard.visibility = View.VISIBLE
                            }
                        }


                    }

                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            else -> {
                Log.d(
                    "AD_LISTENER_TAG",
                    "onInterstitialAdImpression: Interstitial Ad Impression received"
                )
                // Half opacity and clickable undo the alpha 0 and non-clickable state that
                // moveToHomeScreen sets.
                fragment.mainBinding.island.alpha = 0.5f
                fragment.mainBinding.island.isClickable = true
                ZenteNixFragment.islandViewManager?.removeDynamicView()
            }
        }

    }

    /**
     * In mode 0, closing an ad forwards to AdConsentHelper.onAdFailedToShow(); no view state
     * changes in any mode.
     */
    override fun onAdClosed() {
        when (mode) {
            // Only mode 0 logs the closing. Other modes ignore it.
            0 -> AdConsentHelper.onAdFailedToShow()
            else -> {}
        }

    }

    /**
     * onReset has no mode switch and prints the same way for every instance.
     */
    override fun onReset() {
        println()
    }

    override fun onLocationPermissionGranted() {
        when (mode) {
            0 -> println()
            else -> println()
        }

    }

    override fun onLocationEnableResult(enabled: Boolean) {
        when (mode) {
            0 -> println()
            else -> println()
        }

    }

    override fun onAccessibilityPermissionGranted() {
        when (mode) {
            0 -> println()
            else -> println()
        }

    }

    override fun onAdNotShown() {
        when (mode) {
            0 -> {
                // Mode 0 does the same as onAdShown's mode 0, so the island and card appear
                // whether or not the ad was displayed.
                ZenteNixFragment.islandViewManager?.inflateDynamicView()
                fragment.mainBinding.zenteNixVisibility.isChecked = true
                try {
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(500)
                        if (!fragment.isFragmentDetached()) {
                            val activity = fragment.activity
                            if (activity != null) {
                                if (activity is MainActivity && !fragment.sharedPrefs.isNotificationGuideEnabled()) {
                                    fragment.sharedPrefs.markNotificationGuideShown()

                                    // Inflate only once
                                    activity.inflateNotificationCard()

                                    MainActivity.appConfig = {
                                        fragment.mainBinding.notificationCard.visibility = View.VISIBLE
                                    }
                                }

                                fragment.mainBinding.notificationCard.visibility = View.VISIBLE
                            }
                        }


                    }

                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            else -> {

                // This matches onAdShown's fallback except that no impression is logged.
                fragment.mainBinding.island.alpha = 0.5f
                fragment.mainBinding.island.isClickable = true
                ZenteNixFragment.islandViewManager?.removeDynamicView()
            }
        }

    }
}
