/*
 * Checks that applying on the resize screen stores the width, height and opacity as floats under
 * resizeWidth, resizeHeight and resizeOpacity. The service's live strip must be rebuilt with
 * matching layout params and alpha. HomeScreens.showStrip gives a running strip, the general
 * control screen is opened first as the place apply returns to, and tearDown unbinds the service.
 */
package com.example.controlcenter.ui.fragments.home.resize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.services.AccService;
import com.example.controlcenter.ui.activities.MainActivity;
import com.example.controlcenter.ui.fragments.home.HomeScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.prefs.ControlCenterPrefs;

@RunWith(RobolectricTestRunner.class)
public class ResizeFragmentTest {

    @After
    public void tearDown() {
        HomeScreens.unbind();
    }

    @Test
    public void applyStoresTheSizeAndResizesTheLiveStrip() throws Exception {
        SharedPreferences prefs = new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getPreferences();
        AccService service = HomeScreens.showStrip();
        View oldStrip = service.foreverView();
        try (ActivityController<MainActivity> controller = HomeScreens.start()) {
            HomeScreens.open(controller, R.id.generalControlFragment);
            ResizeFragment fragment = (ResizeFragment) HomeScreens.open(controller, R.id.resizeFragment);
            // The width is set to the slider's own maximum, so the test does not depend on the
            // slider's range.
            float width = fragment.getBinding().widthSlider.getValueTo();
            fragment.getBinding().widthSlider.setValue(width);
            fragment.getBinding().heightSlider.setValue(18f);
            fragment.getBinding().opacitySlider.setValue(0.5f);

            fragment.getBinding().btnApply.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // A delta of 0 demands exact equality, and the -1 default makes a missing key fail.
            assertEquals(width, prefs.getFloat("resizeWidth", -1f), 0f);
            assertEquals(18f, prefs.getFloat("resizeHeight", -1f), 0f);
            assertEquals(0.5f, prefs.getFloat("resizeOpacity", -1f), 0f);
            // The strip on screen is rebuilt at the new size, in place of the old one.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.foreverView().getLayoutParams();
            // LayoutParams width is an int, so the float width is truncated for the comparison;
            // 300.0 gives 300.
            assertEquals((int) width, params.width);
            assertEquals(18, params.height);
            assertEquals(0.5f, service.foreverView().getAlpha(), 0f);
            // The old view is detached, so the strip was replaced, not resized in place.
            assertFalse(oldStrip.isAttachedToWindow());
            assertEquals(R.id.generalControlFragment, controller.get().navController.getCurrentDestination().getId());
        }
    }
}
