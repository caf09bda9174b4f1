package widgetviews

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.RemoteViews
import com.control.center.ioscontrol.R
import helpers.WidgetHelper

/**
 * The taps of an XPanel widget, as AdConsentHelper.updateXpanelLargeWidget1 sets them for large 1:
 * Wi-Fi, Bluetooth and cellular go back to the provider as WIFI_ACTION / BLUETOOTH_ACTION /
 * CELLULAR_ACTION, the flashlight to its receiver, battery and storage to their settings screens,
 * the rest of the widget opens the app. The caller fills the states and pushes the views.
 */
object XpanelWidgetViews {
    fun build(
        context: Context,
        appWidgetId: Int,
        layoutId: Int,
        provider: Class<*>,
        flashlightReceiver: Class<*>,
        withBluetooth: Boolean = true
    ): RemoteViews {
        val views = RemoteViews(context.packageName, layoutId)
        views.setOnClickPendingIntent(R.id.wifi_container, providerAction(context, provider, "WIFI_ACTION", appWidgetId))
        if (withBluetooth) {
            views.setOnClickPendingIntent(R.id.bluetooth_container, providerAction(context, provider, "BLUETOOTH_ACTION", appWidgetId))
        }
        views.setOnClickPendingIntent(R.id.cellular_container, providerAction(context, provider, "CELLULAR_ACTION", appWidgetId))
        views.setOnClickPendingIntent(
            R.id.flashlight_container,
            PendingIntent.getBroadcast(context, 0, Intent(context, flashlightReceiver), PendingIntent.FLAG_IMMUTABLE)
        )
        views.setOnClickPendingIntent(
            R.id.battery_container,
            PendingIntent.getActivity(context, 0, Intent(Intent.ACTION_POWER_USAGE_SUMMARY), PendingIntent.FLAG_IMMUTABLE)
        )
        views.setOnClickPendingIntent(
            R.id.storage_container,
            PendingIntent.getActivity(context, 0, Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)
        )
        WidgetHelper.setLaunchAppClickIntent(
            context, context.packageName, context, 0,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE, views, R.id.xpanel_container
        )
        return views
    }

    // Request code 0 for all: the different actions keep the PendingIntents apart.
    private fun providerAction(context: Context, provider: Class<*>, action: String, appWidgetId: Int): PendingIntent {
        val intent = Intent(context, provider).apply {
            this.action = action
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
