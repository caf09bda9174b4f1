/*
 * Maps a widget catalogue id to its AppWidgetProvider class and asks the launcher to pin that
 * provider. addWidget checks two things in order: that the id is known, and that the launcher
 * accepts pin requests. It then builds a broadcast PendingIntent aimed at the provider, carrying
 * two boolean extras, and passes it as the success callback. An unknown id or a launcher that
 * cannot pin is logged at warning level and dropped, and the user gets no other feedback. The map
 * is built once when the object loads and is only read afterwards.
 */
package helpers

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.util.Log
import com.example.widgetsmodule.widgets.calendar.large.CalendarLargeWidget9
import com.example.widgetsmodule.widgets.calendar.small.CalendarSmallWidget1
import com.example.widgetsmodule.widgets.calendar.small.CalendarSmallWidget2
import com.example.widgetsmodule.widgets.calendar.small.CalendarSmallWidget3
import com.example.widgetsmodule.widgets.calendar.small.CalendarSmallWidget4
import com.example.widgetsmodule.widgets.calendar.small.CalendarSmallWidget5
import com.example.widgetsmodule.widgets.calendar.small.CalendarSmallWidget6
import com.example.widgetsmodule.widgets.clock.large.ClockLargeWidget1
import com.example.widgetsmodule.widgets.clock.large.ClockLargeWidget10
import com.example.widgetsmodule.widgets.clock.large.ClockLargeWidget11
import com.example.widgetsmodule.widgets.clock.large.ClockLargeWidget12
import com.example.widgetsmodule.widgets.clock.large.ClockLargeWidget2
import com.example.widgetsmodule.widgets.clock.large.ClockLargeWidget3
import com.example.widgetsmodule.widgets.clock.large.ClockLargeWidget4
import com.example.widgetsmodule.widgets.clock.large.ClockLargeWidget5
import com.example.widgetsmodule.widgets.clock.large.ClockLargeWidget6
import com.example.widgetsmodule.widgets.clock.large.ClockLargeWidget7
import com.example.widgetsmodule.widgets.clock.large.ClockLargeWidget8
import com.example.widgetsmodule.widgets.clock.large.ClockLargeWidget9
import com.example.widgetsmodule.widgets.weather.WeatherDaysForecastWidget
import com.example.widgetsmodule.widgets.weather.WeatherDetailsWidget
import com.example.widgetsmodule.widgets.weather.WeatherHighLowWidget
import com.example.widgetsmodule.widgets.weather.WeatherLargeWidget
import com.example.widgetsmodule.widgets.weather.WeatherSunSetSunRiseWidget
import com.example.widgetsmodule.widgets.weather.WeatherTimelyForecastWidget

/**
 * The "Add widget" buttons: asks the launcher to pin the provider of a catalogue entry
 * (Widgets.id). Once placed, the launcher sends the provider the callback broadcast, whose extra
 * widget_added_home_screen makes it show its "added" toast.
 */
object AppConfig {
    /**
     * Both refusal paths in addWidget log under this tag, so filtering logcat on ADD_WIDGET shows
     * every refused request.
     */
    private const val TAG = "ADD_WIDGET"

    // Catalogue id -> provider; the pairing follows each entry's preview (clock_large_widget_N is
    // ClockLargeWidgetN, calendar_small_widget_N CalendarSmallWidgetN). Entries whose provider the
    // app lacks are not listed.
    private val providers: Map<String, Class<*>> = mapOf(
        "SpaceGreyAnalogLargeClock" to ClockLargeWidget1::class.java,
        "BlurBgDigitalLargeClock" to ClockLargeWidget2::class.java,
        "BlackDigitalLargeClock" to ClockLargeWidget3::class.java,
        "LightGreyAnalogLargeClock" to ClockLargeWidget4::class.java,
        "LightBlueAnalogLargeClock" to ClockLargeWidget5::class.java,
        "ScenicMountainsDigitalLargeClock" to ClockLargeWidget6::class.java,
        "GreenDigitalLargeClock" to ClockLargeWidget7::class.java,
        "ScenicForestLarge" to ClockLargeWidget8::class.java,
        "BlackGreyDigitalLargeClock" to ClockLargeWidget9::class.java,
        "BlackYellowDigitalLargeClock" to ClockLargeWidget10::class.java,
        "BlackBgAnalogLargeClock" to ClockLargeWidget11::class.java,
        "PurpleBgDigitalLargeClock" to ClockLargeWidget12::class.java,
        "CalendarGradientSmall" to CalendarSmallWidget1::class.java,
        "CalendarLightBlueSmall" to CalendarSmallWidget2::class.java,
        "CalendarWhiteRedSmall" to CalendarSmallWidget3::class.java,
        "CalendarAestheticSmall" to CalendarSmallWidget4::class.java,
        "CalendarCloudsScenicSmall" to CalendarSmallWidget5::class.java,
        "CalendarBlackBgSmall" to CalendarSmallWidget6::class.java,
        "CalendarBlackBgLarge" to CalendarLargeWidget9::class.java,
        "WeatherHighLowDay" to WeatherHighLowWidget::class.java,
        "WeatherDaysForecastDay" to WeatherDaysForecastWidget::class.java,
        "WeatherTimelyForecastDay" to WeatherTimelyForecastWidget::class.java,
        "WeatherDetailsDay" to WeatherDetailsWidget::class.java,
        "WeatherSunSetSunRiseDay" to WeatherSunSetSunRiseWidget::class.java,
        "WeatherLargeWidgetDay" to WeatherLargeWidget::class.java
    )

    /**
     * Returns nothing, so the caller can't tell whether a pin dialog appeared. Example:
     * "BlurBgDigitalLargeClock" resolves to ClockLargeWidget2 and that provider is pinned, while
     * an id absent from the map only produces a warning.
     */
    fun addWidget(activity: Activity, widgetId: String) {
        // The lookup matches the exact, case-sensitive string, and any id not in the map gives
        // null.
        val provider = providers[widgetId]
        if (provider == null) {
            // The id is put in the message so that a catalogue entry without a provider can be
            // found by name.
            Log.w(TAG, "addWidget: no provider for $widgetId")
            return
        }
        val manager = AppWidgetManager.getInstance(activity)
        // False when the current launcher doesn't accept pin requests, in which case no dialog is
        // shown at all.
        if (!manager.isRequestPinAppWidgetSupported) {
            Log.w(TAG, "addWidget: the launcher cannot pin widgets")
            return
        }
        // Mutable, so the launcher can add the new widget's id to the callback.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
        // The X-panel providers also read START_FOREGROUND_SERVICE from this callback (their keep-alive service).
        val callback = Intent(activity, provider).putExtra("widget_added_home_screen", true)
            .putExtra("START_FOREGROUND_SERVICE", true)
        // The null second argument means no extras are supplied for the new widget. With request
        // code 0 and FLAG_UPDATE_CURRENT, repeated requests for one provider reuse a single
        // PendingIntent and refresh its extras. Different providers get separate PendingIntents
        // because their intents name different components. The launcher sends the broadcast only
        // once the widget has actually been pinned.
        manager.requestPinAppWidget(
            ComponentName(activity, provider), null, PendingIntent.getBroadcast(activity, 0, callback, flags)
        )
    }
}
