package com.example.controlcenter.ui.fragments.onboarding;

import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.destination;
import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.settle;
import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.prefs.ControlCenterPrefs;

@RunWith(RobolectricTestRunner.class)
public class OnboardingPagerTest {

    private ActivityController<MainActivity> startPager() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("onboarding_start", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle(1);
        assertEquals(R.id.onboardingFragment, destination(controller.get()));
        return controller;
    }

    private static boolean completed() {
        return new ControlCenterPrefs(RuntimeEnvironment.getApplication())
                .getPreferences().getBoolean("isOnboardingCompleted", false);
    }

    @Test
    public void skipGoesHomeAndStoresFlag() {
        try (ActivityController<MainActivity> controller = startPager()) {
            ((onBoardingFragment) shown(controller.get())).getBinding().btnSkip.performClick();
            settle(1);
            assertEquals(R.id.generalControlFragment, destination(controller.get()));
            assertTrue(completed());
        }
    }

    /** Next and back step through the pages; next on the last page goes home. */
    @Test
    public void nextAndBackStepPagesAndLastNextGoesHome() {
        try (ActivityController<MainActivity> controller = startPager()) {
            onBoardingFragment pager = (onBoardingFragment) shown(controller.get());
            int pages = pager.adapter.getItemCount();
            pager.getBinding().nextButton.performClick();
            controller.get().getOnBackPressedDispatcher().onBackPressed();
            assertEquals(0, pager.getBinding().onboardingViewPager.getCurrentItem());
            for (int page = 0; page < pages - 1; page++) {
                pager.getBinding().nextButton.performClick();
            }
            assertEquals(pages - 1, pager.getBinding().onboardingViewPager.getCurrentItem());
            assertFalse(completed());
            pager.getBinding().nextButton.performClick();
            settle(1);
            assertEquals(R.id.generalControlFragment, destination(controller.get()));
            assertTrue(completed());
        }
    }
}
