package com.bumptech.glide

import android.appwidget.AppWidgetManager
import android.content.Context
import app.widget.IconWidgetRefreshTask
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.receivers.flashlightreceivers.XPanelLargeWidget4FlashlightReceiver
import com.example.widgetsmodule.widgets.receivers.flashlightreceivers.XPanelSmallWidget3FlashlightReceiver
import com.example.widgetsmodule.widgets.xpanel.large.XpanelWidgetLarge4
import com.example.widgetsmodule.widgets.xpanel.small.XpanelSmallWidget3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import widget.Widget4Updater
import widgetviews.XpanelWidgetViews

/**
 * The app's own helper under this package (not part of Glide): renderers of XPanel small widget 3
 * (e) and large widget 4 (d), and the array growth step of WidgetUtils.fromBundleList (B).
 */
object d_2 {
    @JvmStatic
    fun e(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = XpanelWidgetViews.build(
            context, appWidgetId, R.layout.xpanelsmallwidget3,
            XpanelSmallWidget3::class.java, XPanelSmallWidget3FlashlightReceiver::class.java
        )
        CoroutineScope(Dispatchers.IO).launch { IconWidgetRefreshTask(appWidgetManager, appWidgetId, views, context).refresh() }
    }

    /** Large widget 4 has no job class: the views are filled on Main, then pushed. */
    @JvmStatic
    fun d(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = XpanelWidgetViews.build(
            context, appWidgetId, R.layout.xpanel_widget_large4,
            XpanelWidgetLarge4::class.java, XPanelLargeWidget4FlashlightReceiver::class.java
        )
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) { Widget4Updater(context, views).update() }
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /** Grows by half plus one, at least to minCapacity (as Guava's ImmutableCollection.Builder). */
    @JvmStatic
    fun B(oldCapacity: Int, minCapacity: Int): Int {
        if (minCapacity < 0) throw AssertionError("cannot store more than MAX_VALUE elements")
        var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
        if (newCapacity < minCapacity) newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
        return if (newCapacity < 0) Int.MAX_VALUE else newCapacity
    }
}
