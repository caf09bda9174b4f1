/*
 * Tests the island tab. The visibility switch shows, places and sizes the island view through the
 * service's DynamicViewHelper. The customize sheet's switches check permissions before storing
 * anything. The first-run guide card reacts to taps and to back. Before each test, both the
 * accessibility service and the notification listener are written into secure settings, the guide
 * flag is set, and the shared click throttle is reset so taps are not dropped. openIslandTab
 * builds MainActivity, navigates to the island destination and takes the fragment from the nav
 * host's child fragment manager.
 */
package com.example.controlcenter.ui.fragments.island;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.prefs.ControlCenterPrefs;
import app.zentenix.DynamicViewHelper;
import app.zentenix.IslandService;
import common.ClickGuard;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.services.AccService;
import com.example.controlcenter.services.MyNotificationListener;
import com.example.controlcenter.ui.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZenteNixFragmentTest {
    private SharedPreferences prefs;

    @Before
    public void grantIslandAccess() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Secure settings name enabled services as "package/class" component strings; the
        // notification listener key is given as a literal.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, pkg + "/" + AccService.class.getName());
        Settings.Secure.putString(resolver, "enabled_notification_listeners", pkg + "/" + MyNotificationListener.class.getName());
        prefs = new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getPreferences();
        // true keeps the first-run card away; the guide tests store false so the card shows.
        prefs.edit().putBoolean("enableZenteNixGuide", true).commit();
        // The app's one click throttle may still hold an earlier test's click time.
        ClickGuard.INSTANCE.setLastClickTime(0L);
    }

    private ZenteNixFragment openIslandTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navController.navigate(R.id.zenteNixFragment);
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's primary navigation fragment is the nav host; its own primary navigation
        // fragment is the destination's fragment.
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        return (ZenteNixFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void islandSwitchShowsTheIslandWhereStoredAndSeekBarsMoveIt() throws Exception {
        // Stored before the tab opens; the expected width is baseWidth + 20, so the stored width
        // is an offset added to the helper's base width.
        prefs.edit().putInt("dynamicVerticalPosition", 40).putInt("dynamicHorizontalPosition", 10)
                .putInt("zenteNixWidth", 20).commit();
        // The returned service owns the DynamicViewHelper that holds the island view.
        AccService service = IslandService.bind();
        ZenteNixFragment fragment = openIslandTab();

        fragment.getMainBinding().zenteNixVisibility.setChecked(true);
        DynamicViewHelper helper = service.getDynamicViewHelper();
        assertTrue(IslandService.onScreen(service, helper.zenteNixView));
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) helper.zenteNixView.getLayoutParams();
        assertEquals(10, lp.x);
        assertEquals(40, lp.y);
        // With 20 stored, the width equals the base plus 20.
        assertEquals(helper.baseWidth + 20, lp.width);

        // A negative progress, with the expected x of -30, shows the seek bar value is copied to
        // lp.x as is.
        fragment.getMainBinding().zenteNixHorizontalPosition.setProgress(-30);
        // One tap on plus raises the width offset by 1, from 20 to 21.
        fragment.getMainBinding().widthPlusButton.performClick();
        lp = (WindowManager.LayoutParams) helper.zenteNixView.getLayoutParams();
        assertEquals(-30, lp.x);
        assertEquals(helper.baseWidth + 21, lp.width);

        // Kept in a local so the check after hiding looks at the same view object.
        View island = helper.zenteNixView;
        fragment.getMainBinding().zenteNixVisibility.setChecked(false);
        assertFalse(IslandService.onScreen(service, island));
        // false is expected with default true, so unchecking must actually write the key.
        assertFalse(prefs.getBoolean("zenteNixVisibility", true));
    }

    @Test
    public void sheetSwitchWithoutItsPermissionAsksForItAndStoresNothing() throws Exception {
        IslandService.bind();
        ZenteNixFragment fragment = openIslandTab();
        // The island is switched on first, then the customize row opens the info dialog holding
        // the sheet switches.
        fragment.getMainBinding().zenteNixVisibility.setChecked(true);
        fragment.getMainBinding().customizeIslandCl.performClick();
        assertTrue(fragment.getInfoDialog().isShowing());

        // Bluetooth needs BLUETOOTH_CONNECT, which the app does not hold.
        fragment.getSwitchBinding().bluetoothSwitch.setChecked(true);
        assertTrue(fragment.getPermissionSheet().isShowing());
        // The switch is put back off and nothing is stored, because the permission is missing.
        assertFalse(fragment.getSwitchBinding().bluetoothSwitch.isChecked());
        assertFalse(prefs.getBoolean("dynamicBluetoothEnabled", false));

        // Charging needs nothing and is stored as set.
        fragment.getSwitchBinding().batterySwitch.setChecked(false);
        assertFalse(prefs.getBoolean("dynamicChargingEnabled", true));
    }

    /** The first-run "Enable Dynamic Island" card that the tab draws over the activity. */
    private static View guide(ZenteNixFragment fragment) {
        // The card is the parent of the view with this id, looked up on the activity rather than
        // the fragment.
        return (View) fragment.requireActivity().findViewById(R.id.viewstub_notch_switch).getParent();
    }

    @Test
    public void guideTapTurnsTheIslandOnAndTheGuideStaysClosedOnTheNextVisit() {
        prefs.edit().putBoolean("enableZenteNixGuide", false).commit();
        ZenteNixFragment fragment = openIslandTab();
        View guide = guide(fragment);

        guide.performClick();
        // A tap both hides the card and stores zenteNixVisibility as true.
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(prefs.getBoolean("zenteNixVisibility", false));

        // Back with no card open goes home; then the tab again.
        MainActivity activity = (MainActivity) fragment.requireActivity();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // With the card gone, back leaves the tab for the general control destination.
        assertEquals(R.id.generalControlFragment, activity.navController.getCurrentDestination().getId());
        activity.navController.navigate(R.id.zenteNixFragment);
        shadowOf(Looper.getMainLooper()).idle();
        // The same view object is checked after returning, and it stays hidden.
        assertEquals(View.GONE, guide.getVisibility());
    }

    @Test
    public void backWhileTheGuideShowsClosesItAndStaysOnTheTab() {
        prefs.edit().putBoolean("enableZenteNixGuide", false).commit();
        ZenteNixFragment fragment = openIslandTab();
        MainActivity activity = (MainActivity) fragment.requireActivity();

        // With the card showing, back is taken by the card instead of navigation.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, guide(fragment).getVisibility());
        assertEquals(R.id.zenteNixFragment, activity.navController.getCurrentDestination().getId());
        // The flag is now stored, so the card will not return on a later visit.
        assertTrue(prefs.getBoolean("enableZenteNixGuide", false));
    }
}
