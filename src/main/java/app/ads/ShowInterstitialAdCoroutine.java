package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine block that shows the loaded interstitial ad, if there is one,
 * on the given [activity].
 */
public final class ShowInterstitialAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The activity the interstitial ad is shown on.
     */
    public final Activity activity;

    /**
     * Constructor for ShowInterstitialAdCoroutine.
     * @param activity The activity the interstitial ad is shown on.
     * @param continuation The continuation of the coroutine.
     */
    public ShowInterstitialAdCoroutine(Activity activity, Continuation continuation) {
        // Arity 2 matches Function2: the block takes the scope and the completion continuation.
        super(2, continuation);
        this.activity = activity;
    }

    /**
     * Creates a new instance of this block for the same activity.
     * @param obj The coroutine scope.
     * @param completion The continuation of the coroutine.
     */
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ShowInterstitialAdCoroutine(activity, completion);
    }

    /**
     * Creates a new instance and runs it.
     * @param obj The coroutine scope.
     * @param completion The continuation of the coroutine.
     * @return Unit.
     */
    @Override
    public final Object invoke(Object obj, Object completion) {
        // Every call builds a fresh instance via create, so no state is shared between runs.
        ShowInterstitialAdCoroutine suspendLambda =
                (ShowInterstitialAdCoroutine) create((CoroutineScope) obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // Starts the body with Unit as the resume value; the result is ignored because the body
        // never suspends.
        suspendLambda.invokeSuspend(unit);
        return unit;
    }

    /**
     * Shows the interstitial ad if one is loaded.
     * @param obj The result passed to the coroutine.
     * @return Unit.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any ad is touched.
        ResultKt.throwOnFailure(obj);
        // Copied into a local once so the null check and show() use the same ad even if the shared
        // field changes in between.
        InterstitialAd interstitialAdLocal = AdHelper.interstitialAd;
        // With no ad loaded the block finishes without doing anything.
        if (interstitialAdLocal != null) {
            interstitialAdLocal.show(activity);
        }
        return Unit.INSTANCE;
    }
}
