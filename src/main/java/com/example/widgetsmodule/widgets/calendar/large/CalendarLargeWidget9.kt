/*
 * Draws the large calendar home-screen widget by handing each widget id to
 * AdConsentHelper.updateCalendarLargeWidget9. The ids come from the system in onUpdate, or from
 * Logger2.getAppWidgetIds in onReceive when an update broadcast arrives. onReceive also shows a
 * toast when an intent carries the widget_added_home_screen extra.
 */
package com.example.widgetsmodule.widgets.calendar.large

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
 * Both update paths below must call the same renderer, AdConsentHelper.updateCalendarLargeWidget9,
 * or instances drift apart.
 */
class CalendarLargeWidget9: AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            AdConsentHelper.updateCalendarLargeWidget9(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class runs first and passes an update broadcast that carries widget ids to
        // onUpdate. Such a broadcast therefore renders its own ids there and then renders the
        // fetched ids again below.
        super.onReceive(context, intent)
        // Only the extra's presence is tested. Its value and the intent's action play no part.
        if (intent != null && intent.hasExtra("widget_added_home_screen")) {
            Toast.makeText(context, context?.getString(R.string.widget_added_to_home_screen), Toast.LENGTH_SHORT).show()
        }

        if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            Log.d("Receive_TAG", "onReceive:Inside onReceive and the action is ${intent?.action} ")
            // With no context no manager can be fetched, so the refresh is skipped.
            if (context != null) {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val appWidgetIds = Logger2.getAppWidgetIds(
                    context,
                    CalendarLargeWidget9::class.java,
                    appWidgetManager
                )
                for (appWidgetId in appWidgetIds) {
                    AdConsentHelper.updateCalendarLargeWidget9(context, appWidgetManager, appWidgetId)
                }
            }
        }
    }

    override fun onEnabled(context: Context) {

    }

    override fun onDisabled(context: Context) {

    }
}
