/*
 * Renders one placed instance of XPanel large widget 2. It builds the RemoteViews right away from
 * this widget's layout, provider and flashlight receiver. It then hands them to a job on the IO
 * pool, which fills them in and applies them.
 */
package largewidgettwo

import android.appwidget.AppWidgetManager
import android.content.Context
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.receivers.flashlightreceivers.XPanelLargeWidget2FlashlightReceiver
import com.example.widgetsmodule.widgets.xpanel.large.XpanelWidgetLarge2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import widget.Widget3UpdateJob
import widgetviews.XpanelWidgetViews

/** Renderer of XPanel large widget 2 (Widget3Updater fills its layout). */
object LargeWidgetTwoUpdater {
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = XpanelWidgetViews.build(
            context, appWidgetId, R.layout.xpanel_widget_large2,
            XpanelWidgetLarge2::class.java, XPanelLargeWidget2FlashlightReceiver::class.java
        )
        // launch returns at once, so the caller never waits for the fill. Each call gets its own
        // unscoped job, with nothing to cancel it when the widget goes away.
        CoroutineScope(Dispatchers.IO).launch { Widget3UpdateJob(appWidgetManager, appWidgetId, views, context).run() }
    }
}
