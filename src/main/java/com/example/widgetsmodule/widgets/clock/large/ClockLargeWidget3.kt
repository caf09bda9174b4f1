/*
 * Updates this large clock widget's placed instances by calling an imported per-id update
 * function, from onUpdate for the ids the host supplies and from onReceive for all instances of
 * the provider on an update broadcast.
 */
package com.example.widgetsmodule.widgets.clock.large

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.control.center.ioscontrol.R
import firebase.installation.AdConsentHelper.updateClockLargeWidget3

class ClockLargeWidget3 : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Perform this loop procedure for each widget

        for (appWidgetId in appWidgetIds) {
            updateClockLargeWidget3(context,appWidgetManager,appWidgetId)
        }
    }


    /**
     * Left empty, so adding the first instance or removing the last triggers no extra work.
     */
    override fun onEnabled(context: Context) {}

    override fun onDisabled(context: Context) {}

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // Only the presence of the extra is tested, so its value does not matter.
        if (intent!=null&&intent.hasExtra("widget_added_home_screen")){
            Toast.makeText(context, context?.getString(R.string.widget_added_to_home_screen), Toast.LENGTH_SHORT).show()
        }
        if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            Log.d("Receive_TAG","onReceive:Inside onReceive and the action is ${intent.action} ")

            if (context != null) {
                val componentName = ComponentName(context, ClockLargeWidget3::class.java)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Returns every id bound to this provider class; when none are placed the array is
                // empty and no update runs.
                val widgetIds = appWidgetManager.getAppWidgetIds(componentName)

                // Update each widget
                for (appWidgetId in widgetIds) {
                    updateClockLargeWidget3(context,appWidgetManager,appWidgetId)
                }
            }
        }
    }
}
