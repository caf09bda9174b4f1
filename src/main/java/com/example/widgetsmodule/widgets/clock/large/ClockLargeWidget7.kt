/*
 * Redraws each placed instance of this large clock widget via a method on the shared widget
 * utility object, per id from onUpdate and for every placed instance on an update broadcast.
 */
package com.example.widgetsmodule.widgets.clock.large

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import app.widget.util.WidgetUtils
import com.control.center.ioscontrol.R

class ClockLargeWidget7 : AppWidgetProvider() {

    /**
     * Ids come from the host; an empty array leaves every instance as it is.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Perform this loop procedure for each widget

        for (appWidgetId in appWidgetIds) {
            WidgetUtils.updateClockLargeWidget7(context,appWidgetManager,appWidgetId)
        }
    }


    override fun onEnabled(context: Context) {}

    override fun onDisabled(context: Context) {}

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class dispatches update broadcasts with widget ids to onUpdate before this
        // method's own checks.
        super.onReceive(context, intent)
        if (intent!=null&&intent.hasExtra("widget_added_home_screen")){
            // Shown whenever the extra is present, even for intents that are not update
            // broadcasts.
            Toast.makeText(context, context?.getString(R.string.widget_added_to_home_screen), Toast.LENGTH_SHORT).show()
        }
        if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            Log.d("Receive_TAG","onReceive:Inside onReceive and the action is ${intent.action} ")

            if (context != null) {
                val componentName = ComponentName(context, ClockLargeWidget7::class.java)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Looking ids up by component means instances missing from the broadcast's list
                // are redrawn too, and listed ones are drawn twice.
                val widgetIds = appWidgetManager.getAppWidgetIds(componentName)

                // Update each widget
                for (appWidgetId in widgetIds) {
                    WidgetUtils.updateClockLargeWidget7(context,appWidgetManager,appWidgetId)
                }
            }
        }
    }
}
