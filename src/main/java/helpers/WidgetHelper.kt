package helpers

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.widget.RemoteViews
import com.control.center.ioscontrol.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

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

    /**
     * Renderer of the clocks and calendars that show today's day name, day of month and month with
     * year (English) in current_day, current_date and current_month_year; a tap on containerId
     * opens the app.
     */
    fun updateDateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, layoutId: Int, containerId: Int) {
        val views = RemoteViews(context.packageName, layoutId)
        setLaunchAppClickIntent(
            context, context.packageName, context, 0,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT, views, containerId
        )
        val now = Date()
        views.setTextViewText(R.id.current_day, SimpleDateFormat("EEEE", Locale.ENGLISH).format(now))
        views.setTextViewText(R.id.current_date, SimpleDateFormat("d", Locale.ENGLISH).format(now))
        views.setTextViewText(R.id.current_month_year, SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(now))
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
