/*
 * Renders one placed instance of XPanel large widget 3. It builds the RemoteViews on the calling
 * thread from this widget's layout, provider and flashlight receiver. A background job then fills
 * those views and hands them to the widget manager.
 */
package largewidgetthree

import android.appwidget.AppWidgetManager
import android.content.Context
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.receivers.flashlightreceivers.XPanelLargeWidget3FlashlightReceiver
import com.example.widgetsmodule.widgets.xpanel.large.XpanelWidgetLarge3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import widget.IconWidgetUpdateJob
import widgetviews.XpanelWidgetViews

/** Renderer of XPanel large widget 3 (icons instead of On/Off texts). */
object LargeWidgetThreeUpdater {
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = XpanelWidgetViews.build(
            context, appWidgetId, R.layout.xpanel_large_widget3,
            XpanelWidgetLarge3::class.java, XPanelLargeWidget3FlashlightReceiver::class.java
        )
        // Each call creates a new IO scope that isn't tied to any lifecycle, and updateWidget
        // returns without waiting for the job.
        CoroutineScope(Dispatchers.IO).launch { IconWidgetUpdateJob(appWidgetManager, appWidgetId, views, context).run() }
    }
}
