/*
 * Opens the background screen from MainActivity and checks its three image lists and its
 * transparency switch, then follows a chosen image through the preview sheet into stored
 * preferences. The second test then binds the accessibility service, opens the control centre
 * panel and checks that it draws the stored image with opacity and blur taken from the
 * transparency and blur preferences, reopening it after both are turned off.
 */
package com.example.controlcenter.ui.fragments.home.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.MainActivity;
import com.example.controlcenter.ui.fragments.home.HomeScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDrawable;

import app.dordaro.DordaRoViewHelper;
import app.prefs.ControlCenterPrefs;
import com.example.controlcenter.services.AccService;
import com.example.controlcenter.services.OverlayBinding;
import common.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class BackgroundFragmentTest {

    @Before
    public void forgetEarlierClicks() {
        // The app's one click throttle may still hold an earlier test's click time.
        ClickGuard.INSTANCE.setLastClickTime(0L);
    }

    @Test
    public void opensWithItsImagesAndStoresTransparency() {
        SharedPreferences prefs = new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getPreferences();
        try (ActivityController<MainActivity> controller = HomeScreens.start()) {
            BackgroundFragment fragment = (BackgroundFragment) HomeScreens.open(controller, R.id.backgroundFragment);

            // Each of the three image lists holds twelve entries.
            assertEquals(12, fragment.getBinding().backgroundsRecycler.getAdapter().getItemCount());
            assertEquals(12, fragment.getBinding().rvIos17.getAdapter().getItemCount());
            assertEquals(12, fragment.getBinding().rvIos16.getAdapter().getItemCount());

            // Preferences start empty in each test, so the switch begins off and one click turns
            // transparency on.
            fragment.getBinding().transparencySwitch.performClick();
            assertTrue(prefs.getBoolean("isBgTransparent", false));
            assertEquals(0.5f, fragment.getBinding().backgroundView.getAlpha(), 0f);
        }
    }

    @Test
    public void previewAppliesTheImageToTheControlCentre() throws Exception {
        SharedPreferences prefs = new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getPreferences();
        try (ActivityController<MainActivity> controller = HomeScreens.start()) {
            BackgroundFragment background = (BackgroundFragment) HomeScreens.open(controller, R.id.backgroundFragment);
            // Transparency is turned on here too, so the panel later reads it as set.
            background.getBinding().transparencySwitch.performClick();
            // The fourth iOS 17 image; its drawable resource id is what should be stored.
            int image = BackgroundFragment.Companion.getIos17Images().get(3).getBgImage();
            Bundle args = new Bundle();
            args.putInt("selected_image_res", image);
            // As the image rows pass it with the transparency switch on.
            args.putBoolean("is_transparent", true);
            controller.get().navController.navigate(R.id.previewImagesFragment, args);
            shadowOf(Looper.getMainLooper()).idle();
            PreviewImagesFragment preview = (PreviewImagesFragment) HomeScreens.shown(controller);
            preview.getPreviewBottomSheetDialog().show();
            // Picks the control centre option first; activation on the next line completes the
            // choice.
            preview.getPreviewBottomSheetDialog().findViewById(R.id.btn_set_cc).performClick();

            preview.getPreviewBottomSheetDialog().findViewById(R.id.btn_activate).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The image id lands under "bg_drawable_res"; 0 is the default if nothing was stored.
            assertEquals(image, prefs.getInt("bg_drawable_res", 0));
        }

        // The panel shows it when it next opens, at half opacity, over a blurred screen.
        AccService service = HomeScreens.showStrip();
        try {
            DordaRoViewHelper panel = OverlayBinding.openPanel(service);
            // The panel's background drawable must have been built from the stored resource id.
            assertEquals(prefs.getInt("bg_drawable_res", 0), ((ShadowDrawable) Shadow.extract(panel.rootView.getBackground())).getCreatedFromResId());
            // 128 is half of the 0–255 range, for transparency on.
            assertEquals(128, panel.rootView.getBackground().getAlpha());
            WindowManager.LayoutParams window = (WindowManager.LayoutParams) panel.rootView.getLayoutParams();
            // Blur behind the window is on, at the helper's own radius.
            assertTrue((window.flags & WindowManager.LayoutParams.FLAG_BLUR_BEHIND) != 0);
            assertEquals(DordaRoViewHelper.BLUR_RADIUS, window.getBlurBehindRadius());

            // The open panel is removed so the next open builds a new one that reads the changed
            // preferences.
            panel.removeOverlayView();
            prefs.edit().putBoolean("isBgTransparent", false).putBoolean("isBlurEnabled", false).commit();
            panel = OverlayBinding.openPanel(service);
            // Fully opaque once transparency is off.
            assertEquals(255, panel.rootView.getBackground().getAlpha());
            window = (WindowManager.LayoutParams) panel.rootView.getLayoutParams();
            assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            panel.removeOverlayView();
        } finally {
            // Unbinds even on failure, so the static service references do not carry into later
            // tests.
            HomeScreens.unbind();
        }
    }
}
