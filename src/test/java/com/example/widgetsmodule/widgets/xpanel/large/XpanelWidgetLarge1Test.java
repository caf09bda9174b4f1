/*
 * Sets the battery capacity to 77 and switches Wi-Fi on through the system service shadows, places
 * the large XPanel widget and polls until its battery label reads "77%", then checks that the
 * Wi-Fi label says "On". It then hands a "WIFI_ACTION" intent straight to the large and the small
 * XPanel providers' onReceive, and expects each to show the no-application toast, as no settings
 * app is installed under Robolectric.
 */
package com.example.widgetsmodule.widgets.xpanel.large;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.control.center.ioscontrol.R;
import com.example.widgetsmodule.widgets.xpanel.small.XpanelSmallWidget1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XpanelWidgetLarge1Test {

    @Test
    public void updateShowsBatteryAndWifiAndTheWifiTapWithoutSettingsSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The capacity is a percentage, so 77 must come out as the label "77%".
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 77);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

        int id = widgets.createWidget(XpanelWidgetLarge1.class, R.layout.xpanel_widget_large1);
        // The states are read off the main thread, then pushed from it.
        for (int i = 0; i < 200 && !"77%".equals(text(widgets.getViewFor(id), R.id.battery_percentage)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View view = widgets.getViewFor(id);
        // If the polling loop timed out, this fails and shows the text actually drawn.
        assertEquals("77%", text(view, R.id.battery_percentage));
        assertEquals("On", text(view, R.id.wifi_state_large_enabled));

        // The Wi-Fi tap comes back to the provider as WIFI_ACTION; with no settings app to open,
        // the providers say so.
        new XpanelWidgetLarge1().onReceive(app, new Intent("WIFI_ACTION"));
        // getTextOfLatestToast reads the most recent toast, here the large provider's.
        assertEquals(app.getString(R.string.no_application_can_handle_this_request), ShadowToast.getTextOfLatestToast());
        new XpanelSmallWidget1().onReceive(app, new Intent("WIFI_ACTION"));
        // A count of 2 proves the small provider showed its own toast, so the next assert is not
        // just rereading the first.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.no_application_can_handle_this_request), ShadowToast.getTextOfLatestToast());
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }
}
