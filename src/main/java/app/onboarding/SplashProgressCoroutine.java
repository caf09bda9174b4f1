/*
 * Moves the splash progress bar forward one step per run and completes the splash when the bar
 * reaches 100, without checking for a loaded ad. create binds a fresh instance to the same
 * fragment, and invoke runs one step.
 */
package app.onboarding;

import com.example.controlcenter.ui.fragments.onboarding.SplashFragment;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class SplashProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        SplashProgressCoroutine splashProgressCoroutine = (SplashProgressCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The step's return value is ignored and Unit is returned directly; invokeSuspend here
        // always returns Unit.
        splashProgressCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean hasNetwork = SplashFragment.hasNetwork;
        SplashFragment splashFragment = this.fragment;
        int progress = splashFragment.getBinding().progress.getProgress() + 1;
        splashFragment.getBinding().progress.setProgress(progress, true);
        // From 99 this run sets 100 and calls onProgressComplete; at any lower value only the bar
        // moves.
        if (progress >= 100) {
            SplashFragment.onProgressComplete(splashFragment);
        }
        return Unit.INSTANCE;
    }
}
