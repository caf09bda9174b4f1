package com.example.widgetsmodule.widgets.widgetservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.dordaro.XpanelWidgetReceiver;

@RunWith(RobolectricTestRunner.class)
public class XPanelWidgetServiceTest {

    @Test
    public void startRunsInForegroundAndRegistersTheFourStateReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<XPanelWidgetService> controller =
                Robolectric.buildService(XPanelWidgetService.class).create().startCommand(0, 1);

        assertTrue(XPanelWidgetService.isRunning);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        long registered = shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof XpanelWidgetReceiver).count();
        assertEquals(4, registered);
        controller.destroy();
    }
}
