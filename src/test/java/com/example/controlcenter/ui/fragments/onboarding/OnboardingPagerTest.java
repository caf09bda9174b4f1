/*
 * Exercises the onboarding pager when MainActivity is started with the "onboarding_start" extra:
 * skip, stepping forward and back, each page's texts, and the exit dialogue that back opens on the
 * first page. startPager puts the activity on the onboarding destination and preloads an
 * interstitial so the routes that show one find it ready. completed() reads the
 * "isOnboardingCompleted" flag that every route leaving onboarding must set. Each test closes its
 * controller through try-with-resources.
 */
package com.example.controlcenter.ui.fragments.onboarding;

import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.destination;
import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.settle;
import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.MainActivity;
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ads.AdHelper;
import app.prefs.ControlCenterPrefs;
import app.ui.binding.FragmentOnboardingBinding;

@RunWith(RobolectricTestRunner.class)
public class OnboardingPagerTest {

    /**
     * The steps run in order: clear the listener, start on the pager, check the destination, then
     * prepare the ad.
     */
    private ActivityController<MainActivity> startPager() {
        // A home screen left by an earlier test would take the activate click that leaving onboarding sends.
        GeneralControlFragment.Companion.setScreenListener(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("onboarding_start", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle(1);
        // Fails early if the extra did not route straight to onboarding, before any ad state is
        // touched.
        assertEquals(R.id.onboardingFragment, destination(controller.get()));
        // The splash this start skips preloads the interstitial that skip and the last next show.
        AdHelper.interstitialAd = null;
        AdHelper.INSTANCE.setLoading(false);
        AdHelper.INSTANCE.preloadInterstitialAd(controller.get(), "splash", "splash");
        // One settled second lets the preload's background work post its result back to the main
        // looper.
        settle(1);
        return controller;
    }

    /**
     * Defaults to false, so a start with no stored flag reads as not completed.
     */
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
            // The page count comes from the adapter, so the loop below follows whatever number of
            // pages the pager has.
            int pages = pager.adapter.getItemCount();
            pager.getBinding().nextButton.performClick();
            // One next and then back returns to page 0. Back on a later page therefore steps back
            // rather than opening the exit dialogue.
            controller.get().getOnBackPressedDispatcher().onBackPressed();
            assertEquals(0, pager.getBinding().onboardingViewPager.getCurrentItem());
            // From page 0, pages - 1 clicks reach the last page. With three pages, two clicks go 0
            // → 1 → 2.
            for (int page = 0; page < pages - 1; page++) {
                pager.getBinding().nextButton.performClick();
            }
            assertEquals(pages - 1, pager.getBinding().onboardingViewPager.getCurrentItem());
            // Still false on the last page, so only the next press from it sets the flag.
            assertFalse(completed());
            pager.getBinding().nextButton.performClick();
            // The settle gives the interstitial shown on this press time to finish before the
            // destination is read.
            settle(1);
            assertEquals(R.id.generalControlFragment, destination(controller.get()));
            assertTrue(completed());
        }
    }

    /** Each page sets its own words; the last page's button reads Get started. */
    @Test
    public void pagesShowTheirOwnWords() {
        try (ActivityController<MainActivity> controller = startPager()) {
            FragmentOnboardingBinding binding = ((onBoardingFragment) shown(controller.get())).getBinding();
            // Both texts are captured on page 0, and after one next each must differ from them. No
            // exact wording is checked.
            String firstTop = binding.topText.getText().toString();
            String firstBottom = binding.bottomText.getText().toString();
            binding.nextButton.performClick();
            assertNotEquals(firstTop, binding.topText.getText().toString());
            assertNotEquals(firstBottom, binding.bottomText.getText().toString());
            binding.nextButton.performClick();
            // The page reached by two nexts is treated as the last, so its button must already
            // read Get started.
            assertEquals("Get started", binding.nextButton.getText().toString());
        }
    }

    /** Back on page 0 opens the exit dialogue: its close icon stays on the pager, Explore app moves on. */
    @Test
    public void exitDialogueClosesOrExploresApp() {
        try (ActivityController<MainActivity> controller = startPager()) {
            onBoardingFragment pager = (onBoardingFragment) shown(controller.get());
            // Back on page 0 opens the dialogue instead of leaving the pager.
            controller.get().getOnBackPressedDispatcher().onBackPressed();
            assertTrue(pager.exitDialog.isShowing());
            // The view is fetched once and reused after the second back. This works only if
            // exitDialog is the same dialogue shown again.
            TextView explore = pager.exitDialog.findViewById(R.id.explore_app);
            assertTrue(explore.isShown());
            assertEquals("Explore app", explore.getText().toString());
            // Cancel must close only the dialogue; the destination stays on onboarding.
            pager.exitDialog.findViewById(R.id.cancel).performClick();
            settle(1);
            assertFalse(pager.exitDialog.isShowing());
            assertEquals(R.id.onboardingFragment, destination(controller.get()));
            // A second back on page 0 reopens the dialogue so Explore app can be tapped.
            controller.get().getOnBackPressedDispatcher().onBackPressed();
            explore.performClick();
            settle(1);
            assertFalse(pager.exitDialog.isShowing());
            assertEquals(R.id.generalControlFragment, destination(controller.get()));
        }
    }
}
