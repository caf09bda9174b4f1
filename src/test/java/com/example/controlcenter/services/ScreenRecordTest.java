/*
 * Checks the screenshot and screen-record paths from the panel through to the recording service.
 * The screenshot tile must perform the global screenshot action. The record tile must count down,
 * then either ask PermissionActivity for capture consent or, when a MyProjectionService exists,
 * send it ACTION_STOP_SERVICE. PermissionActivity must forward the capture result to the service.
 * A started service must record with the stored settings until the stop broadcast arrives, and
 * then show a saved thumbnail. setUp clears the service's static instance and recording file,
 * which outlive a single test, and commits the panel preferences before any bind.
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.receivers.ProjectionServiceDismissedReceiver;
import com.example.controlcenter.ui.activities.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ScreenRecordTest {
    /**
     * The Robolectric application; its shadow queues started activities and services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Static state outlives a test, so it is cleared here before each one.
        MyProjectionService.instance = null;
        MyProjectionService.Companion.setRecordingFile(null);
        prefs().edit().putBoolean("isControlCenterEnabled", true).putString("orientation", "TOP")
                .putBoolean("isIos18ControlCenterEnabled", true).commit();
    }

    /** The screenshot tile closes the panel and takes the screenshot through the global action. */
    @Test
    public void screenshotTilePerformsGlobalAction() throws Exception {
        // Tiles seeded and service bound before the panel opens, so the "Screenshot" tile exists.
        OverlayBinding.seedTiles();
        AccService service = bind();
        tile(openPanel(service), "Screenshot").performClick();

        // The shadow service records each global action performed.
        assertTrue(shadowOf(service).getGlobalActionsPerformed()
                .contains(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT));
    }

    /**
     * With no system recorder, the screen-record tile counts down 3-2-1, closes the panel and asks
     * for capture consent through PermissionActivity; tapped again while recording, it stops it.
     */
    @Test
    public void screenRecordTileStartsAndStopsRecordingAfterCountdown() throws Exception {
        OverlayBinding.seedTiles();
        // Makes startActivity fail for an intent that no activity resolves, instead of only
        // recording it as started.
        shadowOf(app).checkActivities(true);
        AccService service = bind();
        tile(openPanel(service), "Screen Record").performClick();

        // The countdown runs on the main looper; 3500 ms covers three seconds plus a margin.
        idleFor(3500);

        // Started intents with no component are skipped, until the explicit one for
        // PermissionActivity is reached.
        Intent consent = shadowOf(app).getNextStartedActivity();
        while (consent != null && consent.getComponent() == null) consent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), consent.getComponent().getClassName());
        assertEquals("mediaProjection", consent.getStringExtra("home_permission"));
        // The panel was closed before consent was requested.
        assertNull(OverlayBinding.panel().rootView);
        // The notifications global action was performed as well.
        assertTrue(shadowOf(service).getGlobalActionsPerformed()
                .contains(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS));

        // Creating the service without starting it stands for a recording in progress, so the next
        // tap stops it.
        Robolectric.buildService(MyProjectionService.class).create();
        tile(openPanel(service), "Screen Record").performClick();
        idleFor(3500);

        // After the second countdown, the stop request is the next started service.
        assertEquals("ACTION_STOP_SERVICE", shadowOf(app).getNextStartedService().getAction());
    }

    /** The consent result starts the recording service with the granted projection. */
    @Test
    public void captureConsentStartsRecordingService() {
        // The extra selects the capture-consent flow in PermissionActivity.
        Intent start = new Intent(app, PermissionActivity.class).putExtra("home_permission", "mediaProjection");
        // setup runs the lifecycle, during which the activity launches the capture intent for a
        // result.
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, start).setup().get();
        // The capture intent, taken from the shadow so its result can be fed back.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;

        Intent granted = grantedProjection();
        // Returns RESULT_OK with the granted data, as the system's consent dialog would.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, granted);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyProjectionService.class.getName(), service.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, service.getIntExtra("code", 0));
        // assertSame holds because Robolectric passes the extra as the same object, without
        // parceling it.
        assertSame(granted, service.getParcelableExtra("data"));
    }

    /** What the capture consent hands back: the projection's binder, as the system puts it there. */
    private static Intent grantedProjection() {
        // attachInterface makes queryLocalInterface return the Default stub for the
        // IMediaProjection descriptor, so asInterface on this binder yields a local object.
        Binder projection = new Binder();
        projection.attachInterface(new IMediaProjection.Default(), "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        // The binder goes under the key the framework reads when it turns the result into a
        // projection.
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, projection);
        return new Intent().putExtras(extras);
    }

    /**
     * A recording started with the stored settings records at their size, frame rate and bit rate,
     * with the microphone, into Downloads, in the foreground; the notification's stop ends it,
     * has the finished file scanned, and shows "Recording Saved" and the recording's thumbnail,
     * over every app for 1.5 s.
     */
    @Test
    public void recordingUsesStoredSettingsAndStopsFromNotification() throws Exception {
        // AccService is bound first, because its window manager later hosts the saved-recording
        // thumbnail.
        AccService accService = bind();
        // What an earlier destroy that threw before clearing it would leave behind.
        MyProjectionService.instance = new MyProjectionService();
        // 720 gives a 720 by 1280 video, 8000 becomes 8_000_000 bits per second, and true records
        // the microphone.
        prefs().edit().putInt("recordingResolution", 720).putInt("recordingFrameRate", 60)
                .putInt("recordingBitRate", 8000).putBoolean("voiceRecordingStatus", true).commit();
        // The same code and data shape that PermissionActivity forwards.
        Intent start = new Intent(app, MyProjectionService.class)
                .putExtra("data", grantedProjection()).putExtra("code", Activity.RESULT_OK);
        // create, then one start command with flags 0 and startId 1.
        ServiceController<MyProjectionService> controller =
                Robolectric.buildService(MyProjectionService.class, start).create().startCommand(0, 1);
        MyProjectionService service = controller.get();

        // mediaRecorder is private, so it is read by reflection. It is set up off the main thread,
        // so the loop polls up to 200 times at 50 ms.
        Field field = MyProjectionService.class.getDeclaredField("mediaRecorder");
        field.setAccessible(true);
        for (int i = 0; i < 200 && field.get(service) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field.get(service));
        // A second poll waits until the recorder has actually started.
        for (int i = 0; i < 200 && recorder.getState() != ShadowMediaRecorder.STATE_RECORDING; i++) {
            Thread.sleep(50);
            idle();
        }

        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(720, recorder.getVideoWidth());
        assertEquals(1280, recorder.getVideoHeight());
        assertEquals(60, recorder.getVideoFrameRate());
        assertEquals(8_000_000, recorder.getVideoEncodingBitRate());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertTrue(recorder.getOutputPath().startsWith(downloads.getAbsolutePath()));
        assertTrue(recorder.getOutputPath().endsWith(".mp4"));
        // While recording, the output file has not been scanned yet.
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(recorder.getOutputPath()));
        assertEquals(109, shadowOf(service).getLastForegroundNotificationId());

        // An explicit broadcast to the receiver, which turns it into a service start with the stop
        // action.
        app.sendBroadcast(new Intent(app, ProjectionServiceDismissedReceiver.class).setAction("ACTION_STOP_SERVICE"));
        idle();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("ACTION_STOP_SERVICE", stop.getAction());
        // That stop intent is delivered as startId 2, after which the service stops itself.
        controller.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // destroy runs the teardown that scans the file, shows the toast and clears the static
        // instance, even though one was planted above.
        controller.destroy();

        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(recorder.getOutputPath()));
        assertEquals("Recording Saved in Gallery", ShadowToast.getTextOfLatestToast());
        assertNull(MyProjectionService.instance);
        // The thumbnail is looked up by id among the views added through AccService's window
        // manager.
        ShadowWindowManagerImpl windows = Shadow.extract(accService.getSystemService(WindowManager.class));
        View thumbnail = null;
        for (View view : windows.getViews()) {
            if (view.getId() == R.id.parent_layout_screen_record) thumbnail = view;
        }
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        // 2000 ms is past the thumbnail's 1.5 s display time, so it should be gone.
        idleFor(2000);
        assertEquals(View.GONE, thumbnail.getVisibility());
    }
}
