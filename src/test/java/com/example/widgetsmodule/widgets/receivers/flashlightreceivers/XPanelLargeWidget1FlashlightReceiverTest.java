/*
 * Registers a camera "0" with Robolectric's CameraManager shadow and sends the flashlight
 * receiver's explicit broadcast twice. After each one it checks the torch mode of that camera and
 * the "flashlight_state" flag in the "FlashlightPreference" preferences, so the receiver must flip
 * both together: on, then off.
 */
package com.example.widgetsmodule.widgets.receivers.flashlightreceivers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

@RunWith(RobolectricTestRunner.class)
public class XPanelLargeWidget1FlashlightReceiverTest {

    @Test
    public void eachBroadcastTogglesTheTorchAndItsStoredState() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowCameraManager cameras = shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE));
        // The shadow keeps torch mode per camera id and the asserts read id "0", so that camera is
        // registered before any broadcast.
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        SharedPreferences prefs = app.getSharedPreferences("FlashlightPreference", Context.MODE_PRIVATE);

        // The widget's flashlight button sends this broadcast to the manifest's receiver.
        app.sendBroadcast(new Intent(app, XPanelLargeWidget1FlashlightReceiver.class));
        // sendBroadcast only queues delivery on the main looper; idling it runs onReceive before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cameras.getTorchMode("0"));
        assertTrue(prefs.getBoolean("flashlight_state", false));

        app.sendBroadcast(new Intent(app, XPanelLargeWidget1FlashlightReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cameras.getTorchMode("0"));
        // The defaults passed to getBoolean are the opposite of the expected values, here and
        // above, so a missing key fails rather than passing on its default.
        assertFalse(prefs.getBoolean("flashlight_state", true));
    }
}
