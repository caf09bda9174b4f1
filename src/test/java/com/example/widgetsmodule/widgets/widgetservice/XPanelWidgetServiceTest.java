/*
 * Starts XPanelWidgetService through Robolectric's service controller and checks that it sets its
 * running flag, posts a foreground notification and registers four XpanelWidgetReceiver instances.
 * It then places a large XPanel widget, waits for its Bluetooth label to read "Off", turns the
 * shadow adapter on and broadcasts the state change. It expects one of those receivers to redraw
 * the label as "On", and destroys the service at the end.
 */
package com.example.widgetsmodule.widgets.widgetservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.control.center.ioscontrol.R;
import com.example.widgetsmodule.widgets.xpanel.large.XpanelWidgetLarge1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.dordaro.XpanelWidgetReceiver;

@RunWith(RobolectricTestRunner.class)
public class XPanelWidgetServiceTest {

    @Test
    public void itsStateReceiversUpdatePlacedWidgetsOnABluetoothChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs onCreate and startCommand(0, 1) runs onStartCommand with flags 0 and start
        // id 1.
        ServiceController<XPanelWidgetService> controller =
                Robolectric.buildService(XPanelWidgetService.class).create().startCommand(0, 1);
        assertTrue(XPanelWidgetService.isRunning);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        // Receivers of other types are ignored; exactly four of this type must be registered.
        long registered = shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof XpanelWidgetReceiver).count();
        assertEquals(4, registered);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(XpanelWidgetLarge1.class, R.layout.xpanel_widget_large1);
        // Let the placed widget's own first fill land (off the main thread), with Bluetooth off.
        await(widgets, id, R.id.bluetooth_state_enabled_large1, "Off");

        // The test sends the state-change broadcast itself, with EXTRA_STATE set to STATE_ON,
        // after the shadow adapter is switched on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertEquals("On", await(widgets, id, R.id.bluetooth_state_enabled_large1, "On"));
        // Runs onDestroy so the service's receivers do not outlive the test.
        controller.destroy();
    }

    private static String await(ShadowAppWidgetManager widgets, int id, int viewId, String expected) throws InterruptedException {
        // At most 200 passes of 20 ms, about four seconds, idling the main looper each time.
        for (int i = 0; i < 200 && !expected.equals(text(widgets, id, viewId)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(widgets, id, viewId);
    }

    private static String text(ShadowAppWidgetManager widgets, int id, int viewId) {
        // getViewFor is called on every read, so each call sees the view as the latest update left
        // it.
        return String.valueOf(((TextView) widgets.getViewFor(id).findViewById(viewId)).getText());
    }
}
