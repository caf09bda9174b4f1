/*
 * Drives the first-run language picker from start to restart. It uses OnboardingTestSupport's
 * settle to let the main looper run, shown to get the displayed fragment and destination to read
 * the current nav destination. Picking the row of LanguageModel list index 1, then next, must
 * store "fr" under "locale" and finish the activity. The next started intent must carry
 * onboarding_start, and an activity built from that intent must open on the onboarding destination
 * with the default locale's language set to fr.
 */
package com.example.controlcenter.ui.fragments.onboarding;

import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.destination;
import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.settle;
import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import app.prefs.ControlCenterPrefs;
import common.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class LanguagePickerTest {

    /**
     * Left alone for 15 s, the first-run picker shows the exit dialogue, whose close icon leaves it
     * as it was; a row picked then is saved and the app restarts on the onboarding pager.
     */
    @Test
    public void pickedLanguageIsSavedAndPagerOpens() {
        // Declared outside the try so the intent can be read after the first controller is closed.
        Intent restart;
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            settle(3);
            onBoardingLanguage picker = (onBoardingLanguage) shown(controller.get());
            // Nothing saved yet, so the device language is preselected.
            assertEquals("en", picker.languageAdapter.getSelectedLanguageCode());
            // Matches the 15 s idle period in the test comment, after which the exit dialog shows.
            settle(15);
            assertTrue(picker.getDialog().isShowing());
            picker.getDialog().findViewById(R.id.cancel).performClick();
            assertFalse(picker.getDialog().isShowing());
            assertEquals(R.id.onBoardingLanguage, destination(controller.get()));
            // The row's position in the adapter is found by equality with the model at index 1 of
            // the full language list, so adapter order does not matter.
            int french = picker.languageAdapter.getLanguages().indexOf(
                    com.example.controlcenter.models.LanguageModel.Companion.getLanguageModelList().get(1));
            // Scrolled and settled twice so the row gets a laid-out holder;
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            picker.getBinding().languageRecyclerView.scrollToPosition(french);
            settle(1);
            picker.getBinding().languageRecyclerView.scrollToPosition(french);
            settle(1);
            picker.getBinding().languageRecyclerView.findViewHolderForAdapterPosition(french).itemView.performClick();
            // The row tap just set the shared click time; resetting it keeps the next tap from
            // being dropped as too soon.
            ClickGuard.INSTANCE.setLastClickTime(0);
            picker.getBinding().nextTvLanguage.performClick();

            assertEquals("fr", new ControlCenterPrefs(RuntimeEnvironment.getApplication())
                    .getPreferences().getString("locale", ""));
            // Finishing, together with a started activity, is the restart.
            assertTrue(controller.get().isFinishing());
            restart = shadowOf(controller.get()).getNextStartedActivity();
        }
        // The flag on the restart intent is what the second activity acts on.
        assertTrue(restart.getBooleanExtra("onboarding_start", false));
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, restart).setup()) {
            settle(1);
            assertEquals(R.id.onboardingFragment, destination(controller.get()));
            // The saved locale has been applied as the default by the time the second activity is
            // set up.
            assertEquals("fr", Locale.getDefault().getLanguage());
        }
    }
}
