package com.applovin.mediation.nativeAds

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings
import android.view.View
import app.adapters.ControlCenterAdapter
import app.dordaro.DordaRoViewHelper
import callbacks.IosClickCallback
import com.example.controlcenter.models.PackageModel
import com.example.controlcenter.services.AccService
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment
import weatherwidget.WidgetHolder

/**
 * The app's click handler for the shell's overlays (named by its callers): kind 1 is the panel's
 * sync button, 4 restarts the app from the crash screen, 5 hides the island card it is set on, 6
 * closes the swipe guide, 10 passes a panel tile tap on, 11 picks a city in the weather picker.
 */
class ShellClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            4 -> {
                val activity = target as Activity
                activity.startActivity(
                    Intent(activity, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                activity.finish()
            }

            // The sync button (target): the panel closes and the sync settings page opens, as on a
            // long press.
            1 -> {
                (AccService.iosClickCallback?.target as DordaRoViewHelper?)?.removeOverlayView()
                try {
                    (target as View).context.startActivity(
                        Intent(Settings.ACTION_SYNC_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            5 -> (target as View).visibility = View.GONE

            // A panel tile (ControlCenterAdapter): a built-in tile goes by its name, an app tile by
            // its package, to the panel listener registered on the adapter.
            10 -> {
                val model = target as PackageModel
                val callback = ControlCenterAdapter.sharedRequests as? IosClickCallback
                if (model.packageName.isEmpty()) {
                    callback?.onIosAdapterClick(model.appName, "appName")
                } else {
                    callback?.onIosAdapterClick(model.packageName, "packageName")
                }
            }

            // A city tapped in the weather picker's search sheet (target is the city): kept for the
            // picker (userLocation) and for the weather widgets (widgets_prefs "city"), as a fetched
            // location is, then the sheet closes.
            11 -> {
                val city = target as String
                val fragment = WidgetWeatherFragment.sharedState?.fragment ?: return
                fragment.getSharedPrefs().editor.putString("userLocation", city).apply()
                (WidgetHolder(fragment.requireContext()).prefs as SharedPreferences).edit().putString("city", city).apply()
                fragment.getBinding().locationTextView.text = city
                fragment.locationDialog.dismiss()
            }

            else -> {
                val activity = target as MainActivity
                activity.binding2.swipeGuideStub.visibility = View.GONE
                activity.isDarkModeEnabled = false
                activity.setupWindowColors()
            }
        }
    }
}
