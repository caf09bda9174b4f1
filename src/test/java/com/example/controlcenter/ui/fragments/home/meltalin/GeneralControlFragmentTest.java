/*
 * Tests the home tab's control-centre switch and the settings stored around it. Every test starts
 * past the first-run how-to sheet and swipe guide, with no accessibility service instance.
 * tearDown closes any activity that was started and calls HomeScreens.unbind. Permissions are set
 * through ShadowSettings and HomeScreens.grantAccessibility, and OverlayBinding.bind supplies the
 * service. The tests tap views on the fragment's bindings and idle the main looper so posted work
 * runs. They then check the stored preference keys and the service's strip view, foreverView. The
 * permission test walks the sheet's two pages by answering each system-settings intent with a
 * result.
 */
package com.example.controlcenter.ui.fragments.home.meltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;


import com.control.center.ioscontrol.R;
import com.example.controlcenter.services.AccService;
import com.example.controlcenter.services.OverlayBinding;
import com.example.controlcenter.ui.activities.MainActivity;
import com.example.controlcenter.ui.fragments.home.HomeScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;


import app.prefs.ControlCenterPrefs;

@RunWith(RobolectricTestRunner.class)
public class GeneralControlFragmentTest {

    /**
     * The same preferences file the app gets from ControlCenterPrefs, read here to check what the
     * screens stored.
     */
    private SharedPreferences prefs;
    /**
     * Held in a field so tearDown can close whatever openHome started; it stays null in a test
     * that never calls openHome.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // commit writes synchronously, so the flags are in place before the activity reads them.
        prefs = new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getPreferences();
        // Past the first-run how-to sheet and swipe guide.
        prefs.edit().putBoolean("isHowToUseShown", true).putBoolean("swipeFromTop", true).commit();
        // Clears any static service instance left by an earlier test; tests that need a service
        // bind one themselves.
        AccService.Companion.setInstance(null);
    }

    @After
    public void tearDown() {
        // Null when the test never opened the home screen.
        if (controller != null) {
            controller.close();
        }
        HomeScreens.unbind();
    }

    /**
     * Starts MainActivity, opens the general control destination and casts the fragment shown
     * there.
     */
    private GeneralControlFragment openHome() {
        controller = HomeScreens.start();
        return (GeneralControlFragment) HomeScreens.open(controller, R.id.generalControlFragment);
    }

    @Test
    public void switchWithBothPermissionsStoresFlagAndShowsStrip() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        HomeScreens.grantAccessibility();
        AccService service = OverlayBinding.bind();
        // The strip is absent before the tap, so the later assertNotNull shows that enabling added
        // it.
        assertNull(service.foreverView());
        GeneralControlFragment fragment = openHome();

        // The click's work is posted, so the looper is idled before the checks.
        fragment.binding.onOffSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs.getBoolean("isControlCenterEnabled", false));
        assertNotNull(service.foreverView());
    }

    @Test
    public void missingPermissionsShowSheetWhoseAllowOpensEachSystemScreenThenEnables() throws Exception {
        // Overlay permission is off and accessibility is not granted, so the switch has to ask for
        // both.
        ShadowSettings.setCanDrawOverlays(false);
        GeneralControlFragment fragment = openHome();
        ShadowActivity activity = shadowOf(controller.get());

        fragment.binding.onOffSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getPermissionDialog().isShowing());
        // The switch stays off while the permissions are missing.
        assertFalse(fragment.binding.onOffSwitch.isChecked());

        // Overlay first: its app page, and back with it granted the sheet moves on.
        fragment.getPermissionBinding().allowButton.performClick();
        ShadowActivity.IntentForResult overlay = activity.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // The code returned is CANCELED, yet the pager still moves on, so the page advance follows
        // canDrawOverlays rather than the result code.
        activity.receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Page index 1 is the second page, the accessibility step.
        assertEquals(1, fragment.getPermissionBinding().pager.getCurrentItem());

        // Then the accessibility list; with the service on, the control centre is on.
        fragment.getPermissionBinding().allowButton.performClick();
        ShadowActivity.IntentForResult access = activity.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, access.intent.getAction());
        HomeScreens.grantAccessibility();
        // The service is bound before the result comes back, so enabling has a service to attach
        // the strip to.
        AccService service = OverlayBinding.bind();
        activity.receiveResult(access.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        // With both permissions held, the sheet closes and the flag is stored.
        assertFalse(fragment.getPermissionDialog().isShowing());
        assertTrue(prefs.getBoolean("isControlCenterEnabled", false));
        assertNotNull(service.foreverView());
    }

    @Test
    public void blurAndStyleAreStoredWhereTheServiceReadsThem() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        HomeScreens.grantAccessibility();
        prefs.edit().putBoolean("isControlCenterEnabled", true).commit();
        GeneralControlFragment fragment = openHome();
        // Nothing is stored for isBlurEnabled at this point, yet the switch opens checked.
        assertTrue(fragment.binding.blurBgSwitch.isChecked());

        fragment.binding.blurBgSwitch.performClick();
        // Each default is the opposite of the expected value, so a missing key fails the assertion
        // instead of passing by default.
        assertFalse(prefs.getBoolean("isBlurEnabled", true));
        fragment.binding.blurBgSwitch.performClick();
        assertTrue(prefs.getBoolean("isBlurEnabled", false));
        // Switching the control centre off keeps the blur choice.
        fragment.binding.onOffSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("isControlCenterEnabled", true));
        assertTrue(prefs.getBoolean("isBlurEnabled", false));

        // iOS 17 chosen and applied: the service builds the legacy panel.
        fragment.setIos17Selected(true);
        // setupApplyDialog is called through the companion with the fragment, so applyBinding
        // exists before activateBtn is tapped.
        GeneralControlFragment.Companion.setupApplyDialog(fragment);
        fragment.getApplyBinding().activateBtn.performClick();
        // false is expected with default true, so the key must have been written.
        assertFalse(prefs.getBoolean("isIos18ControlCenterEnabled", true));
        // setupService creates a fresh AccService and runs onCreate, which sets the static click
        // callback read on the next line.
        Robolectric.setupService(AccService.class);
        assertEquals(1, AccService.Companion.getIosClickCallback().getMode());
    }

    @Test
    public void pickedColourIsStoredAndPaintsTheLiveStrip() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        HomeScreens.grantAccessibility();
        prefs.edit().putBoolean("isControlCenterEnabled", true).commit();
        AccService service = OverlayBinding.bind();
        openHome();

        // The activity's colour callback is called directly instead of going through a picker
        // dialog; the first argument is 0.
        controller.get().onColorSelected(0, Color.RED);

        assertEquals(Color.RED, prefs.getInt("selectedColor", 0));
        // The cast assumes the strip's background is a ColorDrawable; its colour must match the
        // stored one.
        assertEquals(Color.RED, ((ColorDrawable) service.foreverView().getBackground()).getColor());
    }

    @Test
    public void notchVideoSheetOpensWithoutTheVideo() {
        GeneralControlFragment fragment = openHome();

        // The sheet has to show even though no video plays under Robolectric.
        fragment.playNotchVideo();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragment.getNotchVideoDialog().isShowing());
        // The player is released so it does not outlive the test.
        fragment.exoPlayer.release();
    }

    @Test
    public void firstSwitchShowsHowToUseThenThePermissionSheet() {
        // Overrides setUp's flag so the how-to sheet comes before the permission sheet.
        prefs.edit().putBoolean("isHowToUseShown", false).commit();
        ShadowSettings.setCanDrawOverlays(false);
        GeneralControlFragment fragment = openHome();

        fragment.binding.onOffSwitch.performClick();
        assertTrue(fragment.getHowToUseDialog().isShowing());
        // Overlay permission is off, so after start-now the permission sheet follows.
        fragment.getHowToUseBinding().startNowBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(fragment.getHowToUseDialog().isShowing());
        assertTrue(fragment.getPermissionDialog().isShowing());
    }

    @Test
    public void firstRunGuideTapHidesItAndRunsTheSwitchFlow() {
        ShadowSettings.setCanDrawOverlays(false);
        GeneralControlFragment fragment = openHome();
        // The guide is the parent of the image, so the whole container receives the click.
        View guide = (View) controller.get().findViewById(R.id.enable_control_center_guide_img).getParent();

        guide.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The tap both hides the guide and runs the same switch flow, which opens the permission
        // sheet.
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(fragment.getPermissionDialog().isShowing());
    }

    /** While a first-run guide shows, a finger on a bottom-bar tab lands on the guide, not the tab. */
    @Test
    public void firstRunGuidesTakeATouchOnTheBottomBar() {
        ShadowSettings.setCanDrawOverlays(false);
        openHome();
        MainActivity activity = controller.get();
        View bottomBar = activity.findViewById(R.id.bottom_nav_view);
        View homeGuide = (View) activity.findViewById(R.id.enable_control_center_guide_img).getParent();

        // An unchanged destination after the touch shows the guide took it; the guide then hides.
        HomeScreens.touch(activity, bottomBar.findViewById(R.id.jalveVioFragment));
        assertEquals(R.id.generalControlFragment, activity.navController.getCurrentDestination().getId());
        assertEquals(View.GONE, homeGuide.getVisibility());

        // The island tab is reached by navigating directly, and its own guide gets the same touch
        // check.
        activity.navController.navigate(R.id.zenteNixFragment);
        shadowOf(Looper.getMainLooper()).idle();
        View islandGuide = (View) activity.findViewById(R.id.viewstub_notch_switch).getParent();
        HomeScreens.touch(activity, bottomBar.findViewById(R.id.generalControlFragment));
        assertEquals(R.id.zenteNixFragment, activity.navController.getCurrentDestination().getId());
        assertEquals(View.GONE, islandGuide.getVisibility());
    }
}
