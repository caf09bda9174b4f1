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

/** The island's pills, from the broadcasts and notifications the system delivers. */
@RunWith(RobolectricTestRunner.class)
public class IslandPillsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void islandSwitchedOn() {
        prefs = new ControlCenterPrefs(app).getPreferences();
        // The service puts the island back on connect because its switch was left on.
        prefs.edit().putBoolean("zenteNixVisibility", true).putInt("level", 85).commit();
    }

    private static String text(View pill, int id) {
        return ((TextView) pill.findViewById(id)).getText().toString();
    }

    @Test
    public void powerConnectedShowsTheChargingPillAndABluetoothConnectionItsPill() throws Exception {
        prefs.edit().putBoolean("dynamicBluetoothEnabled", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        AccService service = IslandService.bind();
        DynamicViewHelper helper = service.getDynamicViewHelper();
        assertTrue(IslandService.onScreen(service, helper.zenteNixView));

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        IslandService.await(() -> helper.chargingView != null
                && text(helper.chargingView, R.id.charging_percentage).equals("85%"));
        assertEquals("85%", text(helper.chargingView, R.id.charging_percentage));

        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("Buds");
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES)));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        IslandService.await(() -> helper.bluetoothView != null
                && text(helper.bluetoothView, R.id.bluetooth_name_tv).equals("Buds"));
        assertEquals("Buds", text(helper.bluetoothView, R.id.bluetooth_name_tv));
    }

    @Test
    public void aPostedNotificationShowsTheNotificationPillWhichSwipesAway() throws Exception {
        prefs.edit().putBoolean("dynamicNotificationEnabled", true).commit();
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        shadowOf(app.getPackageManager()).installPackage(chat);
        shadowOf(app.getPackageManager()).setApplicationIcon(chat.packageName, new ColorDrawable(Color.GREEN));
        AccService service = IslandService.bind();
        DynamicViewHelper helper = service.getDynamicViewHelper();
        MyNotificationListener listener = Robolectric.setupService(MyNotificationListener.class);
        listener.onListenerConnected();

        Notification notification = new Notification.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.ic_dialog_email)
                .setContentTitle("Ann").setContentText("See you at six").build();
        listener.onNotificationPosted(new StatusBarNotification(chat.packageName, chat.packageName, 7, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()));
        IslandService.await(() -> helper.notificationView != null && helper.isNotificationVisible);
        assertEquals(View.VISIBLE, helper.notificationView.getVisibility());
        assertEquals("Ann", text(helper.notificationView, R.id.notification_title_tv));
        assertEquals("See you at six", text(helper.notificationView, R.id.notification_text_tv));

        // A fling on the card slides the island away; it is back 1.5 s later.
        View island = helper.zenteNixView;
        long t = SystemClock.uptimeMillis();
        helper.largeView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 20, 0));
        helper.largeView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 20, 0));
        helper.largeView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 20, 0));
        IslandService.await(() -> !IslandService.onScreen(service, island));
        assertFalse(IslandService.onScreen(service, island));
        IslandService.await(() -> helper.isDynamicViewAttached());
        assertTrue(IslandService.onScreen(service, helper.zenteNixView));
    }
}
