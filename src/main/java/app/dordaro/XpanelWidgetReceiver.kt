/*
 * Keeps a set of home-screen panel widgets in step with device state by receiving system
 * broadcasts and refreshing the panel providers that are flagged as placed. The constructor's type
 * picks one branch of onReceive. Types 0 and 1 log music volume changes, 2 forwards minute ticks
 * to clock listeners, 3 handles battery, 4 Bluetooth and 5 connectivity. Every other value handles
 * Wi-Fi. The battery, Bluetooth, connectivity and Wi-Fi branches read a shared preferences file in
 * which markXpanelWidgetPlaced stores one boolean per provider class name, and they call the
 * companion updater or WidgetUtils routine only for providers whose flag is true. Each companion
 * updater sets a state label, icon or battery bar on a RemoteViews for one provider's layout, then
 * asks a new instance of that provider to run onUpdate with that provider's placed ids.
 */
package app.dordaro

import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.RemoteViews
import app.widget.util.WidgetUtils
import com.control.center.ioscontrol.R
import com.control.center.ioscontrol.R.id as ViewIds
import com.example.widgetsmodule.widgets.xpanel.large.XpanelWidgetLarge1
import com.example.widgetsmodule.widgets.xpanel.large.XpanelWidgetLarge2
import com.example.widgetsmodule.widgets.xpanel.large.XpanelWidgetLarge3
import com.example.widgetsmodule.widgets.xpanel.large.XpanelWidgetLarge4
import com.example.widgetsmodule.widgets.xpanel.small.XpanelSmallWidget1
import com.example.widgetsmodule.widgets.xpanel.small.XpanelSmallWidget2
import com.example.widgetsmodule.widgets.xpanel.small.XpanelSmallWidget3
import com.example.widgetsmodule.widgets.xpanel.small.XpanelsmallWidget4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The type selects which broadcast this receiver handles.
class XpanelWidgetReceiver(val type: Int) : BroadcastReceiver() {

    /**
     * Holds one updater per provider and signal. onReceive picks an updater by matching a
     * provider's ComponentName. Because the updaters sit in the companion, they need no receiver
     * instance and can be called with just a Context and the already decoded state or level.
     */
    companion object {
        /**
         * Bluetooth refresh for the first large provider. State 12 sets its Bluetooth label to
         * XPANEL_ON; any other value sets XPANEL_OFF, including the BluetoothAdapter.ERROR default
         * that onReceive passes when the extra is missing. The context must be non-null, because
         * the !! on it when building the ComponentName throws otherwise.
         */
        fun updateBluetoothLarge1(state: Int, context: Context?) {
            // The RemoteViews is built for the first large layout, so the label id set below must
            // belong to that layout.
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanel_widget_large1
            )
            // 12 is BluetoothAdapter.STATE_ON
            if (state == 12) {
                // The on and off cases log under XPANEL_BLUETOOTH, so the chosen branch shows up
                // in the log.
                Log.d(XPANEL_BLUETOOTH, "enabled")
                views.setTextViewText(
                    ViewIds.bluetooth_state_enabled_large1,
                    XPANEL_ON
                )
            } else {
                Log.d(XPANEL_BLUETOOTH, "disabled")
                views.setTextViewText(
                    ViewIds.bluetooth_state_enabled_large1,
                    XPANEL_OFF
                )
            }
            // The manager, component name and id lookup below follow the same sequence in every
            // updater in this companion; only the provider class changes.
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(context!!, XpanelWidgetLarge1::class.java)
            // The ids are all placed instances of this one provider class. If none are placed the
            // array is empty, and it is still handed to onUpdate, because the Bluetooth updaters
            // have no loop around that call.
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            // A new provider object is created on each call just to run its onUpdate with the
            // manager and ids found above.
            val xpanelWidget =
                XpanelWidgetLarge1()
            xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
        }

        /**
         * Same flow as updateBluetoothLarge1, but for the second large provider and its
         * bluetooth_state_enabled_large2 label. Unlike that method, it logs only the off case.
         */
        fun updateBluetoothLarge2(state: Int, context: Context?) {
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanel_widget_large2
            )
            if (state == 12) {
                views.setTextViewText(
                    ViewIds.bluetooth_state_enabled_large2,
                    XPANEL_ON
                )
            } else {
                Log.d(XPANEL_BLUETOOTH, "disabled")
                views.setTextViewText(
                    ViewIds.bluetooth_state_enabled_large2,
                    XPANEL_OFF
                )
            }
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(context!!, XpanelWidgetLarge2::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            val xpanelWidget =
                XpanelWidgetLarge2()
            xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
        }

        /**
         * The third large layout shows Bluetooth as an icon rather than text. State 12 selects
         * bluetooth_6_ic and any other state selects bluetooth_unchecked_ic, both on the
         * bluetooth_ic_large3 view.
         */
        fun updateBluetoothLarge3(state: Int, context: Context?) {
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanel_large_widget3
            )
            if (state == 12) {
                views.setImageViewResource(
                    ViewIds.bluetooth_ic_large3,
                    R.drawable.bluetooth_6_ic
                )
            } else {
                Log.d(XPANEL_BLUETOOTH, "disabled")
                views.setImageViewResource(
                    ViewIds.bluetooth_ic_large3,
                    R.drawable.bluetooth_unchecked_ic
                )
            }
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(context!!, XpanelWidgetLarge3::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            val xpanelWidget =
                XpanelWidgetLarge3()
            xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
        }

        /**
         * Text-label version for the fourth large provider. It logs its entry under
         * XPANEL_BLUETOOTH_RECEIVER before choosing between XPANEL_ON and XPANEL_OFF for
         * bluetooth_state_enabled_large4.
         */
        fun updateBluetoothLarge4(state: Int, context: Context?) {
            Log.i(
                XPANEL_BLUETOOTH_RECEIVER,
                "handleBluetoothStateChangedLargeWidget4: "
            )
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanel_widget_large4
            )
            if (state == 12) {
                views.setTextViewText(
                    ViewIds.bluetooth_state_enabled_large4,
                    XPANEL_ON
                )
            } else {
                Log.d(XPANEL_BLUETOOTH, "disabled")
                views.setTextViewText(
                    ViewIds.bluetooth_state_enabled_large4,
                    XPANEL_OFF
                )
            }
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(context!!, XpanelWidgetLarge4::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            val xpanelWidget =
                XpanelWidgetLarge4()
            xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
        }

        /**
         * Bluetooth refresh for the second small provider. The companion has no Bluetooth updater
         * for the first small provider, and onReceive's Bluetooth list has no entry for it, so at
         * most seven providers get Bluetooth refreshes.
         */
        fun updateBluetoothSmall2(state: Int, context: Context?) {
            Log.i(
                XPANEL_BLUETOOTH_RECEIVER,
                "handleBluetoothStateChangedSmallWidget2: "
            )
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanel_small_widget2
            )
            if (state == 12) {
                views.setTextViewText(
                    ViewIds.bluetooth_state_enabled_small2,
                    XPANEL_ON
                )
            } else {
                Log.d(XPANEL_BLUETOOTH, "disabled")
                views.setTextViewText(
                    ViewIds.bluetooth_state_enabled_small2,
                    XPANEL_OFF
                )
            }
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(context!!, XpanelSmallWidget2::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            val xpanelWidget =
                XpanelSmallWidget2()
            xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
        }

        /**
         * Icon version for the third small layout. It uses the same two drawables as the third
         * large layout, on the bluetooth_ic_small3 view.
         */
        fun updateBluetoothSmall3(state: Int, context: Context?) {
            Log.i(
                XPANEL_BLUETOOTH_RECEIVER,
                "handleBluetoothStateChangedSmallWidget3: "
            )
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanelsmallwidget3
            )
            if (state == 12) {
                views.setImageViewResource(
                    ViewIds.bluetooth_ic_small3,
                    R.drawable.bluetooth_6_ic
                )
            } else {
                Log.d(XPANEL_BLUETOOTH, "disabled")
                views.setImageViewResource(
                    ViewIds.bluetooth_ic_small3,
                    R.drawable.bluetooth_unchecked_ic
                )
            }
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(context!!, XpanelSmallWidget3::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            val xpanelWidget =
                XpanelSmallWidget3()
            xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
        }

        /**
         * Icon version for the fourth small layout. It uses the bluetooth_8_ic and
         * bluetooth_unchecked_8_ic pair instead of the _6_ pair used by the other Bluetooth icon
         * layouts.
         */
        fun updateBluetoothSmall4(state: Int, context: Context?) {
            Log.i(
                XPANEL_BLUETOOTH_RECEIVER,
                "handleBluetoothStateChangedSmallWidget3: "
            )
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanelsmall_widget4
            )
            if (state == 12) {
                views.setImageViewResource(
                    ViewIds.bluetooth_ic_small4,
                    R.drawable.bluetooth_8_ic
                )
            } else {
                Log.d(XPANEL_BLUETOOTH, "disabled")
                views.setImageViewResource(
                    ViewIds.bluetooth_ic_small4,
                    R.drawable.bluetooth_unchecked_8_ic
                )
            }
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(context!!, XpanelsmallWidget4::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            val xpanelWidget =
                XpanelsmallWidget4()
            xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
        }

        /**
         * Wi-Fi refresh for the first large provider. The state is reduced to one enabled flag, so
         * the enabling, disabling and unknown states all show XPANEL_OFF, and only 3 shows
         * XPANEL_ON. For example, the WIFI_STATE_UNKNOWN default that onReceive uses for a missing
         * extra gives OFF.
         */
        fun updateWifiLarge1(state: Int, context: Context?) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "handleWifiStateChangedLargeWidget1: "
            )
            // 3 is WifiManager.WIFI_STATE_ENABLED
            val isWifiEnabled = state == 3
            // The layout here is the same one updateBluetoothLarge1 and updateBatteryLarge1 use,
            // with a different view id.
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanel_widget_large1
            )
            if (isWifiEnabled) {
                views.setTextViewText(ViewIds.wifi_state_large_enabled, XPANEL_ON)
            } else {
                views.setTextViewText(ViewIds.wifi_state_large_enabled, XPANEL_OFF)
            }
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            // As in the Bluetooth updaters, a null context throws at this !!, after the label has
            // already been chosen.
            val componentName =
                ComponentName(context!!, XpanelWidgetLarge1::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            // The onUpdate call sits inside a loop over the placed ids, so when no instance of
            // this provider is placed the provider is not asked to update at all.
            for (appWidgetId in appWidgetIds) {
                // This line logs under XPANEL_SERVICE once for each placed id.
                Log.d(XPANEL_SERVICE, "HELLO WORLD")
                val xpanelWidget =
                    XpanelWidgetLarge1()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

        /**
         * Second large provider, with a text label on wifi_state_enabled_large2. It uses the same
         * enabled test as the first; its loop writes no per-id log line.
         */
        fun updateWifiLarge2(state: Int, context: Context?) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "handleWifiStateChangedLargeWidget2: "
            )
            val isWifiEnabled = state == 3
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanel_widget_large2
            )
            if (isWifiEnabled) {
                views.setTextViewText(
                    ViewIds.wifi_state_enabled_large2,
                    XPANEL_ON
                )
            } else {
                views.setTextViewText(
                    ViewIds.wifi_state_enabled_large2,
                    XPANEL_OFF
                )
            }
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(context!!, XpanelWidgetLarge2::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            for (appWidgetId in appWidgetIds) {
                val xpanelWidget =
                    XpanelWidgetLarge2()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

        /**
         * The third large layout shows Wi-Fi as an icon. State 3 selects wifi_6_ic and every other
         * state selects wifi_unchecked_ic, on the wifi_ic_large3 view.
         */
        fun updateWifiLarge3(state: Int, context: Context?) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "handleWifiStateChangedLargeWidget3: "
            )
            val isWifiEnabled = state == 3
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanel_large_widget3
            )
            if (isWifiEnabled) {
                views.setImageViewResource(ViewIds.wifi_ic_large3, R.drawable.wifi_6_ic)
            } else {
                views.setImageViewResource(
                    ViewIds.wifi_ic_large3,
                    R.drawable.wifi_unchecked_ic
                )
            }
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(context!!, XpanelWidgetLarge3::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            for (appWidgetId in appWidgetIds) {
                Log.d(XPANEL_SERVICE, "HELLO WORLD")
                val xpanelWidget =
                    XpanelWidgetLarge3()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

        /**
         * Fourth large provider, with a text label on wifi_state_enabled_large4. The enabled test
         * and per-id loop are the same as in updateWifiLarge1.
         */
        fun updateWifiLarge4(state: Int, context: Context?) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "handleWifiStateChangedLargeWidget4: "
            )
            val isWifiEnabled = state == 3
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanel_widget_large4
            )
            if (isWifiEnabled) {
                views.setTextViewText(
                    ViewIds.wifi_state_enabled_large4,
                    XPANEL_ON
                )
            } else {
                views.setTextViewText(
                    ViewIds.wifi_state_enabled_large4,
                    XPANEL_OFF
                )
            }
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(context!!, XpanelWidgetLarge4::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            for (appWidgetId in appWidgetIds) {
                Log.d(XPANEL_SERVICE, "HELLO WORLD")
                val xpanelWidget =
                    XpanelWidgetLarge4()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

        /**
         * Small providers one and two show Wi-Fi as text, and three and four show it as an icon.
         * This one writes XPANEL_ON or XPANEL_OFF into wifi_state_enabled_small1 and refreshes
         * XpanelSmallWidget1 instances.
         */
        fun updateWifiSmall1(state: Int, context: Context?) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "handleWifiStateChangedSmallWidget1: "
            )
            val isWifiEnabled = state == 3
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanel_small_widget1
            )
            if (isWifiEnabled) {
                views.setTextViewText(
                    ViewIds.wifi_state_enabled_small1,
                    XPANEL_ON
                )
            } else {
                views.setTextViewText(
                    ViewIds.wifi_state_enabled_small1,
                    XPANEL_OFF
                )
            }
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(context!!, XpanelSmallWidget1::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            for (appWidgetId in appWidgetIds) {
                Log.d(XPANEL_SERVICE, "HELLO WORLD")
                val xpanelWidget =
                    XpanelSmallWidget1()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

        /**
         * Writes the label into wifi_state_enabled_small2 and refreshes XpanelSmallWidget2
         * instances, using the same state-3 test.
         */
        fun updateWifiSmall2(state: Int, context: Context?) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "handleWifiStateChangedSmallWidget1: "
            )
            val isWifiEnabled = state == 3
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanel_small_widget2
            )
            if (isWifiEnabled) {
                views.setTextViewText(
                    ViewIds.wifi_state_enabled_small2,
                    XPANEL_ON
                )
            } else {
                views.setTextViewText(
                    ViewIds.wifi_state_enabled_small2,
                    XPANEL_OFF
                )
            }
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(context!!, XpanelSmallWidget2::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            for (appWidgetId in appWidgetIds) {
                Log.d(XPANEL_SERVICE, "HELLO WORLD")
                val xpanelWidget =
                    XpanelSmallWidget2()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

        /**
         * Icon version for the third small layout, using the same two drawables as the third large
         * layout, on the wifi_ic_small3 view.
         */
        fun updateWifiSmall3(state: Int, context: Context?) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "handleWifiStateChangedSmallWidget1: "
            )
            val isWifiEnabled = state == 3
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanelsmallwidget3
            )
            if (isWifiEnabled) {
                views.setImageViewResource(ViewIds.wifi_ic_small3, R.drawable.wifi_6_ic)
            } else {
                views.setImageViewResource(
                    ViewIds.wifi_ic_small3,
                    R.drawable.wifi_unchecked_ic
                )
            }
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(context!!, XpanelSmallWidget3::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            for (appWidgetId in appWidgetIds) {
                Log.d(XPANEL_SERVICE, "HELLO WORLD")
                val xpanelWidget =
                    XpanelSmallWidget3()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

        /**
         * Icon version for the fourth small layout. Unlike its Bluetooth counterpart, it uses the
         * wifi_6_ic pair rather than an _8_ pair, and its view id is ic_wifi_small4.
         */
        fun updateWifiSmall4(state: Int, context: Context?) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "handleWifiStateChangedSmallWidget1: "
            )
            val isWifiEnabled = state == 3
            val views = RemoteViews(
                context?.packageName,
                R.layout.xpanelsmall_widget4
            )
            if (isWifiEnabled) {
                views.setImageViewResource(ViewIds.ic_wifi_small4, R.drawable.wifi_6_ic)
            } else {
                views.setImageViewResource(ViewIds.ic_wifi_small4, R.drawable.wifi_unchecked_ic)
            }
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(context!!, XpanelsmallWidget4::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(componentName)
            for (appWidgetId in appWidgetIds) {
                Log.d(XPANEL_SERVICE, "HELLO WORLD")
                val xpanelWidget =
                    XpanelsmallWidget4()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

        /**
         * Battery refresh for the first large provider. It takes the percentage onReceive has
         * already computed. The float is truncated for display, so 87.9 shows as 87% and the bar,
         * whose maximum is 100, is set to 87.
         */
        fun updateBatteryLarge1(context: Context, batteryLevel: Float) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "updateUILargeWidget1: BATTERY 1"
            )

            // Unlike the Bluetooth and Wi-Fi updaters, the battery updaters take a non-null
            // Context, so no !! is needed here.
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, XpanelWidgetLarge1::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

            val views = RemoteViews(context.packageName, R.layout.xpanel_widget_large1)
            // In this updater and the second large one, the progress and text setters run in a
            // coroutine launched on a new scope bound to the main dispatcher. The later battery
            // updaters call the setters directly.
            CoroutineScope(Dispatchers.Main).launch {
                // The last argument false keeps the bar determinate, so it shows the given value
                // out of 100.
                views.setProgressBar(ViewIds.battery_progress_bar, 100, batteryLevel.toInt(), false)
                views.setTextViewText(ViewIds.battery_percentage, "${batteryLevel.toInt()}%")
            }
            // onUpdate is requested only when at least one instance is placed, because the call
            // sits inside the loop over ids.
            for (appWidgetId in appWidgetIds) {
                val xpanelWidget = XpanelWidgetLarge1()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

        /**
         * Second large provider. It runs the same coroutine-wrapped setters as the first, on the
         * second large layout's battery_progress_bar and battery_percentage ids.
         */
        fun updateBatteryLarge2(context: Context, batteryLevel: Float) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "updateUILargeWidget2: BATTERY 2"
            )

            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, XpanelWidgetLarge2::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            val views = RemoteViews(context.packageName, R.layout.xpanel_widget_large2)
            CoroutineScope(Dispatchers.Main).launch {
                views.setProgressBar(ViewIds.battery_progress_bar, 100, batteryLevel.toInt(), false)
                views.setTextViewText(ViewIds.battery_percentage, "${batteryLevel.toInt()}%")
            }
            for (appWidgetId in appWidgetIds) {
                val xpanelWidget = XpanelWidgetLarge2()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }


        }

        /**
         * Third large provider. From here on, the battery setters run directly on the calling
         * thread instead of in a coroutine.
         */
        fun updateBatteryLarge3(context: Context, batteryLevel: Float) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "updateUILargeWidget3: BATTERY 3"
            )
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, XpanelWidgetLarge3::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            val views = RemoteViews(context.packageName, R.layout.xpanel_large_widget3)

            // Update the ProgressBar and TextView with the battery level
            views.setProgressBar(ViewIds.battery_progress_bar, 100, batteryLevel.toInt(), false)
            // The same truncated value feeds both views, so the bar and the text show the same
            // number; a level of 0.5 shows 0 on both.
            views.setTextViewText(ViewIds.battery_percentage, "${batteryLevel.toInt()}%")


            // Update each instance of the widget
            for (appWidgetId in appWidgetIds) {
                // As in the other battery updaters, a new provider object runs onUpdate with all
                // ids found above.
                val xpanelWidget = XpanelWidgetLarge3()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

        /**
         * Fourth large provider, with identical steps on the fourth large layout.
         */
        fun updateBatteryLarge4(context: Context, batteryLevel: Float) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "updateUILargeWidget4: BATTERY 4"
            )

            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, XpanelWidgetLarge4::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            val views = RemoteViews(context.packageName, R.layout.xpanel_widget_large4)

            // Update the ProgressBar and TextView with the battery level
            views.setProgressBar(ViewIds.battery_progress_bar, 100, batteryLevel.toInt(), false)
            views.setTextViewText(ViewIds.battery_percentage, "${batteryLevel.toInt()}%")

            // Update each instance of the widget
            for (appWidgetId in appWidgetIds) {
                val xpanelWidget = XpanelWidgetLarge4()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

        /**
         * First small provider. Every battery updater uses the same two view ids, so each differs
         * only in its layout and provider class.
         */
        fun updateBatterySmall1(context: Context, batteryLevel: Float) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "updateUILargeWidget4: BATTERY 4"
            )

            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, XpanelSmallWidget1::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            val views = RemoteViews(context.packageName, R.layout.xpanel_small_widget1)

            // Update the ProgressBar and TextView with the battery level
            views.setProgressBar(ViewIds.battery_progress_bar, 100, batteryLevel.toInt(), false)
            views.setTextViewText(ViewIds.battery_percentage, "${batteryLevel.toInt()}%")


            // Update each instance of the widget
            for (appWidgetId in appWidgetIds) {
                val xpanelWidget = XpanelSmallWidget1()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

        /**
         * Second small provider, with the same setters on the second small layout.
         */
        fun updateBatterySmall2(context: Context, batteryLevel: Float) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "updateUILargeWidget4: BATTERY 4"
            )

            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, XpanelSmallWidget2::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            val views = RemoteViews(context.packageName, R.layout.xpanel_small_widget2)

            // Update the ProgressBar and TextView with the battery level
            views.setProgressBar(ViewIds.battery_progress_bar, 100, batteryLevel.toInt(), false)
            views.setTextViewText(ViewIds.battery_percentage, "${batteryLevel.toInt()}%")


            // Update each instance of the widget
            for (appWidgetId in appWidgetIds) {
                val xpanelWidget = XpanelSmallWidget2()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

        /**
         * Third small provider, with the same setters on the xpanelsmallwidget3 layout.
         */
        fun updateBatterySmall3(context: Context, batteryLevel: Float) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "updateUILargeWidget4: BATTERY 4"
            )

            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, XpanelSmallWidget3::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            val views = RemoteViews(context.packageName, R.layout.xpanelsmallwidget3)

            // Update the ProgressBar and TextView with the battery level
            views.setProgressBar(ViewIds.battery_progress_bar, 100, batteryLevel.toInt(), false)
            views.setTextViewText(ViewIds.battery_percentage, "${batteryLevel.toInt()}%")


            // Update each instance of the widget
            for (appWidgetId in appWidgetIds) {
                val xpanelWidget = XpanelSmallWidget3()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

        /**
         * Fourth small provider, with the same setters on the xpanelsmall_widget4 layout; it
         * refreshes XpanelsmallWidget4 instances.
         */
        fun updateBatterySmall4(context: Context, batteryLevel: Float) {
            Log.i(
                XPANEL_WIFI_RECEIVER,
                "updateUILargeWidget4: BATTERY 4"
            )

            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, XpanelsmallWidget4::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            val views = RemoteViews(context.packageName, R.layout.xpanelsmall_widget4)

            // Update the ProgressBar and TextView with the battery level
            views.setProgressBar(ViewIds.battery_progress_bar, 100, batteryLevel.toInt(), false)
            views.setTextViewText(ViewIds.battery_percentage, "${batteryLevel.toInt()}%")


            // Update each instance of the widget
            for (appWidgetId in appWidgetIds) {
                val xpanelWidget = XpanelsmallWidget4()
                xpanelWidget.onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

    }

    /**
     * Dispatches on the constructor's type rather than on the action. Each branch then checks the
     * action itself, so a broadcast that does not match its branch is ignored. Types 0 and 1 need
     * a non-null intent because of the !!; the other branches reach the action through a safe call
     * and tolerate a null intent.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (type) {
            0 -> {
                // Only music-stream volume changes pass. A missing stream-type extra defaults to
                // -1, which never equals STREAM_MUSIC.
                if (intent!!.action != null && intent.action == "android.media.VOLUME_CHANGED_ACTION" && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
                    // A null context makes this cast throw, because the safe call yields null and
                    // null cannot be cast to the non-null AudioManager type.
                    val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // Missing new or previous volume extras default to 0, so a logged change from
                    // 0 to 0 can also mean the extras were absent.
                    val newVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0)
                    val previousVolume = intent.getIntExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", 0)
                    // The manager's current volume and maximum are read next to the intent's
                    // values, but both are only logged.
                    val currentVolume2 = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val maximumVolume2 = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    // Nothing is updated on screen here; the branch only writes one debug line per
                    // matching broadcast.
                    Log.d("R_TAG", "onReceive: Volume changed from $previousVolume to $newVolume and max volume is $maximumVolume2 and current volume 2 is $currentVolume2")
                }
            }
            1 -> {
                // Type 1 repeats type 0 step for step, with the same filter, reads and log line.
                if (intent!!.action != null && intent.action == "android.media.VOLUME_CHANGED_ACTION" && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
                    val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val newVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0)
                    val previousVolume = intent.getIntExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", 0)
                    val currentVolume2 = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val maximumVolume2 = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    Log.d("R_TAG", "onReceive: Volume changed from $previousVolume to $newVolume and max volume is $maximumVolume2 and current volume 2 is $currentVolume2")
                }
            }

            2 -> {
                // ACTION_TIME_TICK arrives once a minute. Each listener is reached through a safe
                // call, so a listener that is not set is skipped.
                if (intent?.action == Intent.ACTION_TIME_TICK) {
                    DordaRoViewHelper.listenerD?.updateClock()
                    DordaRoViewHelper2.layoutListener?.updateClock()
                }
            }

            3 -> {
                // Battery branch. The percentage is computed once and passed to the updater of
                // every flagged provider.
                if (intent?.action == Intent.ACTION_BATTERY_CHANGED) {
                    var preferences: SharedPreferences? = null
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                    // level and scale are integers, so level * 100 is computed as an Int before
                    // the division by the float scale; level 45 with scale 50 gives 4500 / 50.0 =
                    // 90.0. A missing extra reads as -1, so both missing gives 100.0, and a scale
                    // of 0 gives an infinite value.
                    val batteryLevel = level * 100 / scale.toFloat()

                    // toInt truncates toward zero, so 90.6 logs as 90%.
                    Log.i("BatteryLevelReceiver", "Battery level: ${batteryLevel.toInt()}%")
                    if (context != null) {
                        // This is the same private file markXpanelWidgetPlaced writes, keyed by
                        // provider class name.
                        preferences =
                            context.getSharedPreferences(XPANEL_WIDGET_STATE, Context.MODE_PRIVATE)
                    }
                    if (context != null) {
                        // Any exception from an updater is printed and ends the loop, so providers
                        // later in the list are not refreshed for this broadcast.
                        try {
                            // Define your component names
                            val componentNames = listOf(
                                ComponentName(context, XpanelWidgetLarge1::class.java),
                                ComponentName(context, XpanelWidgetLarge2::class.java),
                                ComponentName(context, XpanelWidgetLarge3::class.java),
                                ComponentName(context, XpanelWidgetLarge4::class.java),
                                ComponentName(context, XpanelSmallWidget1::class.java),
                                ComponentName(context, XpanelSmallWidget2::class.java),
                                ComponentName(context, XpanelSmallWidget3::class.java),
                                ComponentName(context, XpanelsmallWidget4::class.java)
                            )

                            // Iterate through component names and check if they are active
                            for (componentName in componentNames) {
                                // ComponentName(context, cls).className is the class's full name,
                                // the same string markXpanelWidgetPlaced stores. A provider
                                // therefore counts as active only after its flag was written true;
                                // a missing key reads as false.
                                val isWidgetActive =
                                    if (preferences != null) {
                                        preferences.getBoolean(componentName.className, false)
                                    } else false

                                // Update corresponding widgets if they are active
                                if (isWidgetActive) {
                                    // Matching uses ComponentName equality against the list
                                    // entries. The eight entries are distinct providers, so one
                                    // branch runs for each active provider.
                                    when (componentName) {
                                        // The list order and these indexes must stay aligned.
                                        // Adding or reordering a provider means changing both the
                                        // list entry and the branch that names its index.
                                        componentNames[0] -> updateBatteryLarge1(
                                            context,
                                            batteryLevel
                                        )

                                        componentNames[1] -> updateBatteryLarge2(
                                            context,
                                            batteryLevel
                                        )

                                        componentNames[2] -> updateBatteryLarge3(
                                            context,
                                            batteryLevel
                                        )

                                        componentNames[3] -> updateBatteryLarge4(
                                            context,
                                            batteryLevel
                                        )

                                        componentNames[4] -> updateBatterySmall1(
                                            context,
                                            batteryLevel
                                        )

                                        componentNames[5] -> updateBatterySmall2(
                                            context,
                                            batteryLevel
                                        )

                                        componentNames[6] -> updateBatterySmall3(
                                            context,
                                            batteryLevel
                                        )

                                        componentNames[7] -> updateBatterySmall4(
                                            context,
                                            batteryLevel
                                        )
                                    }
                                }
                            }
                        } catch (exception: Exception) {
                            // The stack trace goes to the log, and the broadcast is otherwise
                            // dropped.
                            exception.printStackTrace()
                        }
                    }
                }
            }

            4 -> {
                // Logs on every broadcast this type receives, before the action is checked.
                Log.d(XPANEL_BLUETOOTH_WIDGET, "INSIDE BROADCAST")

                when (intent?.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // A missing state extra yields BluetoothAdapter.ERROR, which the updaters
                        // show as off because it is not 12.
                        val state = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR
                        )
                        val appWidgetManager =
                            AppWidgetManager.getInstance(context)
                        // Same flag file as the battery branch. It stays null without a context,
                        // but a null context fails at the !! inside the try below first.
                        var preferences: SharedPreferences? = null
                        if (context != null) {
                            preferences =
                                context.getSharedPreferences(
                                    XPANEL_WIDGET_STATE,
                                    Context.MODE_PRIVATE
                                )
                        }

                        // context!! is inside this try, so a null context raises an exception that
                        // the catch prints, and no provider is refreshed.
                        try {
                            // Define your component names
                            val componentNames = listOf(
                                ComponentName(context!!, XpanelWidgetLarge1::class.java),
                                ComponentName(context, XpanelWidgetLarge2::class.java),
                                ComponentName(context, XpanelWidgetLarge3::class.java),
                                ComponentName(context, XpanelWidgetLarge4::class.java),
                                ComponentName(context, XpanelSmallWidget2::class.java),
                                ComponentName(context, XpanelSmallWidget3::class.java),
                                ComponentName(context, XpanelsmallWidget4::class.java)
                            )

                            // Iterate through component names and check if they are active
                            for (componentName in componentNames) {
                                // The flag lookup uses the same class-name key scheme as the
                                // battery branch.
                                val isWidgetActive =
                                    if (preferences != null) {
                                        preferences.getBoolean(componentName.className, false)
                                    } else false

                                // Update corresponding widgets if they are active
                                if (isWidgetActive) {
                                    // Only seven providers are listed here, so from index 4 on the
                                    // indexes are one lower than in the battery and Wi-Fi lists.
                                    // Index 4 is the second small provider, not the first.
                                    when (componentName) {
                                        componentNames[0] -> updateBluetoothLarge1(
                                            state,
                                            context
                                        )

                                        componentNames[1] -> updateBluetoothLarge2(
                                            state,
                                            context
                                        )

                                        componentNames[2] -> updateBluetoothLarge3(
                                            state,
                                            context
                                        )

                                        componentNames[3] -> updateBluetoothLarge4(
                                            state,
                                            context
                                        )

                                        componentNames[4] -> updateBluetoothSmall2(
                                            state,
                                            context
                                        )

                                        componentNames[5] -> updateBluetoothSmall3(
                                            state,
                                            context
                                        )

                                        componentNames[6] -> updateBluetoothSmall4(
                                            state,
                                            context
                                        )
                                    }
                                }
                            }
                        } catch (exception: Exception) {
                            // Printed and dropped, as in the battery branch.
                            exception.printStackTrace()
                        }

                    }
                }
            }

            // Connectivity branch. Mobile data counts as enabled only when the telephony data
            // state is DATA_CONNECTED, so a connecting or suspended state counts as off.
            5->{
                try {
                    // The whole branch is in one try, so a failure in the cast or in any
                    // WidgetUtils call is printed and ends the refresh for the remaining
                    // providers.
                    if (context != null && intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val isMobileDataEnabled = telephonyManager.dataState == TelephonyManager.DATA_CONNECTED
                        // Same flag file and key scheme as the battery branch.
                        val preferences: SharedPreferences? = context.getSharedPreferences(
                            XPANEL_WIDGET_STATE,
                            Context.MODE_PRIVATE
                        )
                        // Same eight entries in the same order as the battery list, and the
                        // WidgetUtils calls below follow that order by index.
                        val componentNames = listOf(
                            ComponentName(context, XpanelWidgetLarge1::class.java),
                            ComponentName(context, XpanelWidgetLarge2::class.java),
                            ComponentName(context, XpanelWidgetLarge3::class.java),
                            ComponentName(context, XpanelWidgetLarge4::class.java),
                            ComponentName(context, XpanelSmallWidget1::class.java),
                            ComponentName(context, XpanelSmallWidget2::class.java),
                            ComponentName(context, XpanelSmallWidget3::class.java),
                            ComponentName(context, XpanelsmallWidget4::class.java)
                        )
                        // Iterate through component names and check if they are active
                        for (componentName in componentNames) {
                            val isWidgetActive =
                                if (preferences != null) {
                                    preferences.getBoolean(componentName.className, false)
                                } else false
                            if (isWidgetActive) {
                                // Drawing for mobile data is done in WidgetUtils. This branch only
                                // chooses which routine to call and passes it the enabled flag.
                                when (componentName) {
                                    componentNames[0] -> WidgetUtils.updateMobileDataUILargeWidget1(context, isMobileDataEnabled)
                                    componentNames[1] -> WidgetUtils.updateMobileDataUILargeWidget2(context, isMobileDataEnabled)
                                    componentNames[2] -> WidgetUtils.updateMobileDataUILargeWidget3(context, isMobileDataEnabled)
                                    componentNames[3] -> WidgetUtils.updateMobileDataUILargeWidget4(context, isMobileDataEnabled)
                                    componentNames[4] -> WidgetUtils.updateMobileDataUISmallWidget1(context, isMobileDataEnabled)
                                    componentNames[5] -> WidgetUtils.updateMobileDataUISmallWidget2(context, isMobileDataEnabled)
                                    componentNames[6] -> WidgetUtils.updateMobileDataUISmallWidget3(context, isMobileDataEnabled)
                                    componentNames[7] -> WidgetUtils.updateMobileDataUISmallWidget4(context, isMobileDataEnabled)
                                }
                            }
                        }

                    }
                } catch (exception : java.lang.Exception){
                    // The stack trace is printed and the broadcast is otherwise ignored.
                    exception.printStackTrace()
                }
            }

            else -> {
                // Every type not listed above, including negative ones, falls through to here and
                // handles Wi-Fi state changes. Other actions are only logged.
                Log.d(XPANEL_SMALL_WIDGET, "INSIDE BROADCAST")

                when (intent?.action) {
                    WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                        // A missing state extra yields WIFI_STATE_UNKNOWN, which the Wi-Fi
                        // updaters show as off because only 3 counts as enabled.
                        val state = intent.getIntExtra(
                            WifiManager.EXTRA_WIFI_STATE,
                            WifiManager.WIFI_STATE_UNKNOWN
                        )
                        var preferences: SharedPreferences? = null
                        if (context != null) {
                            preferences =
                                context.getSharedPreferences(
                                    XPANEL_WIDGET_STATE,
                                    Context.MODE_PRIVATE
                                )
                        }
                        // Without a context nothing is refreshed. The flags come from the same
                        // file as in the other branches.
                        if (context != null) {
                            try {
                                // Define your component names
                                val componentNames = listOf(
                                    ComponentName(context, XpanelWidgetLarge1::class.java),
                                    ComponentName(context, XpanelWidgetLarge2::class.java),
                                    ComponentName(context, XpanelWidgetLarge3::class.java),
                                    ComponentName(context, XpanelWidgetLarge4::class.java),
                                    ComponentName(context, XpanelSmallWidget1::class.java),
                                    ComponentName(context, XpanelSmallWidget2::class.java),
                                    ComponentName(context, XpanelSmallWidget3::class.java),
                                    ComponentName(context, XpanelsmallWidget4::class.java)
                                )

                                // Iterate through component names and check if they are active
                                for (componentName in componentNames) {
                                    val isWidgetActive =
                                        if (preferences != null) {
                                            preferences.getBoolean(componentName.className, false)
                                        } else false

                                    // Update corresponding widgets if they are active
                                    if (isWidgetActive) {
                                        // Same eight-entry order and indexes as the battery list,
                                        // and each provider has its own Wi-Fi updater.
                                        when (componentName) {
                                            componentNames[0] -> updateWifiLarge1(state, context)
                                            componentNames[1] -> updateWifiLarge2(state, context)
                                            componentNames[2] -> updateWifiLarge3(state, context)
                                            componentNames[3] -> updateWifiLarge4(state, context)
                                            componentNames[4] -> updateWifiSmall1(state, context)
                                            componentNames[5] -> updateWifiSmall2(state, context)
                                            componentNames[6] -> updateWifiSmall3(state, context)
                                            componentNames[7] -> updateWifiSmall4(state, context)
                                        }
                                    }
                                }
                            } catch (exception: java.lang.Exception) {
                                // An updater failure stops the loop here, so providers later in
                                // the list keep their previous Wi-Fi display.
                                exception.printStackTrace()
                            }
                        }
                    }
                }
            }

            }
    }
}

/**
 * Log tag for the per-id log lines in the Wi-Fi updaters.
 */
const val XPANEL_SERVICE = "SERVICE_TAG"

/**
 * Log tag for the entry messages of the fourth large and the second, third and fourth small
 * Bluetooth updaters.
 */
const val XPANEL_BLUETOOTH_RECEIVER = "BLUETOOTH_RECEIVER_TAG"
/**
 * Log tag for the entry messages of the Wi-Fi updaters and of the battery updaters.
 */
const val XPANEL_WIFI_RECEIVER = "MY_WIDGET_TAG"
/**
 * Log tag for the on and off messages of the Bluetooth updaters.
 */
const val XPANEL_BLUETOOTH = "BLUETOOTH_TAG"

/**
 * Name of the private preferences file that holds one boolean per provider class name. The writer
 * and the readers share this constant, so changing its value leaves flags already stored under the
 * old name unread, and placed widgets read as inactive until they are flagged again.
 */
const val XPANEL_WIDGET_STATE = "WidgetState"

/** Marks an X-panel provider placed (its onEnabled) or gone (its onDisabled) in XPANEL_WIDGET_STATE. */
fun markXpanelWidgetPlaced(context: Context, provider: Any, placed: Boolean) =
    context.getSharedPreferences(XPANEL_WIDGET_STATE, Context.MODE_PRIVATE).edit().putBoolean(provider.javaClass.name, placed).apply()
/**
 * Log tag for the entry message of the Bluetooth branch in onReceive.
 */
const val XPANEL_BLUETOOTH_WIDGET = "BLUETOOTH_WIDGET"
/**
 * Log tag for the entry message of the Wi-Fi branch in onReceive.
 */
const val XPANEL_SMALL_WIDGET = "SMALL_WIDGET"
/**
 * Label text that the text-style Bluetooth and Wi-Fi updaters write when the feature is on; the
 * icon-style layouts switch drawables instead.
 */
const val XPANEL_ON = "On"
/**
 * Label text that the same text-style updaters write for every state other than on, including
 * unknown or error states.
 */
const val XPANEL_OFF = "Off"
