/*
 * Renders XPanel small widgets 1 and 4 and reports the battery charge. Each update builds the
 * widget's views at once from its layout, provider class and flashlight receiver. It then hands
 * them to a refresh task on an IO coroutine, so the update method returns before that task has
 * run.
 */
package app.network.exchange

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.BatteryManager
import app.widget.WidgetRefreshTask
import app.widget.WidgetUpdater
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.receivers.flashlightreceivers.XPanelSmallWidget1FlashlightReceiver
import com.example.widgetsmodule.widgets.receivers.flashlightreceivers.XPanelSmallWidget4FlashlightReceiver
import com.example.widgetsmodule.widgets.xpanel.small.XpanelSmallWidget1
import com.example.widgetsmodule.widgets.xpanel.small.XpanelsmallWidget4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import widgetviews.XpanelWidgetViews

/** Renderers of XPanel small widgets 1 and 4, and the battery level their fillers show. */
object IMeasurementService {
    /** Small widget 1 has no Bluetooth tile. */
    fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = XpanelWidgetViews.build(
            context, appWidgetId, R.layout.xpanel_small_widget1,
            XpanelSmallWidget1::class.java, XPanelSmallWidget1FlashlightReceiver::class.java, withBluetooth = false
        )
        // The scope is created for this one launch and not kept, so no caller can cancel the
        // refresh, and the IO dispatcher runs it off the calling thread.
        CoroutineScope(Dispatchers.IO).launch { WidgetRefreshTask(appWidgetManager, appWidgetId, views, context).refresh() }
    }

    /**
     * Small widget 4 leaves withBluetooth at build's default, unlike widget 1, and hands its views
     * to WidgetUpdater rather than WidgetRefreshTask.
     */
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = XpanelWidgetViews.build(
            context, appWidgetId, R.layout.xpanelsmall_widget4,
            XpanelsmallWidget4::class.java, XPanelSmallWidget4FlashlightReceiver::class.java
        )
        CoroutineScope(Dispatchers.IO).launch { WidgetUpdater(appWidgetManager, appWidgetId, views, context).update() }
    }

    /** Battery charge in percent (0–100). */
    fun batteryLevel(context: Context): Int =
        (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
}
