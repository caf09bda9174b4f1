/*
 * Checks where MainActivity's start leads in five cases: a first start online, a first start whose
 * remote-config fetch fails, a first start offline, the launcher's static shortcuts, and a start
 * after the first-time flag is set. Each case builds the activity, settles a few simulated seconds
 * for the splash, and reads the nav controller's current destination. Static state that outlives a
 * test, the held interstitial and the remote-config failure hook, is cleared before or after the
 * case that depends on it.
 */
package com.example.controlcenter.ui.fragments.onboarding;

import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.destination;
import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.settle;
import static com.example.controlcenter.ui.fragments.onboarding.OnboardingTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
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
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    /** Online, remote config starts consent and the splash ends at the loaded interstitial. */
    @Test
    public void firstStartOnlineReachesPickerWithItsList() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Three seconds of looper time, each followed by a short real pause, cover the splash
            // progress and the ad's background work.
            settle(3);
            assertEquals(R.id.onBoardingLanguage, destination(controller.get()));
            // The adapter is read from the picker fragment the nav host shows, so the cast fails
            // if another screen is primary.
            LanguageAdapter adapter = ((onBoardingLanguage) shown(controller.get())).languageAdapter;
            // The first row, two headers, the device language and the whole list.
            assertEquals(LanguageModel.Companion.getLanguageModelList().size() + 4, adapter.getItemCount());
            // Positions 1 and 2 must report view types 0 and 1, which fixes the adapter's order of
            // row kinds.
            assertEquals(0, adapter.getItemViewType(1));
            assertEquals(1, adapter.getItemViewType(2));
        }
    }

    /** Online, a failed remote-config fetch still gathers consent (ConsentFormErrorListener) and goes on. */
    @Test
    public void remoteConfigFailureStillGathersConsentAndReachesPicker() {
        // The failure hook is static, so the finally block resets it. Without that, every later
        // fetch in the same JVM would fail too.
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
        // A null active network makes the shadow connectivity manager report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // An interstitial held from an earlier test would end the splash at once.
        AdHelper.interstitialAd = null;
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            settle(3);
            assertEquals(R.id.onBoardingLanguage, destination(controller.get()));
        }
    }

    /** The launcher activity's shortcuts, sent as a launcher sends them, open feedback and home; the extra is used up. */
    @Test
    public void launcherShortcutsOpenFeedbackAndHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher component comes from the package's launch intent, and its meta-data names
        // the shortcuts XML resource.
        ComponentName launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent();
        ActivityInfo info = app.getPackageManager().getActivityInfo(launcher, PackageManager.GET_META_DATA);
        XmlResourceParser xml = app.getResources().getXml(info.metaData.getInt("android.app.shortcuts"));
        String android = "http://schemas.android.com/apk/res/android";
        List<Intent> shortcuts = new ArrayList<>();
        // Walks the pull parser. Each intent tag starts a new Intent, and each extra tag attaches
        // to the most recent one, so an extra must follow its intent in the file.
        for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event != XmlPullParser.START_TAG) continue;
            if (xml.getName().equals("intent")) {
                shortcuts.add(new Intent(xml.getAttributeValue(android, "action")).setClassName(
                        xml.getAttributeValue(android, "targetPackage"), xml.getAttributeValue(android, "targetClass")));
            } else if (xml.getName().equals("extra")) {
                shortcuts.get(shortcuts.size() - 1).putExtra(
                        xml.getAttributeValue(android, "name"), xml.getAttributeValue(android, "value"));
            }
        }
        // The XML order must be feedback first, then home. The count is checked first so that a
        // missing or extra shortcut fails before indexing.
        int[] lands = {R.id.feedbackFragment, R.id.generalControlFragment};
        assertEquals(lands.length, shortcuts.size());
        for (int i = 0; i < lands.length; i++) {
            // Each shortcut must target the launcher activity itself, as a launcher would send it.
            assertEquals(launcher, shortcuts.get(i).getComponent());
            try (ActivityController<MainActivity> controller =
                         Robolectric.buildActivity(MainActivity.class, shortcuts.get(i)).setup()) {
                settle(1);
                assertEquals(lands[i], destination(controller.get()));
                // Checked on the activity's current intent, so routing must remove the
                // "open_fragment" extra, not merely read past it.
                assertFalse(controller.get().getIntent().hasExtra("open_fragment"));
            }
        }
    }

    @Test
    public void startAfterLanguageChosenGoesHome() {
        // With the flag stored true the start skips the language picker. The first-start cases
        // leave it unset and reach the picker.
        new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getEditor()
                .putBoolean("isFirstTimeUser", true).commit();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            settle(3);
            assertEquals(R.id.generalControlFragment, destination(controller.get()));
        }
    }
}
