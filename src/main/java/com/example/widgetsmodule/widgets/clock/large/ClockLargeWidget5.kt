/*
 * Redraws placed instances of this large clock widget through an imported per-id update function,
 * called from onUpdate for host-chosen ids and from onReceive for every placed instance on an
 * update broadcast.
 */
package com.example.widgetsmodule.widgets.clock.large

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import widgetupdates.updateClockLargeWidget5

/**
 * Extends the platform provider by its fully qualified name although the simple name is imported;
 * both refer to the same class.
 */
class ClockLargeWidget5 : android.appwidget.AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Perform this loop procedure for each widget

        for (appWidgetId in appWidgetIds) {
            updateClockLargeWidget5(context,appWidgetManager,appWidgetId)
        }
    }


    override fun onEnabled(context: Context) {}

    override fun onDisabled(context: Context) {}

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // Any intent with this extra shows the toast, whatever its action.
        if (intent!=null&&intent.hasExtra("widget_added_home_screen")){
            // The message is a literal here rather than a string resource.
            Toast.makeText(context, "widget added to home screen", Toast.LENGTH_SHORT).show()
        }
        if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            Log.d("Receive_TAG","onReceive:Inside onReceive and the action is ${intent.action} ")

            if (context != null) {
                val componentName = ComponentName(context, ClockLargeWidget5::class.java)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Empty when nothing is placed; otherwise includes ids the base class already
                // routed to onUpdate.
                val widgetIds = appWidgetManager.getAppWidgetIds(componentName)

                // Update each widget
                for (appWidgetId in widgetIds) {
                    updateClockLargeWidget5(context,appWidgetManager,appWidgetId)
                }
            }
        }
    }
}
