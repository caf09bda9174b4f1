package calendarupdates

import android.appwidget.AppWidgetManager
import android.content.Context
import com.control.center.ioscontrol.R
import helpers.WidgetHelper

// Renderers of small calendars 2 and 5: like calendar 1, day name, day of month, month and year.
fun updateCalendarSmallWidget2(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) =
    WidgetHelper.updateDateWidget(context, appWidgetManager, appWidgetId, R.layout.calendar_small_widget2, R.id.calendar_small_container)

fun updateCalendarSmallWidget5(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) =
    WidgetHelper.updateDateWidget(context, appWidgetManager, appWidgetId, R.layout.calendar_small_widget5, R.id.calendar_small_container)
