package app.onboarding;

import com.example.controlcenter.ui.fragments.onboarding.SplashFragment;

import continuations.Continuation;
import coroutines.CoroutineScope;
import functions.Function2;
import internal.ResultKt;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import stdlib.Unit;

/**
 * Same tick as the ad variant but without the early exit, so it completes only at full progress.
 */
public final class SplashProgressCoroutine extends SuspendLambda implements Function2 {
    public final SplashFragment fragment;

    public SplashProgressCoroutine(SplashFragment splashFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = splashFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SplashProgressCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is discarded and Unit is always returned.
        SplashProgressCoroutine splashProgressCoroutine = (SplashProgressCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        splashProgressCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean hasNetwork = SplashFragment.hasNetwork;
        SplashFragment splashFragment = this.fragment;
        int progress = splashFragment.getBinding().progressBar.getProgress() + 1;
        splashFragment.getBinding().progressBar.setProgress(progress, true);
        // Starting from 0, the hundredth call sets 100 and triggers completion.
        if (progress >= 100) {
            SplashFragment.onProgressComplete(splashFragment);
        }
        return Unit.INSTANCE;
    }
}
