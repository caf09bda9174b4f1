package com.example.controlcenter.ui.fragments.onboarding;

import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.destination;
import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.settle;
import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.models.LanguageModel;
import com.example.controlcenter.ui.activities.MainActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.adapters.LanguageAdapter;
import app.ads.AdHelper;
import app.prefs.ControlCenterPrefs;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    /** Online, remote config starts consent and the splash ends at the loaded interstitial. */
    @Test
    public void firstStartOnlineReachesPickerWithItsList() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            settle(3);
            assertEquals(R.id.onBoardingLanguage, destination(controller.get()));
            LanguageAdapter adapter = ((onBoardingLanguage) shown(controller.get())).languageAdapter;
            // The first row, two headers, the device language and the whole list.
            assertEquals(LanguageModel.Companion.getLanguageModelList().size() + 4, adapter.getItemCount());
            assertEquals(0, adapter.getItemViewType(1));
            assertEquals(1, adapter.getItemViewType(2));
        }
    }

    /** Online, a failed remote-config fetch still gathers consent (ConsentFormErrorListener) and goes on. */
    @Test
    public void remoteConfigFailureStillGathersConsentAndReachesPicker() {
        FirebaseRemoteConfig.fetchFailureForTest = new IOException("server unreachable");
        AdHelper.interstitialAd = null;
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            settle(3);
            assertEquals(R.id.onBoardingLanguage, destination(controller.get()));
        } finally {
            FirebaseRemoteConfig.fetchFailureForTest = null;
        }
    }

    /** Offline, consent is skipped and the progress runs to its end. */
    @Test
    public void firstStartOfflineReachesPicker() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // An interstitial held from an earlier test would end the splash at once.
        AdHelper.interstitialAd = null;
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            settle(3);
            assertEquals(R.id.onBoardingLanguage, destination(controller.get()));
        }
    }

    /** A shortcut's open_fragment extra opens home at once and is used up. */
    @Test
    public void shortcutExtraOpensHome() {
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("open_fragment", "main_fragment_open");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shortcut).setup()) {
            settle(1);
            assertEquals(R.id.generalControlFragment, destination(controller.get()));
            assertFalse(controller.get().getIntent().hasExtra("open_fragment"));
        }
    }

    @Test
    public void startAfterLanguageChosenGoesHome() {
        new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getEditor()
                .putBoolean("isFirstTimeUser", true).commit();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            settle(3);
            assertEquals(R.id.generalControlFragment, destination(controller.get()));
        }
    }
}
