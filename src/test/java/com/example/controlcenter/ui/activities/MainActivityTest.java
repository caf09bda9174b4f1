/*
 * Starts MainActivity under Robolectric and checks four things it does: applying the saved
 * language and showing the splash first, hiding the bottom bar on some destinations, shortening
 * analytics event names, and asking again for an in-app update after the user cancels it. The
 * update test changes a static field of the update manager fake and restores it in finally, so
 * later tests see no update.
 */
package com.example.controlcenter.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import androidx.navigation.NavController;

import com.control.center.ioscontrol.R;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import app.prefs.ControlCenterPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsSplashAndBottomNavFollowsDestination() {
        // Frames drawn while starting don't move the clock, so the splash's ticks can't end it before the check.
        ShadowChoreographer.setPaused(true);
        // Committed before setup() so the value is already stored when the activity is created.
        new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getEditor().putString("locale", "fr").commit();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // The saved language is applied before the activity's resources are made.
            assertEquals("fr", Locale.getDefault().getLanguage());
            // Checked apart from the default locale, since one can be set without the other.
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

    @Test
    public void longEventNameIsLoggedInItsFortyCharacterForm() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Spaces go, letters are lowercased and the result is cut to 40: the 44 characters of
            // "openpremiumscreenfromhomecardafteronboarding" lose their last four, "ding".
            controller.get().postAnalytic("Open Premium Screen From Home Card After Onboarding");
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(controller.get());
            // The newest recorded event is the last in the fake's list, and its first element is
            // the name.
            assertEquals("openpremiumscreenfromhomecardafteronboar", analytics.events.get(analytics.events.size() - 1).first);
        }
    }

    @Test
    public void cancelledUpdateShowsDialogWhoseOkChecksAgain() {
        AppUpdateManager.updateAvailabilityForTest = UpdateAvailability.UPDATE_AVAILABLE;
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Runs the update check the activity posted while starting, which starts the first
            // flow.
            shadowOf(Looper.getMainLooper()).idle();
            int started = AppUpdateManager.flowsStartedForTest;
            assertTrue(started > 0);
            // A cancelled result under request code 1000 should make the activity show its retry
            // dialog.
            shadowOf(controller.get()).callOnActivityResult(1000, Activity.RESULT_CANCELED, null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one more flow: the OK button re-runs the check once, and nothing else
            // started one meanwhile.
            assertEquals(started + 1, AppUpdateManager.flowsStartedForTest);
        } finally {
            AppUpdateManager.updateAvailabilityForTest = UpdateAvailability.UPDATE_NOT_AVAILABLE;
        }
    }
}
