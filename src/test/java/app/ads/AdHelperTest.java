/*
 * Robolectric test of AdHelper's interstitial path. Offline, a load leaves no ad and the action
 * runs at once. Back online, a load produces an ad, and showing it holds the action back until the
 * dismissal. AppOpenAdManagerTest also uses settle and events.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    /** Lets the main looper and the ad helper's IO-dispatched waits run. */
    public static void settle(int rounds) {
        // Each round moves the main looper's clock forward 100 ms and sleeps 25 ms of real time,
        // so 30 rounds cover 3 s of looper time and about 750 ms of wall time.
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static List<String> events(Context context) {
        List<String> names = new ArrayList<>();
        // From each recorded event pair only the name, its first element, is kept.
        for (Pair<String, ?> event : FirebaseAnalytics.getInstance(context).events) {
            names.add(event.first);
        }
        return names;
    }

    /** Offline the action runs at once; online it runs once, after the interstitial is dismissed. */
    @Test
    public void actionRunsOnceAfterDismissalOrAtOnceWhenTheLoadFails() {
        AppConfig.setPremium(false);
        // The static ad and the loading flag are reset so that state from an earlier test can't
        // skip the load.
        AdHelper.interstitialAd = null;
        AdHelper.INSTANCE.setLoading(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A one-element array lets the lambdas count runs, since Java lambdas can't reassign a
        // local.
        int[] runs = {0};

        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdHelper.INSTANCE.loadInterstitial(activity, "unit", "test");
        settle(2);
        assertNull(AdHelper.interstitialAd);
        AdHelper.INSTANCE.showInterstitialAd(activity, "unit", "test", () -> { runs[0]++; return Unit.INSTANCE; });
        assertEquals(1, runs[0]);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        settle(2);
        AdHelper.INSTANCE.loadInterstitial(activity, "unit", "test");
        settle(2);
        assertNotNull(AdHelper.interstitialAd);
        FirebaseAnalytics.getInstance(activity).events.clear();
        AdHelper.INSTANCE.showInterstitialAd(activity, "unit", "test", () -> { runs[0]++; return Unit.INSTANCE; });
        // Online, the count is still 1 right after the show call; it reaches 2 only after settling
        // lets the dismissal happen.
        assertEquals(1, runs[0]);
        settle(30);
        assertEquals(2, runs[0]);
        assertTrue(events(activity).contains("test_inter_ad_dismissed"));
    }
}
