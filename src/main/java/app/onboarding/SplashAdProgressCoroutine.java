/*
 * Moves the splash progress bar forward one step per run and finishes the splash once an
 * interstitial ad is loaded or the bar reaches 100. Each run is a single step that never suspends.
 * create binds a fresh instance to the same fragment, and invoke runs it straight away and returns
 * its result.
 */
package app.onboarding;

import android.util.Log;

import app.ads.AdHelper;
import com.example.controlcenter.ui.fragments.onboarding.SplashFragment;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class SplashAdProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashFragment fragment;

    public SplashAdProgressCoroutine(SplashFragment splashFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = splashFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SplashAdProgressCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SplashAdProgressCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean hasNetwork = SplashFragment.hasNetwork;
        SplashFragment splashFragment = this.fragment;
        // Each run reads the bar and adds one, so from 41 this run sets 42.
        int progress = splashFragment.getBinding().progress.getProgress() + 1;
        splashFragment.getBinding().progress.setProgress(progress, true);
        InterstitialAd interstitialAd = AdHelper.interstitialAd;
        Unit unit = Unit.INSTANCE;
        // A loaded interstitial ends the wait early whatever the progress is. At 12, for example,
        // completion fires immediately.
        if (interstitialAd != null) {
            Log.i("MY_SPLASH_AD_TAG", "Ad is loaded");
            SplashFragment.onProgressComplete(splashFragment);
            return unit;
        }
        // With no ad loaded, completion waits for the bar: a run starting at 99 sets 100 and
        // completes.
        if (progress >= 100) {
            SplashFragment.onProgressComplete(splashFragment);
        }
        return unit;
    }
}
