/*
 * Toggles the device torch when a broadcast arrives and shows the new state as "On" or "Off" text
 * on every placed XpanelSmallWidget2. The last known state is kept in the "FlashlightPreference"
 * file under "flashlight_state". The other flashlight receivers here read and write that same key,
 * so a toggle from any of them changes where the next one starts. Each call reads the stored
 * state, switches the torch to the opposite, saves it, then updates the widget label.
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
import com.example.widgetsmodule.widgets.xpanel.small.XpanelSmallWidget2

class XPanelSmallWidget2FlashlightReceiver : BroadcastReceiver() {
    /**
     * This only holds the state for the current call; onReceive reloads it from preferences before
     * any use, so its initial false has no effect.
     */
    private var flashlightOn: Boolean = false
    lateinit var sharedPreferences: SharedPreferences
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("FLASHLIGHT_RECEIVER", "INSIDE ON RECEIVE")
        if (context!=null){
            sharedPreferences = context.getSharedPreferences("FlashlightPreference", Context.MODE_PRIVATE)
        }
            // A missing key reads as false, so the first toggle ever turns the torch on.
            flashlightOn = sharedPreferences.getBoolean("flashlight_state", false)
        // Toggle the torch relative to the last stored state
        if (!flashlightOn){
            if (context != null) {
                try {
                    val cameraManager: CameraManager =
                        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    // This uses the first reported camera id; an empty list makes the index throw
                    // into the catch below. The torch is switched before the state is saved, so a
                    // failed switch leaves the stored value untouched.
                    cameraManager.setTorchMode(cameraManager.cameraIdList[0], true)
                    flashlightOn = true
                    val editor = sharedPreferences.edit()
                    // apply() updates the in-memory value at once and writes to disk in the
                    // background, so the next broadcast already sees true.
                    editor.putBoolean("flashlight_state", flashlightOn).apply()

                        val widgetManager = AppWidgetManager.getInstance(context)
                        // With no placed instances the array is empty and the loop does nothing;
                        // two instances give two ids and two partial updates.
                        val widgetIds = widgetManager.getAppWidgetIds(
                            ComponentName(
                                context,
                                XpanelSmallWidget2::class.java
                            )
                        )
                        for (i in widgetIds.indices) {
                            val widgetView =
                                RemoteViews(context.packageName, R.layout.xpanel_small_widget2)
                            // partiallyUpdateAppWidget changes only this text and keeps the
                            // widget's other views and click intents as they are.
                            widgetView.setTextViewText(R.id.flashlight_state_enabled,"On")
                            widgetManager.partiallyUpdateAppWidget(widgetIds[i], widgetView)
                        }
                } catch (e: Exception) {
                    // A failure in switching, saving or updating ends up here and is only logged.
                    Log.e(ContentValues.TAG, "turnOnFlashlight: ${e.message}")
                }
            }

        }
        else{
            if (context != null) {
                try {
                    val cameraManager: CameraManager =
                        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    // This mirrors the on branch: switch off first, then store false and set the
                    // label to "Off".
                    cameraManager.setTorchMode(cameraManager.cameraIdList[0], false)
                    flashlightOn = false
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("flashlight_state", flashlightOn).apply()
                        val widgetManager = AppWidgetManager.getInstance(context)
                        val widgetIds = widgetManager.getAppWidgetIds(
                            ComponentName(
                                context,
                                XpanelSmallWidget2::class.java
                            )
                        )
                        for (i in widgetIds.indices) {
                            val widgetView =
                                RemoteViews(context.packageName, R.layout.xpanel_small_widget2)
                            widgetView.setTextViewText(R.id.flashlight_state_enabled,"Off")
                            widgetManager.partiallyUpdateAppWidget(widgetIds[i], widgetView)
                        }
                } catch (e: Exception) {
                    Log.e(ContentValues.TAG, "turnOffFlashlight: ${e.message}")
                }
            }

        }
    }
}
