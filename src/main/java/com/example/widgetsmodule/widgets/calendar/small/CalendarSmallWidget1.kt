/*
 * Keeps a small calendar home-screen widget drawn by passing widget ids to
 * WidgetUtils.updateCalendarSmallWidget1. onUpdate renders whatever ids the system supplies. On an
 * update broadcast, onReceive looks up this provider's ids through Logger2.getAppWidgetIds and
 * renders each one. A toast confirms placement when the widget_added_home_screen extra is present.
 */
package com.example.widgetsmodule.widgets.calendar.small

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import app.widget.util.WidgetUtils
import com.control.center.ioscontrol.R
import widgetids.Logger2

class CalendarSmallWidget1 : AppWidgetProvider() {
    /**
     * An empty id array leaves nothing drawn and returns at once.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
              WidgetUtils.updateCalendarSmallWidget1(context, appWidgetManager, widgetId)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class goes first, so a broadcast carrying ids also reaches onUpdate before the
        // lookup below.
        super.onReceive(context, intent)
        if (intent != null && intent.hasExtra("widget_added_home_screen")) {
            Toast.makeText(context, context?.getString(R.string.widget_added_to_home_screen), Toast.LENGTH_SHORT).show()
        }

        // This is the same action that onUpdate answers, which gives this type a second rendering
        // path.
        if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            Log.d("Receive_TAG", "onReceive:Inside onReceive and the action is ${intent?.action} ")
            if (context != null) {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val appWidgetIds = Logger2.getAppWidgetIds(
                    context,
                    CalendarSmallWidget1::class.java,
                    appWidgetManager
                )
                for (appWidgetId in appWidgetIds) {
                    WidgetUtils.updateCalendarSmallWidget1(context, appWidgetManager, appWidgetId)
                }
            }
        }
    }

    /**
     * Nothing is prepared when the first instance appears or released when the last one goes.
     */
    override fun onEnabled(context: Context) {

    }

    override fun onDisabled(context: Context) {

    }
}
