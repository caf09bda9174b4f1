/*
 * Renders placed instances of this large clock widget by passing each widget id to an imported
 * update function, both when the host calls onUpdate and when onReceive gets an update broadcast,
 * which redraws every placed instance.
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
import firebase.installation.AdConsentHelper.updateClockLargeWidget9

class ClockLargeWidget9 : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Perform this loop procedure for each widget

        for (appWidgetId in appWidgetIds) {
            updateClockLargeWidget9(context,appWidgetManager,appWidgetId)
        }
    }


    /**
     * Left empty; there is no shared setup tied to the first or last instance.
     */
    override fun onEnabled(context: Context) {}

    override fun onDisabled(context: Context) {}

    override fun onReceive(context: Context?, intent: Intent?) {
        // Base-class dispatch comes first, turning an update broadcast that lists ids into an
        // onUpdate call.
        super.onReceive(context, intent)
        if (intent!=null&&intent.hasExtra("widget_added_home_screen")){
            // Any intent with this extra triggers the toast, regardless of action.
            Toast.makeText(context, context?.getString(R.string.widget_added_to_home_screen), Toast.LENGTH_SHORT).show()
        }
        if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            Log.d("Receive_TAG","onReceive:Inside onReceive and the action is ${intent.action} ")

            if (context != null) {
                val componentName = ComponentName(context, ClockLargeWidget9::class.java)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // All ids for this provider, not only the broadcast's, so listed instances are
                // drawn a second time.
                val widgetIds = appWidgetManager.getAppWidgetIds(componentName)

                // Update each widget
                for (appWidgetId in widgetIds) {
                    updateClockLargeWidget9(context,appWidgetManager,appWidgetId)
                }
            }
        }
    }
}
