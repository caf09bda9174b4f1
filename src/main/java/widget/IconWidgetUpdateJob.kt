/*
 * Fills the given RemoteViews through IconWidgetUpdater on the main thread, then pushes them to
 * the widget numbered appWidgetId.
 */
package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IconWidgetUpdateJob(
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val views: RemoteViews,
    private val context: Context
) {
    private val appwidgetManager: AppWidgetManager = appWidgetManager
    private val views2: RemoteViews = views

    suspend fun run() {
        withContext(Dispatchers.Main) {
            IconWidgetUpdater(context, views2).update()
        }
        // Runs only after the main-thread block returns, so the pushed views already carry every
        // new value.
        appwidgetManager.updateAppWidget(appWidgetId, views2)
    }
}
