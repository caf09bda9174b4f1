/*
 * Builds the click intents for small widget 2 on the caller's thread. The views, the manager and
 * the widget id then go to DetailedWidgetRefreshTask on an IO coroutine, which fills the states.
 */
package widgetviews

import android.appwidget.AppWidgetManager
import android.content.Context
import app.widget.DetailedWidgetRefreshTask
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.receivers.flashlightreceivers.XPanelSmallWidget2FlashlightReceiver
import com.example.widgetsmodule.widgets.xpanel.small.XpanelSmallWidget2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Renderer of XPanel small widget 2: taps, then the states filled off the caller's thread. */
object XpanelWidgetUpdater {
    fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = XpanelWidgetViews.build(
            context, appWidgetId, R.layout.xpanel_small_widget2,
            XpanelSmallWidget2::class.java, XPanelSmallWidget2FlashlightReceiver::class.java
        )
        // The scope is created on each call and is not tied to any lifecycle, so updateAppWidget
        // returns before the refresh runs.
        CoroutineScope(Dispatchers.IO).launch { DetailedWidgetRefreshTask(appWidgetManager, appWidgetId, views, context).refresh() }
    }
}
