/*
 * Exercises the premium purchase path under Robolectric. App start resets the stored premium flag,
 * and the premium screen shows either a fallback price or the price from faked product details. A
 * click launches a billing flow, and a delivered purchase turns premium on and is written to the
 * purchase database. BillingState and ClickGuard hold static state, so resetBilling runs before
 * and after each test. The helpers chain in order: startApp waits for the flag to be written,
 * openPremium starts the requested screen and waits out the tap throttle, and settle polls a
 * condition.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.MainActivity;
import com.example.controlcenter.ui.activities.PremiumActivity;
import com.obbetor.iap.billing.helper.billingPrefernces.PurchaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.billing.data.PreferenceStore;
import billingstore.BillingState;
import common.ClickGuard;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The tests seed and read the "is_premium_user" flag through these preferences.
     */
    private final SharedPreferences prefs = new PreferenceStore(context).getSharedPreferences();

    /** Billing state and the click throttle are static and outlive a test: each start is afresh, unpaid. */
    @Before
    @After
    public void resetBilling() {
        // Without clearing, product details queued by one test would make the next test show the
        // plan price instead of the fallback.
        BillingClient.productDetailsForTest.clear();
        BillingState.billingClient = null;
        BillingState.subscriptionIds.clear();
        BillingState.inAppIds.clear();
        BillingState.INSTANCE.productDetailsSet().clear();
        BillingState.INSTANCE.getSubsFlow().setValue(Collections.emptyList());
        BillingState.INSTANCE.setPendingPurchase(null);
        AppConfig.setPremium(false);
        // Zero puts the last click far in the past, so the first tap in a test is not ignored.
        ClickGuard.INSTANCE.setLastClickTime(0);
    }

    @Test
    public void startLeavesAppUnpaidWithAdsOn() throws InterruptedException {
        // A stale true is seeded so the start has something to overwrite, and the reads below
        // default to true so a missing key also fails.
        prefs.edit().putBoolean("is_premium_user", true).commit();
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // getBoolean with default true stays true until the key holds false, so this waits for
            // the start's write.
            settle(() -> !prefs.getBoolean("is_premium_user", true));
            assertFalse(prefs.getBoolean("is_premium_user", true));
            assertFalse(AppConfig.isPremium());
            assertFalse(AppConfig.INSTANCE.getAdsDisabled());
        }
    }

    @Test
    public void premiumScreenShowsFallbackPriceWithoutProductDetails() throws InterruptedException {
        try (ActivityController<MainActivity> main = startApp()) {
            PremiumActivity premium = openPremium(main.get());
            // With no product details, the price text falls back to "$ 17.95/" followed by the
            // trial string.
            assertEquals("$ 17.95/" + premium.getString(R.string.year_after_free_7_day_trial),
                    premium.getBinding().priceText.getText().toString());
        }
    }

    @Test
    public void premiumScreenShowsPlayPriceAndLaunchesAFlowThatEndsCancelled() throws InterruptedException {
        // Queued before start so the billing client returns the plan when the app queries
        // products.
        BillingClient.productDetailsForTest.add(yearlyPlan());
        try (ActivityController<MainActivity> main = startApp()) {
            PremiumActivity premium = openPremium(main.get());
            assertEquals("$ 29.99/" + premium.getString(R.string.year_after_free_7_day_trial),
                    premium.getBinding().priceText.getText().toString());

            // The click is handled through the main looper, so the looper is idled before the
            // pending purchase is read.
            premium.getBinding().premiumPurchaseBtn.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Launching the flow only records the pending purchase with the plan's base plan id.
            // No purchase is delivered, so the flag and premium stay off.
            assertEquals("control-yearly", BillingState.INSTANCE.getPendingPurchase().getBasePlanId());
            assertFalse(prefs.getBoolean("is_premium_user", true));
            assertFalse(AppConfig.isPremium());
        }
    }

    @Test
    public void purchaseAfterLaunchedFlowIsSavedAndTurnsPremiumOn() throws Exception {
        // Opened first, so a database failure shows here and not on the saving thread.
        SupportSQLiteDatabase purchases = PurchaseDatabase.getInstance(context).getOpenHelper().getReadableDatabase();
        BillingClient.productDetailsForTest.add(yearlyPlan());
        try (ActivityController<MainActivity> main = startApp()) {
            openPremium(main.get()).getBinding().premiumPurchaseBtn.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Delivers a purchase for the same product the launched flow asked for. Its JSON
            // carries the product id and order id that the stored row must hold.
            BillingState.billingClient.deliverPurchaseForTest(
                    new Purchase("{\"productId\":\"control_subs\",\"orderId\":\"GPA.1\"}", ""));
            // The purchase is saved on a background thread, so settle polls until premium is on
            // rather than idling once.
            settle(AppConfig::isPremium);
            assertTrue(prefs.getBoolean("is_premium_user", false));
            assertTrue(AppConfig.INSTANCE.getAdsDisabled());
            // The query on the database opened at the top must find a row with the delivered
            // product id and order id.
            try (Cursor row = purchases.query("SELECT productId, orderId FROM purchased_products")) {
                assertTrue(row.moveToFirst());
                assertEquals("control_subs", row.getString(0));
                assertEquals("GPA.1", row.getString(1));
            }
        }
    }

    /** Starts the app and waits until billing has answered and the premium flag is written. */
    private ActivityController<MainActivity> startApp() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // contains turns true once billing has answered and stored the flag, whatever value it
        // holds.
        settle(() -> prefs.contains("is_premium_user"));
        return main;
    }

    private static PremiumActivity openPremium(MainActivity main) {
        main.openPremiumScreen();
        // openPremiumScreen only queues an intent, so the PremiumActivity is built from that next
        // started intent.
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The user reads the offer for a second: the buttons ignore taps within a second of the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return premium;
    }

    /** Billing answers on the main looper and saves purchases on a background thread. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of 20 ms, about 10 s, each draining the main looper and then
        // sleeping so the saving thread can run. On timeout it returns quietly and leaves the
        // assertion after it to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Play's yearly subscription plan, "control-yearly" of "control_subs". */
    private static ProductDetails yearlyPlan() {
        // The values set here are the ones the tests expect back: "$ 29.99" in the price text,
        // "control-yearly" as the pending purchase's base plan id and "control_subs" as the
        // purchased product.
        ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase();
        phase.a = "$ 29.99";
        phase.b = 29_990_000L;
        phase.c = "USD";
        phase.d = "P1Y";
        ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails();
        offer.a = "control-yearly";
        offer.c = "yearly-offer-token";
        offer.d = new ProductDetails.PricingPhases();
        offer.d.b = List.of(phase);
        ProductDetails details = new ProductDetails();
        details.c = "control_subs";
        details.d = "subs";
        details.e = "Premium";
        details.h = List.of(offer);
        return details;
    }
}
