/*
 * Flips the device torch on each broadcast and shows the result on every placed XpanelWidgetLarge1
 * widget. onReceive reads the saved state from "FlashlightPreference", sets the torch on the first
 * camera id to the opposite, saves that, then has updateFlashlightWidget write "On" or "Off" into
 * the label. The other flashlight receivers in this package use the same file and key, so a toggle
 * from any of their widgets changes what this one reads next.
 */
package com.example.widgetsmodule.widgets.receivers.flashlightreceivers

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.camera2.CameraManager
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.xpanel.large.XpanelWidgetLarge1

import logging.Logger2

class XPanelLargeWidget1FlashlightReceiver : BroadcastReceiver() {
    var flashlightOn = false
    lateinit var sharedPreferences: SharedPreferences
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("FLASHLIGHT_RECEIVER", "INSIDE ON RECEIVE")
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("FlashlightPreference", Context.MODE_PRIVATE)
        }
        // A missing key reads as false, so the first broadcast turns the torch on; a stored true
        // instead leads to torch off, stored false and the label "Off".
        flashlightOn = sharedPreferences.getBoolean("flashlight_state", false)
        if (!flashlightOn) {
            if (context != null) {
                try {
                    val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    // The torch call runs before the save, so if it throws, for example on an
                    // empty camera list, the catch logs it and both the stored state and the label
                    // stay as they were.
                    cameraManager.setTorchMode(cameraManager.cameraIdList[0], true)
                    flashlightOn = true
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("flashlight_state", flashlightOn)
                    editor.apply()
                    updateFlashlightWidget(context, View.VISIBLE)
                } catch (e: Exception) {
                    Logger2.logException(e, StringBuilder("turnOnFlashlight: "), "ContentValues")
                }
            }
        } else {
            if (context != null) {
                try {
                    val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    cameraManager.setTorchMode(cameraManager.cameraIdList[0], false)
                    flashlightOn = false
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("flashlight_state", flashlightOn)
                    editor.apply()
                    updateFlashlightWidget(context, View.GONE)
                } catch (e: Exception) {
                    Logger2.logException(e, StringBuilder("turnOffFlashlight: "), "ContentValues")
                }
            }
        }
    }

    /**
     * Only VISIBLE selects "On"; any other value, such as the GONE passed on the off path, selects
     * "Off".
     */
    private fun updateFlashlightWidget(context: Context, visibility: Int) {
        val widgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = widgetManager.getAppWidgetIds(
            ComponentName(
                context, XpanelWidgetLarge1::class.java
            )
        )
        for (appWidgetId in appWidgetIds) {
            val widgetView = RemoteViews(context.packageName, R.layout.xpanel_widget_large1)
            if (visibility == View.VISIBLE) {
                widgetView.setTextViewText(R.id.flashlight_state_enabled, "On")
            } else {
                widgetView.setTextViewText(R.id.flashlight_state_enabled, "Off")
            }
            // A partial update changes just this label and keeps the widget's other views; with no
            // placed widgets the loop does nothing.
            widgetManager.partiallyUpdateAppWidget(appWidgetId, widgetView)
        }
    }
}
