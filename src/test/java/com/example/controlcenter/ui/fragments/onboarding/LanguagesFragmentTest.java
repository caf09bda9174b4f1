/*
 * Drives the app from home through settings into the language list, picks the German entry and
 * presses back, then builds a second MainActivity from the intent the finishing one started. The
 * first half checks the list size, the stored "locale" preference, the return to settings and that
 * the activity finishes. The second half checks that the restarted activity opens on settings with
 * German resources and a German default locale.
 */
package com.example.controlcenter.ui.fragments.onboarding;

import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.destination;
import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.settle;
import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.models.LanguageModel;
import com.example.controlcenter.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import app.prefs.ControlCenterPrefs;

@RunWith(RobolectricTestRunner.class)
public class LanguagesFragmentTest {

    /** Settings → Languages: the list fills, back saves the pick and restarts on settings in it. */
    @Test
    public void backSavesLocaleAndRestartsOnSettings() {
        // With "isFirstTimeUser" stored true the start lands on the general control fragment
        // (SplashRoutingTest shows this), which the first navigate action below needs as its
        // current destination.
        new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getEditor()
                .putBoolean("isFirstTimeUser", true).commit();
        Intent restart;
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Three settled seconds let the splash finish before the navigate calls run.
            settle(3);
            MainActivity activity = controller.get();
            activity.navController.navigate(R.id.action_generalControlFragment_to_settingsFragment);
            activity.navController.navigate(R.id.action_settingsFragment_to_languagesFragment);
            settle(1);
            LanguagesFragment languages = (LanguagesFragment) shown(activity);
            // The adapter holds four rows besides the model list, so the count is the list size
            // plus four.
            assertEquals(LanguageModel.Companion.getLanguageModelList().size() + 4,
                    languages.languageAdapter.getItemCount());
            // The model entry's adapter position is looked up, not taken as 2, because the extra
            // rows shift it.
            int german = languages.languageAdapter.getLanguages()
                    .indexOf(LanguageModel.Companion.getLanguageModelList().get(2));
            // A row far down the list has no bound view holder until it is scrolled to and laid
            // out. findViewHolderForAdapterPosition would return null without this step.
            languages.getBinding().rvLanguages.scrollToPosition(german);
            settle(1);
            languages.getBinding().rvLanguages.findViewHolderForAdapterPosition(german).itemView.performClick();

            activity.getOnBackPressedDispatcher().onBackPressed();
            assertEquals(R.id.settingsFragment, destination(activity));
            assertEquals("de", new ControlCenterPrefs(RuntimeEnvironment.getApplication())
                    .getPreferences().getString("locale", ""));
            assertTrue(activity.isFinishing());
            // Read inside the try block because closing the controller destroys the activity. The
            // captured intent is the restart that the second activity is built from.
            restart = shadowOf(activity).getNextStartedActivity();
        }
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, restart).setup()) {
            settle(1);
            assertEquals(R.id.settingsFragment, destination(controller.get()));
            // Both the activity's resource configuration and the JVM default locale must have
            // switched to German.
            assertEquals("de", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals("de", Locale.getDefault().getLanguage());
        }
    }
}
