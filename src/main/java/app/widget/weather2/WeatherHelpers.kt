/*
 * Thin forwarders let the weekly weather widget reach the shared day-list building, daily
 * temperature lookup and launch-intent wiring under its own names; formatTemp alone does its own
 * work.
 */
package app.widget.weather2

import android.content.Context
import android.widget.RemoteViews
import app.widget.util.WidgetUtils
import com.example.widgetsmodule.models.DayObject
import com.example.widgetsmodule.widgets.weather.dto.weather.Daily
import firebase.installation.AdConsentHelper
import helpers.WidgetHelper

// The weekly widget's names for the shared weather helpers.
fun toDayObjects(list: List<Daily>): ArrayList<DayObject> = AdConsentHelper.buildDayObjects(list)

fun getTempValue(type: String, date: String, list: List<Daily>): Int? = WidgetUtils.getDailyTemperature(type, date, list)

/**
 * Keeps the first length characters, e.g. 2 on "23.5" gives "23"; a length past the end returns
 * the whole text, and a negative one throws.
 */
fun formatTemp(length: Int, text: String): String = text.take(length)

object Logger2 {
    fun attachLaunchIntent(
        context: Context, packageName: String, pendingContext: Context,
        requestCode: Int, flags: Int, views: RemoteViews, viewId: Int
    ) = WidgetHelper.setLaunchAppClickIntent(context, packageName, pendingContext, requestCode, flags, views, viewId)
}
