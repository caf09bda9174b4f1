/*
 * Fills the given RemoteViews through LargeWidgetUpdater on the main thread, then pushes them to
 * the widget numbered appWidgetId.
 */
package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LargeWidgetUpdateJob(
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val views: RemoteViews,
    private val context: Context
) {
    private val appwidgetManager: AppWidgetManager = appWidgetManager
    private val views2: RemoteViews = views

    suspend fun run() {
        withContext(Dispatchers.Main) {
            LargeWidgetUpdater(context, views2).update()
        }
        // Reached only after update() has finished on the main thread, so the widget gets every
        // value in one refresh.
        appwidgetManager.updateAppWidget(appWidgetId, views2)
    }
}
