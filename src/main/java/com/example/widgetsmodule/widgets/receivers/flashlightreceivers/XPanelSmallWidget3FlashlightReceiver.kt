/*
 * Toggles the device torch on each broadcast and shows the result as an icon on every placed
 * XpanelSmallWidget3. It shares the "FlashlightPreference" file and its "flashlight_state" key
 * with the other flashlight receivers, so the next toggle starts from whatever any of them last
 * stored. Each call reads the stored state, switches the torch the other way, saves the new value,
 * then swaps the icon on each widget.
 */
package com.example.widgetsmodule.widgets.receivers.flashlightreceivers

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.camera2.CameraManager
import android.util.Log
import android.widget.RemoteViews
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.xpanel.small.XpanelSmallWidget3

class XPanelSmallWidget3FlashlightReceiver : BroadcastReceiver() {
    /**
     * This is overwritten from preferences at the start of every onReceive, so its initial false
     * never decides anything.
     */
    private var flashlightOn: Boolean = false
    lateinit var sharedPreferences: SharedPreferences
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("FLASHLIGHT_RECEIVER", "INSIDE ON RECEIVE SMALL 3")
        if (context!=null){
            sharedPreferences = context.getSharedPreferences("FlashlightPreference", Context.MODE_PRIVATE)
        }

        // An absent key reads as false, so on first use the torch is turned on and the lit icon is
        // shown.
        flashlightOn = sharedPreferences.getBoolean("flashlight_state", false)
        // Toggle the torch relative to the last stored state
        if (!flashlightOn){
            if (context != null) {
                try {
                    val cameraManager: CameraManager =
                        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    // This takes the first id in cameraIdList; if that list is empty, indexing
                    // throws and the catch logs it. The state is saved only after the switch
                    // succeeds, so the stored value keeps tracking the real torch.
                    cameraManager.setTorchMode(cameraManager.cameraIdList[0], true)
                    flashlightOn = true
                    val editor = sharedPreferences.edit()
                    // apply() makes the value visible in memory at once and persists it in the
                    // background.
                    editor.putBoolean("flashlight_state", flashlightOn).apply()

                    val widgetManager = AppWidgetManager.getInstance(context)
                    // Each placed instance gets the icon. For example, three instances give three
                    // ids, and the loop sends three partial updates; none placed means no updates.
                    val widgetIds = widgetManager.getAppWidgetIds(
                        ComponentName(
                            context,
                            XpanelSmallWidget3::class.java
                        )
                    )
                    for (i in widgetIds.indices) {
                        val widgetView =
                            RemoteViews(context.packageName, R.layout.xpanelsmallwidget3)
                        // partiallyUpdateAppWidget changes only this icon and keeps the widget's
                        // other views and click intents as they are.
                        widgetView.setImageViewResource(
                            R.id.flashlight_ic,
                            R.drawable.flashlight_6_ic
                        )
                        widgetManager.partiallyUpdateAppWidget(widgetIds[i], widgetView)
                    }
                } catch (e: Exception) {
                    // An exception from the camera, preferences or widget manager is logged here,
                    // and the receiver returns without rethrowing.
                    Log.e(ContentValues.TAG, "turnOnFlashlight: ${e.message}")
                }
            }

        }
        else{
            if (context != null) {
                try {
                    val cameraManager: CameraManager =
                        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    // This is the off path, in the same order as the on path: switch, store false,
                    // then show the unchecked icon.
                    cameraManager.setTorchMode(cameraManager.cameraIdList[0], false)
                    flashlightOn = false
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("flashlight_state", flashlightOn).apply()
                    val widgetManager = AppWidgetManager.getInstance(context)
                    val widgetIds = widgetManager.getAppWidgetIds(
                        ComponentName(
                            context,
                            XpanelSmallWidget3::class.java
                        )
                    )
                    for (i in widgetIds.indices) {
                        val widgetView =
                            RemoteViews(context.packageName, R.layout.xpanelsmallwidget3)
                        widgetView.setImageViewResource(R.id.flashlight_ic, R.drawable.flashlight_unchecked_ic)
                        widgetManager.partiallyUpdateAppWidget(widgetIds[i], widgetView)
                    }
                } catch (e: Exception) {
                    Log.e(ContentValues.TAG, "turnOffFlashlight: ${e.message}")
                }
            }

        }
    }
}
