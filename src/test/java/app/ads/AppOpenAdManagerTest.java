package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.startup.InitializationProvider;

import com.example.controlcenter.ui.activities.MainActivity;
import com.example.controlcenter.ui.activities.PremiumActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdManagerTest {

    /** Going to the background and back: ProcessLifecycleOwner stops after 700 ms, starts again at once. */
    private static void backgroundAndBack(ActivityController<?> top) {
        top.pause().stop();
        AdHelperTest.settle(10);
        top.restart().resume();
        AdHelperTest.settle(5);
    }

    /**
     * Nothing comes over the premium screen; once it is closed, a return to the foreground loads
     * the app-open ad and the next return shows it.
     */
    @Test
    public void appOpenAdShowsOnReturnToForegroundButNotOverPremium() {
        Context context = RuntimeEnvironment.getApplication();
        // Android starts the manifest's providers with the process; androidx.startup's attaches
        // ProcessLifecycleOwner to the application.
        Robolectric.setupContentProvider(InitializationProvider.class);
        AppConfig.setPremium(false);
        AdHelper.INSTANCE.setLastFullScreenDismissTime(0L);
        FirebaseAnalytics.getInstance(context).events.clear();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The splash ends with its interstitial; an app-open ad waits over 3 s after a dismissal.
        AdHelperTest.settle(30);
        try {
            Thread.sleep(4100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ActivityController<PremiumActivity> premium = Robolectric.buildActivity(PremiumActivity.class).setup();
        main.pause().stop();
        backgroundAndBack(premium);
        assertFalse(AdHelperTest.events(context).contains("app_open_loaded"));

        // Closing the premium screen returns to home without leaving the app.
        premium.pause().stop().destroy();
        main.restart().resume();
        backgroundAndBack(main);
        assertTrue(AdHelperTest.events(context).contains("app_open_loaded"));
        assertFalse(AdHelperTest.events(context).contains("app_open_ad_showed_full_screen_content"));
        backgroundAndBack(main);
        assertTrue(AdHelperTest.events(context).contains("app_open_ad_showed_full_screen_content"));
    }
}
