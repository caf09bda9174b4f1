/*
 * Drives the accessibility service's island overlay through the system events that feed it: a
 * power broadcast, a Bluetooth connection, notifications delivered to the listener, a navigation
 * message and a ringer change. Each test binds the service through IslandService.bind and takes
 * its DynamicViewHelper. It then waits with IslandService.await for the helper's views and layout
 * params to change, because messages pass through a bus collected off the main thread.
 * islandSwitchedOn stores the island switch and a battery level of 85 before each test, and each
 * test turns on only the pill setting it needs.
 */
package app.zentenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.prefs.ControlCenterPrefs;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.services.AccService;
import com.example.controlcenter.services.MyNotificationListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

/** The island's pills, from the broadcasts and notifications the system delivers. */
@RunWith(RobolectricTestRunner.class)
public class IslandPillsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void islandSwitchedOn() {
        // The service reads these same preferences, so the values are committed synchronously
        // before any bind.
        prefs = new ControlCenterPrefs(app).getPreferences();
        // The service puts the island back on connect because its switch was left on.
        prefs.edit().putBoolean("zenteNixVisibility", true).putInt("level", 85).commit();
    }

    /**
     * Reads a pill's text by view id, and the cast fails if the id belongs to a view that is not a
     * TextView.
     */
    private static String text(View pill, int id) {
        return ((TextView) pill.findViewById(id)).getText().toString();
    }

    @Test
    public void powerConnectedShowsTheChargingPillAndABluetoothConnectionItsPill() throws Exception {
        // The Bluetooth switch and the connect permission are set before bind, so both already
        // hold when the device broadcast arrives.
        prefs.edit().putBoolean("dynamicBluetoothEnabled", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        AccService service = IslandService.bind();
        DynamicViewHelper helper = service.getDynamicViewHelper();
        // The island is in the window manager right after connect because the stored switch is on.
        assertTrue(IslandService.onScreen(service, helper.zenteNixView));

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Waits on the text as well as the view so the check does not race the binding, and "85%"
        // is the level 85 stored before each test.
        IslandService.await(() -> helper.chargingView != null
                && text(helper.chargingView, R.id.charging_percentage).equals("85%"));
        assertEquals("85%", text(helper.chargingView, R.id.charging_percentage));
        // A tap makes the pill taller and shows the time left.
        helper.chargingView.performClick();
        // The expanded state shows as a layout height above expandedHeight, together with the
        // time-left text.
        IslandService.await(() -> helper.layoutParams.height > helper.expandedHeight);
        assertTrue(helper.layoutParams.height > helper.expandedHeight);
        assertEquals(View.VISIBLE, helper.chargingView.findViewById(R.id.left_time_tv).getVisibility());
        assertEquals("Calculating", text(helper.chargingView, R.id.left_time_tv));

        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("Buds");
        // BluetoothClass has no public constructor, so a headphones class is built by reflection.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES)));
        // The device travels in EXTRA_DEVICE together with the connection broadcast, and its name
        // is expected on the pill.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        IslandService.await(() -> helper.bluetoothView != null
                && text(helper.bluetoothView, R.id.bluetooth_name_tv).equals("Buds"));
        assertEquals("Buds", text(helper.bluetoothView, R.id.bluetooth_name_tv));
    }

    /**
     * Installs a fake chat package with an icon drawable, then connects the notification listener
     * so posted notifications reach the island.
     */
    private MyNotificationListener listenerWithChatApp() {
        prefs.edit().putBoolean("dynamicNotificationEnabled", true).commit();
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        shadowOf(app.getPackageManager()).installPackage(chat);
        shadowOf(app.getPackageManager()).setApplicationIcon(chat.packageName, new ColorDrawable(Color.GREEN));
        MyNotificationListener listener = Robolectric.setupService(MyNotificationListener.class);
        listener.onListenerConnected();
        return listener;
    }

    private void post(MyNotificationListener listener, int id, String title, String text) {
        Notification notification = new Notification.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.ic_dialog_email)
                .setContentTitle(title).setContentText(text).build();
        // The StatusBarNotification carries the fake chat package, the current user and the
        // current time, as the system builds one.
        listener.onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", id, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    @Test
    public void aPostedNotificationShowsTheNotificationPillWhichSwipesAway() throws Exception {
        AccService service = IslandService.bind();
        DynamicViewHelper helper = service.getDynamicViewHelper();
        post(listenerWithChatApp(), 7, "Ann", "See you at six");
        // Also waits for the helper's own visible flag, not only for the view to exist.
        IslandService.await(() -> helper.notificationView != null && helper.isNotificationVisible);
        assertEquals(View.VISIBLE, helper.notificationView.getVisibility());
        assertEquals("Ann", text(helper.notificationView, R.id.notification_title_tv));
        assertEquals("See you at six", text(helper.notificationView, R.id.notification_text_tv));

        // A fling on the card slides the island away; it is back 1.5 s later.
        View island = helper.zenteNixView;
        // Down at x 400, a move to 250 and an up at 100, 20 ms apart, all at y 20, make a 300 px
        // leftward drag in 40 ms across the card.
        long t = SystemClock.uptimeMillis();
        helper.largeView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 20, 0));
        helper.largeView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 20, 0));
        helper.largeView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 20, 0));
        // The island must first leave the window manager, and only then does the next wait look
        // for it to come back.
        IslandService.await(() -> !IslandService.onScreen(service, island));
        assertFalse(IslandService.onScreen(service, island));
        IslandService.await(() -> helper.isDynamicViewAttached());
        assertTrue(IslandService.onScreen(service, helper.zenteNixView));
    }

    @Test
    public void navigationPillWidensExpandsOnTapAndCollapsesWhenNavigationEnds() throws Exception {
        prefs.edit().putBoolean("dynamicNavigationEnabled", true).commit();
        AccService service = IslandService.bind();
        DynamicViewHelper helper = service.getDynamicViewHelper();
        // No package is installed here, so the pill relies on the notification's
        // CATEGORY_NAVIGATION and the maps package name.
        MyNotificationListener listener = Robolectric.setupService(MyNotificationListener.class);
        listener.onListenerConnected();
        Notification directions = new Notification.Builder(app, "maps")
                .setSmallIcon(android.R.drawable.ic_dialog_map).setCategory(Notification.CATEGORY_NAVIGATION)
                .setContentTitle("200 m").setContentText("Turn left").build();
        listener.onNotificationPosted(new StatusBarNotification("com.example.maps", "com.example.maps", 3, null,
                Process.myUid(), 0, directions, Process.myUserHandle(), null, System.currentTimeMillis()));
        // The pill width is the screen width less 450 px and the expanded card is the screen width
        // less 150 px, so a tap widens it by 300 px.
        IslandService.await(() -> helper.layoutParams.width == helper.screenWidth - 450);
        assertEquals(helper.screenWidth - 450, helper.layoutParams.width);
        assertEquals("Turn left", text(helper.navigationView, R.id.navigation_text_tv));

        helper.navigationView.performClick();
        IslandService.await(() -> helper.layoutParams.width == helper.screenWidth - 150);
        assertEquals(helper.screenWidth - 150, helper.layoutParams.width);
        // 2.5 s later the card folds back to the pill's width.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(helper.screenWidth - 450, helper.layoutParams.width);

        // An empty NavigationMessage from the same package ends navigation, and the island is
        // expected to collapse with the navigation view gone.
        DynamicMessageBus.send(new NavigationMessage("", "", "", null, null, false, "com.example.maps"));
        IslandService.await(() -> helper.layoutParams.width == helper.getCollapsedWidth());
        assertEquals(helper.getCollapsedWidth(), helper.layoutParams.width);
        assertEquals(View.GONE, helper.navigationView.getVisibility());
    }

    @Test
    public void silentModeShowsTheSilentCardForTwoAndAHalfSeconds() throws Exception {
        prefs.edit().putBoolean("dynamicMuteEnabled", true).commit();
        AccService service = IslandService.bind();
        DynamicViewHelper helper = service.getDynamicViewHelper();
        // Silent mode arrives as RINGER_MODE_CHANGED_ACTION carrying RINGER_MODE_SILENT in
        // EXTRA_RINGER_MODE.
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_SILENT));
        IslandService.await(() -> helper.silentView != null && helper.silentView.getVisibility() == View.VISIBLE);
        assertEquals("Unmute", text(helper.silentView, R.id.unmute_btn));
        assertEquals("On", text(helper.silentView, R.id.silent_on_tv));
        // Exactly 2.5 s of looper time must be enough to hide the silent card.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.GONE, helper.silentView.getVisibility());
    }

    @Test
    public void aSecondNotificationWaitsThreeSecondsForTheFirstOne() throws Exception {
        DynamicViewHelper helper = IslandService.bind().getDynamicViewHelper();
        MyNotificationListener listener = listenerWithChatApp();
        // nanoTime measures real time, because the bus holds the next message in real time and not
        // in looper time.
        long posted = System.nanoTime();
        post(listener, 7, "Ann", "See you at six");
        IslandService.await(() -> helper.notificationView != null
                && text(helper.notificationView, R.id.notification_title_tv).equals("Ann"));
        // The second notification is posted about 1 s after the first has shown, so it still has
        // roughly 2 s of the 3 s hold to wait.
        Thread.sleep(1000);
        post(listener, 8, "Bob", "On my way");
        IslandService.await(() -> text(helper.notificationView, R.id.notification_title_tv).equals("Bob"));
        assertEquals("Bob", text(helper.notificationView, R.id.notification_title_tv));
        // At least 3,000,000,000 ns, that is 3 s, must pass between the first post and the second
        // title appearing.
        assertTrue(System.nanoTime() - posted >= 3_000_000_000L);
    }
}
