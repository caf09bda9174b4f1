package com.example.controlcenter.ui.fragments.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.services.AccService;
import com.example.controlcenter.services.MyProjectionService;
import com.example.controlcenter.services.OverlayBinding;
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment;
import com.example.controlcenter.ui.fragments.island.ZenteNixFragment;
import com.example.controlcenter.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;


import app.ads.AdHelper;
import app.dordaro.ReferenceViewManager;
import controlview.ControlCenterViewUpdater;
import overlay.OverlayHolder;
import app.prefs.ControlCenterPrefs;

/** The home screens' tests reach their screen as the app does: MainActivity, then its nav graph. */
public final class HomeScreens {
    private HomeScreens() {}

    public static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // No interstitial stands between a tap and its screen.
        AdHelper.interstitialAd = null;
        return controller;
    }

    /** Navigates to destId and returns the fragment shown there. */
    public static Fragment open(ActivityController<MainActivity> controller, int destId) {
        MainActivity activity = controller.get();
        activity.navController.navigate(destId);
        shadowOf(Looper.getMainLooper()).idle();
        AdHelper.interstitialAd = null;
        return shown(controller);
    }

    /** The fragment the nav host shows. */
    public static Fragment shown(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.get();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A finger down and up at the middle of view, dispatched through the activity's window. */
    public static void touch(MainActivity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another app's activity, installed with the filter the app's query matches. */
    public static void installActivity(ComponentName activity, IntentFilter filter, String category) {
        PackageInfo info = new PackageInfo();
        info.packageName = activity.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = activity.getPackageName();
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        packageManager.addActivityIfNotPresent(activity);
        filter.addCategory(category);
        packageManager.addIntentFilterForActivity(activity, filter);
    }

    /** Both permissions the control centre needs, as the system records them. */
    public static void grantPermissions() {
        ShadowSettings.setCanDrawOverlays(true);
        grantAccessibility();
    }

    public static void grantAccessibility() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                RuntimeEnvironment.getApplication().getPackageName() + "/" + AccService.class.getName());
    }

    /** The control centre on, with both permissions, and its strip on screen. */
    public static AccService showStrip() throws Exception {
        new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getEditor().putBoolean("isControlCenterEnabled", true).commit();
        grantPermissions();
        return OverlayBinding.bind();
    }

    /** Forgets the bound service and what its connection and strip set, so the next test starts unbound. */
    public static void unbind() {
        AccService.Companion.setInstance(null);
        GeneralControlFragment.Companion.setAccServiceHolder(null);
        ZenteNixFragment.Companion.setIslandViewManager(null);
        MyProjectionService.Companion.setListener(null);
        OverlayHolder.INSTANCE.setResizer(null);
        ControlCenterViewUpdater.Companion.setCurrent(null);
        ReferenceViewManager.Companion.setForeverHandler(null);
    }
}
