/*
 * Starts MainActivity as a returning user with permissions granted, waits on home, then taps each
 * home card, bottom-bar item and settings row and checks the destination reached or the intent
 * started. The controller field holds the activity of the current start; each test and loop step
 * closes it and clears the static service holders before the next start, and tap() resets the
 * click throttle and started-intent queues so every check sees only its own tap.
 */
package com.example.controlcenter.ui.fragments.home;

import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.destination;
import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.settle;
import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.MainActivity;
import com.example.controlcenter.ui.activities.PremiumActivity;
import com.example.controlcenter.ui.fragments.home.settings.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

import app.prefs.ControlCenterPrefs;
import common.ClickGuard;

/** Each home and settings entry, tapped from the program's start as a returning user, lands where its code sends it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTapsTest {
    /**
     * Set by startAndTap(); tap() and the assertions read the activity through it, so it must be
     * assigned before tap() is called.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // A returning user with the control centre on, so the option cards are enabled.
        new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getEditor()
                .putBoolean("isFirstTimeUser", true).putBoolean("isControlCenterEnabled", true)
                .putBoolean("isHowToUseShown", true).putBoolean("swipeFromTop", true).commit();
        HomeScreens.grantPermissions();
    }

    @After
    public void tearDown() {
        // Clears static holders the last start may have set, so the next test begins unbound.
        HomeScreens.unbind();
    }

    /** Starts the app, waits out the splash on home and taps the view with the given id. */
    private Activity startAndTap(int viewId) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle(3);
        // Confirms the start landed on home before tapping, so a failure here points at startup
        // rather than the tap.
        assertEquals(R.id.generalControlFragment, destination(controller.get()));
        return tap(controller.get().findViewById(viewId));
    }

    private Activity tap(android.view.View view) {
        // Zero puts the last click far in the past, so consecutive taps in a loop are not dropped
        // by the throttle.
        ClickGuard.INSTANCE.setLastClickTime(0L);
        // Both queues are cleared so getNextStartedActivity() returns only what this tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(controller.get()).clearNextStartedActivities();
        ShadowView.clickOn(view);
        settle(1);
        return controller.get();
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        // The destination, then the views tapped in turn from home.
        int[][] entries = {
                {R.id.customControlFragment, R.id.custom_controls_card},
                {R.id.backgroundFragment, R.id.bg_card},
                {R.id.backgroundFragment, R.id.top_layout},
                {R.id.resizeFragment, R.id.resize_empty_card},
                {R.id.orientationFragment, R.id.orientation_card},
                {R.id.videoRecordingFragment, R.id.recording_card},
                {R.id.settingsFragment, R.id.settings_img},
                // The bottom bar's items carry their destinations' ids; each tab has its settings icon.
                {R.id.zenteNixFragment, R.id.zenteNixFragment},
                {R.id.settingsFragment, R.id.zenteNixFragment, R.id.setting_button_dynamic_island},
                {R.id.jalveVioFragment, R.id.jalveVioFragment},
                {R.id.settingsFragment, R.id.jalveVioFragment, R.id.settings_img},
                {R.id.generalControlFragment, R.id.go_premium_tv},
        };
        // Each entry holds the expected destination, then the view tapped on home, then any views
        // tapped after it; for example, the bottom bar's zenteNixFragment item followed by
        // setting_button_dynamic_island must end on settingsFragment.
        for (int[] entry : entries) {
            // The last tapped view's resource name labels a failing assertion.
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(entry[entry.length - 1]);
            // Every entry starts a fresh app, so earlier taps leave no back stack behind.
            Activity activity = startAndTap(entry[1]);
            for (int i = 2; i < entry.length; i++) {
                tap(activity.findViewById(entry[i]));
            }
            assertEquals(name, entry[0], destination(controller.get()));
            // The premium link keeps home as the destination but must start PremiumActivity.
            if (entry[1] == R.id.go_premium_tv) {
                assertEquals(PremiumActivity.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
            controller.close();
            // Closed and unbound before the next entry starts its own activity.
            HomeScreens.unbind();
        }
    }

    @Test
    public void backOnCustomControlsReturnsHome() {
        Activity activity = startAndTap(R.id.custom_controls_card);
        assertEquals(R.id.customControlFragment, destination(controller.get()));

        ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        settle(1);

        assertEquals(R.id.generalControlFragment, destination(controller.get()));
        controller.close();
    }

    @Test
    public void settingsRowsStartWhatTheirCodeStarts() {
        // Each row is tapped from a freshly started app opened to settings, then checked by its
        // own branch below.
        int[] rows = {R.id.ll_rate_us, R.id.ll_share, R.id.ll_privacy_policy, R.id.iv_premium_card,
                R.id.general_cl, R.id.ll_feedback};
        for (int row : rows) {
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(row);
            startAndTap(R.id.settings_img);
            assertEquals(name, R.id.settingsFragment, destination(controller.get()));
            // The settings fragment is taken from the nav host so the rate-us branch can reach its
            // dialog bindings.
            SettingsFragment settings = (SettingsFragment) shown(controller.get());
            Activity activity = tap(settings.getView().findViewById(row));
            Intent started;
            if (row == R.id.ll_rate_us) {
                // Rate us first shows a dialog; only its rate-now button starts the store page.
                assertTrue(name, settings.getThirdBinding().getValue().isShowing());
                tap(settings.getRateUsBinding().rateNowBtn);
                started = shadowOf(activity).getNextStartedActivity();
                assertEquals(name, Intent.ACTION_VIEW, started.getAction());
                assertEquals(name, "https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                        started.getDataString());
            } else if (row == R.id.ll_share) {
                started = shadowOf(activity).getNextStartedActivity();
                // Share wraps an ACTION_SEND intent in a chooser, which carries it under
                // EXTRA_INTENT.
                assertEquals(name, Intent.ACTION_CHOOSER, started.getAction());
                assertEquals(name, Intent.ACTION_SEND,
                        ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            } else if (row == R.id.ll_privacy_policy) {
                started = shadowOf(activity).getNextStartedActivity();
                assertEquals(name, Intent.ACTION_VIEW, started.getAction());
                // Only the secure scheme is checked, not the policy address itself.
                assertTrue(name, started.getDataString().startsWith("https://"));
            } else if (row == R.id.iv_premium_card) {
                started = shadowOf(activity).getNextStartedActivity();
                assertEquals(name, PremiumActivity.class.getName(), started.getComponent().getClassName());
            } else if (row == R.id.general_cl) {
                // The languages row navigates inside the app rather than starting an activity.
                assertEquals(name, R.id.languagesFragment, destination(controller.get()));
            } else {
                // The remaining row, feedback, also stays in the app.
                assertEquals(name, R.id.feedbackFragment, destination(controller.get()));
            }
            controller.close();
            HomeScreens.unbind();
        }
    }
}
