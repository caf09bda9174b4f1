/*
 * Draws a small calendar widget by sending each widget id to
 * AdConsentHelper.updateCalendarSmallWidget3. The system supplies ids to onUpdate. On an update
 * broadcast, onReceive also gathers ids from Logger2.getAppWidgetIds for this class and renders
 * them. A toast announces placement when the widget_added_home_screen extra appears.
 */
package com.example.widgetsmodule.widgets.calendar.small

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.control.center.ioscontrol.R
import firebase.installation.AdConsentHelper
import widgetids.Logger2

/**
 * Both update paths below must call AdConsentHelper.updateCalendarSmallWidget3 so every instance
 * of this provider renders alike.
 */
class CalendarSmallWidget3: AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            AdConsentHelper.updateCalendarSmallWidget3(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class dispatches first, so an update broadcast carrying ids is drawn in
        // onUpdate and then redrawn by the loop below.
        super.onReceive(context, intent)
        // The toast is tied to the extra, whatever the action. A broadcast that is both an update
        // and a placement signal does both.
        if (intent != null && intent.hasExtra("widget_added_home_screen")) {
            Toast.makeText(context, context?.getString(R.string.widget_added_to_home_screen), Toast.LENGTH_SHORT).show()
        }

        if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            Log.d("Receive_TAG", "onReceive:Inside onReceive and the action is ${intent?.action} ")
            // A null context skips the refresh entirely; the toast above still runs first.
            if (context != null) {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val appWidgetIds = Logger2.getAppWidgetIds(
                    context,
                    CalendarSmallWidget3::class.java,
                    appWidgetManager
                )
                for (appWidgetId in appWidgetIds) {
                    AdConsentHelper.updateCalendarSmallWidget3(context, appWidgetManager, appWidgetId)
                }
            }
        }
    }

    override fun onEnabled(context: Context) {

    }

    override fun onDisabled(context: Context) {

    }
}
