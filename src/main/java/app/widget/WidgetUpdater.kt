/*
 * Refreshes one home-screen widget by filling the shared RemoteViews on the main dispatcher. Only
 * after that returns does it push them to AppWidgetManager for the given id, so the widget gets
 * the filled values.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WidgetUpdater(
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val views: RemoteViews,
    private val context: Context
) {
    suspend fun update() {
        withContext(Dispatchers.Main) {
            WidgetStatusFiller(context, views).fill()
        }
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
