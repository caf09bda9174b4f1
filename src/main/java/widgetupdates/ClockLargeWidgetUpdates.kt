/*
 * Four renderers that differ only in their layout resource. Each one passes the context, manager,
 * widget id, its own layout and the shared clock_parent_container id to
 * WidgetHelper.updateDateWidget.
 */
package widgetupdates

import android.appwidget.AppWidgetManager
import android.content.Context
import com.control.center.ioscontrol.R
import helpers.WidgetHelper

// Renderers of large clocks 2, 5, 8 and 11: like clock 1, the date beside the layout's clock.
fun updateClockLargeWidget2(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) =
    WidgetHelper.updateDateWidget(context, appWidgetManager, appWidgetId, R.layout.clock_large_widget2, R.id.clock_parent_container)

fun updateClockLargeWidget5(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) =
    WidgetHelper.updateDateWidget(context, appWidgetManager, appWidgetId, R.layout.clock_large_widget5, R.id.clock_parent_container)

/**
 * All four use the same container id, so adding another large clock needs only a new function that
 * names its layout.
 */
fun updateClockLargeWidget8(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) =
    WidgetHelper.updateDateWidget(context, appWidgetManager, appWidgetId, R.layout.clock_large_widget8, R.id.clock_parent_container)

fun updateClockLargeWidget11(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) =
    WidgetHelper.updateDateWidget(context, appWidgetManager, appWidgetId, R.layout.clock_large_widget11, R.id.clock_parent_container)
