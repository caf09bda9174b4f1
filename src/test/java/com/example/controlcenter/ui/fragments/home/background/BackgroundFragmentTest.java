package com.example.controlcenter.ui.fragments.home.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.MainActivity;
import com.example.controlcenter.ui.fragments.home.HomeScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.prefs.ControlCenterPrefs;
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

            assertEquals(12, fragment.getBinding().backgroundsRecycler.getAdapter().getItemCount());
            assertEquals(12, fragment.getBinding().rvIos17.getAdapter().getItemCount());
            assertEquals(12, fragment.getBinding().rvIos16.getAdapter().getItemCount());

            fragment.getBinding().transparencySwitch.performClick();
            assertTrue(prefs.getBoolean("isBgTransparent", false));
            assertEquals(0.5f, fragment.getBinding().backgroundView.getAlpha(), 0f);
        }
    }

    @Test
    public void previewAppliesTheImageToTheControlCentre() {
        SharedPreferences prefs = new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getPreferences();
        try (ActivityController<MainActivity> controller = HomeScreens.start()) {
            HomeScreens.open(controller, R.id.backgroundFragment);
            int image = BackgroundFragment.Companion.getIos17Images().get(3).getBgImage();
            Bundle args = new Bundle();
            args.putInt("selected_image_res", image);
            controller.get().navController.navigate(R.id.previewImagesFragment, args);
            shadowOf(Looper.getMainLooper()).idle();
            PreviewImagesFragment preview = (PreviewImagesFragment) HomeScreens.shown(controller);
            preview.getPreviewBottomSheetDialog().show();
            preview.getPreviewBottomSheetDialog().findViewById(R.id.btn_set_cc).performClick();

            preview.getPreviewBottomSheetDialog().findViewById(R.id.btn_activate).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(image, prefs.getInt("bg_drawable_res", 0));
        }
    }
}
