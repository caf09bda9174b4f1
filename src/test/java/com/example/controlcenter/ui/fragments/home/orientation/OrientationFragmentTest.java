/*
 * Checks that choosing the left edge on the orientation screen and applying stores "LEFT" under
 * "orientation". The service's strip must be rebuilt with top-left gravity, the old strip view
 * must be detached, and the app must return to the general control destination.
 * HomeScreens.showStrip provides a service with a live strip, and tearDown unbinds it.
 */
package com.example.controlcenter.ui.fragments.home.orientation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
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
public class OrientationFragmentTest {

    @After
    public void tearDown() {
        HomeScreens.unbind();
    }

    @Test
    public void applyStoresTheEdgeAndMovesTheLiveStrip() throws Exception {
        SharedPreferences prefs = new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getPreferences();
        AccService service = HomeScreens.showStrip();
        View oldStrip = service.foreverView();
        try (ActivityController<MainActivity> controller = HomeScreens.start()) {
            // The general control screen is opened first, so apply's navigation back has that
            // destination to land on.
            HomeScreens.open(controller, R.id.generalControlFragment);
            OrientationFragment fragment = (OrientationFragment) HomeScreens.open(controller, R.id.orientationFragment);

            fragment.getBinding().leftOption.performClick();
            fragment.getBinding().btnApply.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("LEFT", prefs.getString("orientation", null));
            // The two gravity flags are OR-ed, so the check compares the combined bit value, not
            // each flag on its own.
            assertEquals(Gravity.TOP | Gravity.LEFT, ((WindowManager.LayoutParams) service.foreverView().getLayoutParams()).gravity);
            // foreverView now returns a different view and the old one is detached, so the strip
            // was replaced rather than moved in place.
            assertFalse(oldStrip.isAttachedToWindow());
            assertEquals(R.id.generalControlFragment, controller.get().navController.getCurrentDestination().getId());
        }
    }
}
