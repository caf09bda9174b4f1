/*
 * Drives the tiles of the panel opened from a bound AccService and checks each against the system
 * state or screen it should reach. setUp commits the panel preferences, seeds the Room controls
 * and binds the service, in that order. Each test then opens the panel with a swipe and taps or
 * long-presses a view or tile. It asserts on the next started activity, a Settings value,
 * AudioManager, CameraManager or the saved rows. A tap that starts an activity also closes the
 * panel, so a second interaction reopens it first. Some effects run after a delay, so those tests
 * advance the main looper before asserting.
 */
package com.example.controlcenter.services;

import static com.example.controlcenter.services.OverlayBinding.bind;
import static com.example.controlcenter.services.OverlayBinding.idle;
import static com.example.controlcenter.services.OverlayBinding.idleFor;
import static com.example.controlcenter.services.OverlayBinding.openPanel;
import static com.example.controlcenter.services.OverlayBinding.prefs;
import static com.example.controlcenter.services.OverlayBinding.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dordaro.DordaRoViewHelper;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.models.PackageModel;
import com.example.controlcenter.room.CustomControlsDB;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.ArrayList;
import java.util.List;

/** The panel's tiles, opened from a bound AccService by a swipe on the strip (iOS 18 style). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PanelTilesTest {
    /**
     * The Robolectric application; its shadow records started activities and granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bound again in setUp for every test, after the preferences and tiles are in place.
     */
    private AccService service;

    /** The saved controls, as the app's screens seed them: the default tiles and one app. */
    @Before
    public void setUp() throws Exception {
        // Preferences first, then tiles, then bind, so the service starts with both already
        // stored.
        prefs().edit().putBoolean("isControlCenterEnabled", true).putString("orientation", "TOP")
                .putBoolean("isIos18ControlCenterEnabled", true).commit();
        OverlayBinding.seedTiles();
        service = bind();
    }

    /**
     * Each call removes the intent it returns from the shadow's queue, so a second call sees an
     * earlier or no intent.
     */
    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Finds the adapter's model by its display name, not by package; throws AssertionError when no
     * model has that name.
     */
    private static PackageModel model(DordaRoViewHelper panel, String name) {
        for (PackageModel model : panel.getIosLayoutAdapter().getModels()) {
            if (name.equals(model.getAppName())) return model;
        }
        throw new AssertionError("no tile " + name);
    }

    /**
     * Grants the permission and also sets the WRITE_SETTINGS app-op to allowed for this uid and
     * package, before the tests write settings.
     */
    private void grantWriteSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** The saved tiles come from Room with "Add More" after them; the battery bar opens at the stored level. */
    @Test
    public void tilesComeFromRoomAndOpenTheirScreens() throws Exception {
        // Stored before the panel opens; the battery bar and text read it when the panel is built.
        prefs().edit().putInt("level", 57).commit();
        DordaRoViewHelper panel = openPanel(service);

        List<String> names = new ArrayList<>();
        for (PackageModel model : panel.getIosLayoutAdapter().getModels()) names.add(model.getAppName());
        // Defaults first, then the seeded extra app, then "Add More", which is not among the
        // seeded rows.
        assertEquals(List.of("Flashlight", "Clock", "Camera", "Battery", "Settings", "Screen Record",
                "Screenshot", "Gone", "Add More"), names);
        // The stored 57 appears both as the bar's progress and as the text "57%".
        assertEquals(57, ((LinearProgressIndicator) panel.rootView.findViewById(R.id.ios_cc_battery_progress)).getProgress());
        assertEquals("57%", ((TextView) panel.rootView.findViewById(R.id.battery_percentage_txt)).getText().toString());

        // The tap starts the settings screen and closes the panel, so rootView becomes null.
        tile(panel, "Settings").performClick();
        assertEquals(Settings.ACTION_SETTINGS, nextActivity().getAction());
        assertNull(panel.rootView);

        // Reopened because the previous tap closed the panel.
        panel = openPanel(service);
        tile(panel, "Add More").performClick();
        Intent addMore = nextActivity();
        // The action and the target class both come from the tile's intent.
        assertEquals("Add More Apps", addMore.getAction());
        assertEquals("com.example.controlcenter.ui.activities.MainActivity", addMore.getComponent().getClassName());
    }

    /** An app removed from the device leaves the saved controls. */
    @Test
    public void removedPackageLeavesPanel() throws Exception {
        // The package URI matches the row "com.example.gone" that seedTiles inserted.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone"));
        app.sendBroadcast(removed);
        // Idling delivers the broadcast to its receivers on the main looper.
        idle();

        CustomControlsDB db = CustomControlsDB.getInstance(app);
        boolean gone = false;
        // Up to 200 tries of 50 ms, about 10 seconds, because the row is deleted off the main
        // thread. Each check runs on a separate executor thread, as Room forbids main-thread
        // queries by default.
        for (int i = 0; i < 200 && !gone; i++) {
            Thread.sleep(50);
            gone = OverlayBinding.onDbThread(() -> {
                for (PackageModel m : db.customControlsDao().getAll()) {
                    if (m.getPackageName().equals("com.example.gone")) return false;
                }
                return true;
            });
        }
        assertTrue(gone);
    }

    /** The Wi-Fi tile closes the panel and opens the Wi-Fi settings page. */
    @Test
    public void wifiTileOpensWifiSettings() throws Exception {
        DordaRoViewHelper panel = openPanel(service);
        // The Wi-Fi view's click is checked after one second of looper time, so any delayed work
        // has run.
        panel.rootView.findViewById(R.id.wifi_mode).performClick();
        idleFor(1000);

        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextActivity().getAction());
        assertNull(panel.rootView);
    }

    /** A long press on a tile (Bluetooth, rotation lock) opens its system settings page. */
    @Test
    public void longPressOpensTileSettingsPage() throws Exception {
        DordaRoViewHelper panel = openPanel(service);
        // Long-press routes to the Bluetooth settings page rather than toggling.
        panel.rootView.findViewById(R.id.bluetooth_mode).performLongClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, nextActivity().getAction());

        // A fresh panel for the second tile's long-press.
        panel = openPanel(service);
        panel.rootView.findViewById(R.id.ios_cc_lock_card).performLongClick();
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, nextActivity().getAction());
    }

    /** The connectivity card's sync button closes the panel and opens the sync settings page. */
    @Test
    public void syncButtonOpensSyncSettings() throws Exception {
        DordaRoViewHelper panel = openPanel(service);
        // The first click shows the connectivity card; its sync button is clicked next.
        panel.rootView.findViewById(R.id.ios_cc_others_btn).performClick();
        panel.rootView.findViewById(R.id.dialog_sync_mode).performClick();

        assertEquals(Settings.ACTION_SYNC_SETTINGS, nextActivity().getAction());
        assertNull(panel.rootView);
    }

    /** The flashlight tile follows the torch, and a tap on it switches the torch. */
    @Test
    public void flashlightTileDrivesTorchAndFollowsIt() throws Exception {
        CameraManager cameras = app.getSystemService(CameraManager.class);
        // Adds camera "0" so torch calls have a camera to act on.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        DordaRoViewHelper panel = openPanel(service);
        // Starts unselected while the torch is off.
        assertFalse(model(panel, "Flashlight").isSelected());

        // The torch is switched outside the panel; the tile's model is checked right away, with no
        // idling.
        cameras.setTorchMode("0", true);
        assertTrue(model(panel, "Flashlight").isSelected());

        // A tap on the selected tile turns the torch off and deselects the model.
        tile(panel, "Flashlight").performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertFalse(model(panel, "Flashlight").isSelected());
    }

    /** Moving the brightness slider writes the screen brightness, down to 1 at the bottom. */
    @Test
    public void brightnessSliderWritesScreenBrightness() throws Exception {
        // Write access is granted before any brightness change.
        grantWriteSettings();
        // 102 on the 0-255 scale maps to 102 * 100 / 255 = 40 with integer division, the slider's
        // expected start.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        DordaRoViewHelper panel = openPanel(service);
        SeekBar slider = panel.rootView.findViewById(R.id.brightness_seekbar);
        assertEquals(40, slider.getProgress());

        // One key step right raises the slider's progress, as a user change.
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));

        // The written value is 255 * progress / 100 with integer division; for example, 40 maps
        // back to 102.
        assertEquals(255 * slider.getProgress() / 100,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        // All the way down keeps the screen at its lowest lit level, never dark.
        while (slider.getProgress() > 0) {
            slider.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        }
        // Progress 0 still writes 1, not 0.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    /** Moving the volume slider sets the music stream's volume. */
    @Test
    public void volumeSliderSetsMusicVolume() throws Exception {
        AudioManager audio = app.getSystemService(AudioManager.class);
        DordaRoViewHelper panel = openPanel(service);
        SeekBar slider = panel.rootView.findViewById(R.id.volume_seekbar);

        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));

        // The stream's maximum is read from AudioManager, and the volume set is max * progress /
        // 100, rounded down.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertTrue(slider.getProgress() > 0);
        assertEquals(max * slider.getProgress() / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** The ringer tile asks for Do Not Disturb access first; with it, a tap moves the ringer on. */
    @Test
    public void ringerCyclesOnlyWithDndAccess() throws Exception {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Start from normal so the change after the tap is known.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        DordaRoViewHelper panel = openPanel(service);
        panel.rootView.findViewById(R.id.ios_cc_ringer).performClick();
        // Without policy access, the tap opens the access settings and leaves the ringer at
        // normal.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, nextActivity().getAction());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // Policy access granted.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        // Reopened because the first tap started an activity.
        panel = openPanel(service);
        panel.rootView.findViewById(R.id.ios_cc_ringer).performClick();
        // From normal, one tap moves the ringer to vibrate.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    /** The rotation tile locks the rotation once its turn has run. */
    @Test
    public void rotationTileLocksRotation() throws Exception {
        grantWriteSettings();
        // Auto-rotation on, so the tap is expected to turn it off.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        DordaRoViewHelper panel = openPanel(service);

        panel.rootView.findViewById(R.id.ios_cc_lock_card).performClick();
        // The lock is applied after a delay; 500 ms of looper time lets it run.
        idleFor(500);

        // 0 means auto-rotation is off, so rotation is locked.
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
    }
}
