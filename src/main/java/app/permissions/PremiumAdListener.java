/*
 * Finishes a premium screen in response to ad events. Kind 0 targets PremiumActivity and any other
 * kind but 1 targets NewPremiumActivity. Both log the back-press event, re-enable app-open ads,
 * mark the premium screen shown and set the static isBackPressed before finishing. Kind 1 targets
 * PremiumActivity and only re-enables app-open ads before finishing. The target's class must match
 * its kind, or the casts throw.
 */
package app.permissions;

import android.util.Log;

import app.ads.AdEventListener;
import app.ads.AppOpenAdManager;
import appcompat.CompatActivity;
import firebase.installation.AdConsentHelper;

import com.example.controlcenter.ui.activities.NewPremiumActivity;
import com.example.controlcenter.ui.activities.PremiumActivity;

public final class PremiumAdListener implements AdEventListener {
    public final int kind;

    public final CompatActivity target;

    public PremiumAdListener(CompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdShown() {
        switch (kind) {
            case 0:
                Log.d("AD_LISTENER_TAG", "onInterstitialAdImpression: Interstitial Ad Impression received");
                return;
            // Kind 1 ignores impressions; the other kinds only log them.
            case 1:
                return;
            default:
                Log.d("AD_LISTENER_TAG", "onInterstitialAdImpression: Interstitial Ad Impression received");
                return;
        }
    }

    @Override
    public final void onAdNotShown() {
        switch (kind) {
            case 0:
                PremiumActivity activity = (PremiumActivity) target;
                activity.logAnalyticsEvent("premium_back_pressed");
                // appOpenEnabled is static, so the true set here stays in place after this
                // activity finishes.
                AppOpenAdManager.appOpenEnabled = true;
                // getSharedPrefs must return a non-null object here, or this line throws
                // NullPointerException.
                activity.getSharedPrefs().markPremiumShown();
                // isBackPressed is static, so it outlives this activity instance and stays set for
                // whatever reads it later.
                PremiumActivity.isBackPressed = true;
                activity.finish();
                return;
            case 1:
                // Kind 1 skips analytics, the prefs mark and isBackPressed.
                AppOpenAdManager.appOpenEnabled = true;
                ((PremiumActivity) target).finish();
                return;
            default:
                // Same full exit as kind 0, applied to NewPremiumActivity's own static flag and
                // prefs.
                NewPremiumActivity activity2 = (NewPremiumActivity) target;
                activity2.logAnalyticsEvent("premium_back_pressed");
                AppOpenAdManager.appOpenEnabled = true;
                activity2.getSharedPrefs().markPremiumShown();
                NewPremiumActivity.isBackPressed = true;
                activity2.finish();
                return;
        }
    }

    @Override
    public final void onAdClosed() {
        // A closed ad ends the screen exactly like an ad not shown. Only kind 1 also reports the
        // closing to AdConsentHelper.
        switch (kind) {
            case 0:
                PremiumActivity activity = (PremiumActivity) target;
                activity.logAnalyticsEvent("premium_back_pressed");
                AppOpenAdManager.appOpenEnabled = true;
                activity.getSharedPrefs().markPremiumShown();
                PremiumActivity.isBackPressed = true;
                activity.finish();
                return;
            case 1:
                AdConsentHelper.onAdShowFailed();
                AppOpenAdManager.appOpenEnabled = true;
                ((PremiumActivity) target).finish();
                return;
            default:
                NewPremiumActivity activity2 = (NewPremiumActivity) target;
                activity2.logAnalyticsEvent("premium_back_pressed");
                AppOpenAdManager.appOpenEnabled = true;
                activity2.getSharedPrefs().markPremiumShown();
                NewPremiumActivity.isBackPressed = true;
                activity2.finish();
                return;
        }
    }
}
