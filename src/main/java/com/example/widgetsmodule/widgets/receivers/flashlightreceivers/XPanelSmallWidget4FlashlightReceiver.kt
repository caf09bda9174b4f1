/*
 * Toggles the device torch when a broadcast arrives and swaps an icon on every placed
 * XpanelsmallWidget4 to match. The torch state lives in the "FlashlightPreference" file under
 * "flashlight_state", which the other flashlight receivers share. A toggle made from another
 * widget therefore decides which way this one switches next. Each call reads that value, switches
 * the torch the opposite way, saves the result, then updates the icon on each widget.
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
import com.example.widgetsmodule.widgets.xpanel.small.XpanelsmallWidget4

class XPanelSmallWidget4FlashlightReceiver : BroadcastReceiver() {
    /**
     * onReceive refills this from preferences before reading it, so its initial value is
     * irrelevant.
     */
    private var flashlightOn: Boolean = false
    lateinit var sharedPreferences: SharedPreferences
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("FLASHLIGHT_RECEIVER", "INSIDE ON RECEIVE SMALL 3")
        if (context!=null){
            sharedPreferences = context.getSharedPreferences("FlashlightPreference", Context.MODE_PRIVATE)
        }

        // A missing key defaults to false, which makes the first toggle switch the torch on.
        flashlightOn = sharedPreferences.getBoolean("flashlight_state", false)
        // Toggle the torch relative to the last stored state
        if (!flashlightOn){
            if (context != null) {
                try {
                    val cameraManager: CameraManager =
                        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    // The torch on the first camera id is switched before anything is saved. If
                    // the switch or the index throws, the catch runs and the stored state stays as
                    // it was.
                    cameraManager.setTorchMode(cameraManager.cameraIdList[0], true)
                    flashlightOn = true
                    val editor = sharedPreferences.edit()
                    // apply() changes the in-memory value immediately and writes it to disk
                    // asynchronously.
                    editor.putBoolean("flashlight_state", flashlightOn).apply()

                    val widgetManager = AppWidgetManager.getInstance(context)
                    // All placed instances of this widget are updated. An empty id array skips the
                    // loop, and two ids mean two partial updates.
                    val widgetIds = widgetManager.getAppWidgetIds(
                        ComponentName(
                            context,
                            XpanelsmallWidget4::class.java
                        )
                    )
                    for (i in widgetIds.indices) {
                        val widgetView =
                            RemoteViews(context.packageName, R.layout.xpanelsmall_widget4)
                        // partiallyUpdateAppWidget changes only this icon and keeps the widget's
                        // other views and click intents as they are.
                        widgetView.setImageViewResource(
                            R.id.ic_small_flash_4,
                            R.drawable.flashlight_8_ic
                        )
                        widgetManager.partiallyUpdateAppWidget(widgetIds[i], widgetView)
                    }
                } catch (e: Exception) {
                    // Any exception in this branch is logged and swallowed, so the broadcast ends
                    // normally.
                    Log.e(ContentValues.TAG, "turnOnFlashlight: ${e.message}")
                }
            }

        }
        else{
            if (context != null) {
                try {
                    val cameraManager: CameraManager =
                        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    // This is the off path: switch the torch off, store false, then show the
                    // unchecked icon on each instance.
                    cameraManager.setTorchMode(cameraManager.cameraIdList[0], false)
                    flashlightOn = false
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("flashlight_state", flashlightOn).apply()
                    val widgetManager = AppWidgetManager.getInstance(context)
                    val widgetIds = widgetManager.getAppWidgetIds(
                        ComponentName(
                            context,
                            XpanelsmallWidget4::class.java
                        )
                    )
                    for (i in widgetIds.indices) {
                        val widgetView =
                            RemoteViews(context.packageName, R.layout.xpanelsmall_widget4)
                        widgetView.setImageViewResource(R.id.ic_small_flash_4, R.drawable.flashlight_unchecked_8_ic)
                        widgetManager.partiallyUpdateAppWidget(widgetIds[i], widgetView)
                    }
                } catch (e: Exception) {
                    Log.e(ContentValues.TAG, "turnOffFlashlight: ${e.message}")
                }
            }

        }
    }
}
