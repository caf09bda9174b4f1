package com.applovin.mediation.nativeAds

import android.app.Activity
import android.content.Intent
import android.view.View
import app.adapters.ControlCenterAdapter
import callbacks.IosClickCallback
import com.example.controlcenter.models.PackageModel
import com.example.controlcenter.ui.activities.MainActivity

/**
 * The app's click handler for the shell's overlays (named by its callers): kind 4 restarts the
 * app from the crash screen, 5 hides the island card it is set on, 6 closes the swipe guide, 10
 * passes a panel tile tap on.
 */
class a_2(private val target: Any, private val kind: Int) : View.OnClickListener {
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

            else -> {
                val activity = target as MainActivity
                activity.binding2.swipeGuideStub.visibility = View.GONE
                activity.isDarkModeEnabled = false
                activity.setupWindowColors()
            }
        }
    }
}
