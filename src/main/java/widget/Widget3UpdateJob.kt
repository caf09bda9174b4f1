/*
 * Fills the given RemoteViews through Widget3Updater on the main thread, then pushes them to the
 * widget numbered appWidgetId.
 */
package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Widget3UpdateJob(
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val views: RemoteViews,
    private val context: Context
) {
    private val appwidgetManager: AppWidgetManager = appWidgetManager
    private val views2: RemoteViews = views

    suspend fun run() {
        withContext(Dispatchers.Main) {
            Widget3Updater(context, views2).update()
        }
        // Runs after the main-thread update completes, so the pushed views hold all freshly set
        // values.
        appwidgetManager.updateAppWidget(appWidgetId, views2)
    }
}
