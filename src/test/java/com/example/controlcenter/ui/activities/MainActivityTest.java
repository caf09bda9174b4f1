package com.example.controlcenter.ui.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.navigation.NavController;

import com.control.center.ioscontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsSplashAndBottomNavFollowsDestination() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            NavController navController = activity.navController;
            assertEquals(R.id.splashFragment, navController.getCurrentDestination().getId());

            // The destination listener runs as navigate() changes the destination.
            navController.navigate(R.id.jalveVioFragment);
            assertEquals(View.VISIBLE, activity.getBinding2().bottomNavView.getVisibility());
            navController.navigate(R.id.settingsFragment);
            assertEquals(View.GONE, activity.getBinding2().bottomNavView.getVisibility());
        }
    }
}
