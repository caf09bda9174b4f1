/*
 * Refreshes one icon-style app widget: IconWidgetUpdater sets icons and labels on the main
 * dispatcher, and only after that returns is the RemoteViews sent to appWidgetId.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class IconWidgetRefreshTask(
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val remoteViews: RemoteViews,
    private val context: Context
) {
    suspend fun refresh() {
        withContext(Dispatchers.Main) {
            IconWidgetUpdater(context, remoteViews).update()
        }
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
