package helpers

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.widget.RemoteViews

/** Shared by the widget renderers: the tap that opens the app, and the placed ids of a provider. */
object WidgetHelper {
    /** A tap on viewId starts packageName's launcher activity (nothing is set if it has none). */
    fun setLaunchAppClickIntent(
        context: Context,
        packageName: String,
        pendingContext: Context,
        requestCode: Int,
        flags: Int,
        views: RemoteViews,
        viewId: Int
    ) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        views.setOnClickPendingIntent(viewId, PendingIntent.getActivity(pendingContext, requestCode, launchIntent, flags))
    }

    fun getAppWidgetIds(context: Context, provider: Class<*>, appWidgetManager: AppWidgetManager): IntArray =
        appWidgetManager.getAppWidgetIds(ComponentName(context, provider))
}
