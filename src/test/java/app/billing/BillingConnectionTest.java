package app.billing;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import purchases.PurchasesUpdatedHandler;

@RunWith(RobolectricTestRunner.class)
public class BillingConnectionTest {

    /** Connecting as MainActivity does: with no purchase from Play, a stored premium flag is cleared. */
    @Test
    public void connectionWithoutPurchasesClearsPremium() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        BillingManager manager = new BillingManager(context);
        SharedPreferences prefs = manager.getRepository().getPreferences();
        prefs.edit().putBoolean("is_premium_user", true).commit();

        BillingClient client = BillingClient.newBuilder(context)
                .setListener(new PurchasesUpdatedHandler(manager, 7)).enablePendingPurchases().build();
        client.startConnection(new BillingClientListener(manager));

        for (int i = 0; i < 100 && prefs.getBoolean("is_premium_user", true); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(prefs.getBoolean("is_premium_user", true));
    }
}
