/*
 * Forwards a widget-id lookup for the given provider class to WidgetHelper and returns its array
 * unchanged.
 */
package widgetids

import android.appwidget.AppWidgetManager
import android.content.Context
import helpers.WidgetHelper

/** The calendar providers' name for WidgetHelper.getAppWidgetIds. */
object Logger2 {
    fun getAppWidgetIds(context: Context, provider: Class<*>, appWidgetManager: AppWidgetManager): IntArray =
        WidgetHelper.getAppWidgetIds(context, provider, appWidgetManager)
}
