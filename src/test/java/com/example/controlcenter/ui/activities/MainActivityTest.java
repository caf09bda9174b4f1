package com.example.controlcenter.ui.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.navigation.NavController;

import com.control.center.ioscontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import app.prefs.ControlCenterPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsSplashAndBottomNavFollowsDestination() {
        new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getEditor().putString("locale", "fr").commit();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // The saved language is applied before the activity's resources are made.
            assertEquals("fr", Locale.getDefault().getLanguage());
            assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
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
