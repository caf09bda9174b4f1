/*
 * Coroutine body that asks the accessibility service to expand the notification bar, gated by
 * device checks from DeviceUtils and AccService. A caller starts it in a coroutine scope. invoke
 * then builds a fresh copy bound to the supplied continuation and runs invokeSuspend once, which
 * completes without suspending and returns Unit.
 */
package app.accessibility.actions;

import android.os.Build;

import com.example.controlcenter.services.AccService;

import app.util2.DeviceUtils;

public final class AccServiceCheckCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Service whose notification bar is expanded; create passes it on to every new instance.
     */
    public final AccService service;

    public AccServiceCheckCoroutine(AccService accService, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = accService;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AccServiceCheckCoroutine(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AccServiceCheckCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure, so the device checks run only on a
        // successful start.
        kotlin.ResultKt.throwOnFailure(obj);
        // Realme expands only on API 31 or newer. Every other maker expands unless it is Redmi,
        // Oppo or Xiaomi, or isItelOldDevice returns true, in which case nothing happens.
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
