/*
 * Reads the merged manifest through the PackageManager Robolectric builds from it, and checks the
 * declarations the system depends on. The accessibility and notification listener services must be
 * guarded by their bind permissions, and the accessibility service must point at its config XML.
 * The projection service must declare the media projection foreground type, and the large clock
 * widget receiver must carry its provider info.
 */
package manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.services.AccService;
import com.example.controlcenter.services.MyNotificationListener;
import com.example.controlcenter.services.MyProjectionService;
import com.example.widgetsmodule.widgets.clock.large.ClockLargeWidget1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    /** The installed package declares the services the system binds and a widget with its info. */
    @Test
    public void installedPackageDeclaresServicesAndWidgets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        // Without GET_META_DATA, metaData stays null and the getInt calls below would throw.
        int flags = PackageManager.GET_META_DATA;

        ServiceInfo acc = pm.getServiceInfo(new ComponentName(context, AccService.class), flags);
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", acc.permission);
        // A meta-data resource reference is stored as its resource id, so it is compared with the
        // R.xml constant.
        assertEquals(R.xml.accessibility_service_config, acc.metaData.getInt("android.accessibilityservice"));

        ServiceInfo listener = pm.getServiceInfo(new ComponentName(context, MyNotificationListener.class), flags);
        assertEquals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", listener.permission);

        ServiceInfo projection = pm.getServiceInfo(new ComponentName(context, MyProjectionService.class), flags);
        // The type is a bitmask; equality demands media projection and no other type.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION, projection.getForegroundServiceType());

        // Checked first so that a missing meta-data block fails as an assertion, not as a
        // NullPointerException on the next line.
        assertNotNull(pm.getReceiverInfo(new ComponentName(context, ClockLargeWidget1.class), flags).metaData);
        assertEquals(R.xml.clock_large_widget1_info, pm.getReceiverInfo(new ComponentName(context, ClockLargeWidget1.class), flags)
                .metaData.getInt("android.appwidget.provider"));
    }
}
