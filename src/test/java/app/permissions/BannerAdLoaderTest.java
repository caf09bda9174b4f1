/*
 * Checks the home banner for a free user and the absence of every ad for a premium user. Both
 * tests start MainActivity and navigate to the home destination. Premium comes from the fake
 * BillingClient's owned purchases together with the stored "is_premium_user" flag. Analytics
 * events recorded by FirebaseAnalytics are read back through AdHelperTest.events. backToFree
 * clears the owned purchases, the in-app purchase flow and the premium flag after each test,
 * because all three are static and would leave a later test premium.
 */
package app.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.List;

import app.ads.AdHelper;
import app.ads.AdHelperTest;
import app.ads.NativeAdBinder;
import app.billing.BillingManager;
import billingstore.BillingState;
import app.ui.binding.AdContainerBinding;
import config.AppConfig;
import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerAdLoaderTest {

    @After
    public void backToFree() {
        BillingClient.ownedPurchasesForTest.clear();
        BillingState.INSTANCE.getInAppFlow().setValue(Collections.emptyList());
        AppConfig.setPremium(false);
    }

    /** Once home is shown, MainActivity's collector loads the home banner into its container. */
    @Test
    public void homeShowsTheBanner() {
        AppConfig.setPremium(false);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Events from the start are cleared, so the loaded event checked below must come from
            // the navigation to home.
            FirebaseAnalytics.getInstance(activity).events.clear();
            activity.navController.navigate(R.id.generalControlFragment);
            AdHelperTest.settle(3);
            AdContainerBinding banner = activity.getBinding2().bannerAdLayout;
            assertEquals(View.VISIBLE, banner.getRoot().getVisibility());
            // assertSame proves the container holds the activity's own AdView instance, not some
            // other view.
            assertSame(activity.getAdView(), banner.admobNativeContainer.getChildAt(0));
            assertTrue(AdHelperTest.events(activity).contains("home_screen_banner_ad_loaded"));
        }
    }

    /** A premium user reaches home with no banner, no native ad and no interstitial; the action behind one runs at once. */
    @Test
    public void premiumUserGetsNoAd() throws Exception {
        // The user owns the full version: Play reports the purchase, and the flag is stored from before.
        Context context = RuntimeEnvironment.getApplication();
        // The "inapp" key files the purchase under in-app products, so billing reports the full
        // version as owned at start.
        BillingClient.ownedPurchasesForTest.put("inapp", Collections.singletonList(new Purchase("{\"productId\":\"control_full\"}", "")));
        new BillingManager(context).getRepository().getPreferences().edit().putBoolean("is_premium_user", true).commit();
        // Ads left by an earlier test are cleared, so the null checks below prove nothing was
        // loaded in this run.
        NativeAdBinder.INSTANCE.setTertiaryNativeAd(null);
        NativeAdBinder.INSTANCE.setPrimaryNativeAd(null);
        AdHelper.interstitialAd = null;
        FirebaseAnalytics.getInstance(context).events.clear();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            AdHelperTest.settle(3);
            assertTrue(AppConfig.isPremium());
            activity.navController.navigate(R.id.generalControlFragment);
            AdHelperTest.settle(3);
            int[] runs = {0};
            // With premium on, the action must run synchronously inside the call, and the
            // one-element array lets the lambda count its runs.
            AdHelper.INSTANCE.showInterstitialAd(activity, "unit", "premium", () -> { runs[0]++; return Unit.INSTANCE; });
            assertEquals(1, runs[0]);

            assertEquals(View.GONE, activity.getBinding2().bannerAdLayout.getRoot().getVisibility());
            assertNull(activity.getAdView());
            assertNull(NativeAdBinder.INSTANCE.getTertiaryNativeAd());
            assertNull(NativeAdBinder.INSTANCE.getPrimaryNativeAd());
            assertNull(AdHelper.interstitialAd);
            List<String> events = AdHelperTest.events(activity);
            // No event ending in "_ready_to_request" or "_ad_requested" means no ad request was
            // even begun, not only that none was filled.
            assertFalse(events.stream().anyMatch(e -> e.endsWith("_ready_to_request") || e.endsWith("_ad_requested")));
        }
    }
}
