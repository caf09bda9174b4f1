/*
 * Coroutine body that opens the notification bar via the accessibility service, subject to maker
 * and API-level checks. invoke produces a fresh instance for the supplied continuation and runs
 * invokeSuspend exactly once. It finishes synchronously and returns Unit whether or not the bar
 * was expanded.
 */
package app.accessibility.actions;

import android.os.Build;

import com.example.controlcenter.services.AccService;

import app.util2.DeviceUtils;

public final class AccServiceRestartCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Service handed to expandNotificationBar; every instance made by create holds the same
     * reference.
     */
    public final AccService service;

    public AccServiceRestartCoroutine(AccService accService, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = accService;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AccServiceRestartCoroutine(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AccServiceRestartCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Propagates a failure carried in the resume value instead of acting on it.
        kotlin.ResultKt.throwOnFailure(obj);
        // For Realme, expansion needs API 31 or above. Any other maker gets it unless it is Redmi,
        // Oppo or Xiaomi, or isItelOldDevice holds, so those devices see no change.
        if (!DeviceUtils.INSTANCE.isRealme()) {
            if (!DeviceUtils.INSTANCE.isRedmi() && !DeviceUtils.INSTANCE.isOppo() && !DeviceUtils.INSTANCE.isXiaomi() && !AccService.isItelOldDevice()) {
                AccService.expandNotificationBar(this.service);
            }
        } else if (Build.VERSION.SDK_INT >= 31) {
            AccService.expandNotificationBar(this.service);
        }
        return kotlin.Unit.INSTANCE;
    }
}
