/*
 * Coroutine body that expands the notification bar through AccService when the device's maker and
 * Android release allow it. When launched, invoke creates a new instance tied to the given
 * continuation and calls invokeSuspend a single time. That call does its work directly, never
 * suspends and yields Unit.
 */
package app.accessibility.actions;

import android.os.Build;

import com.example.controlcenter.services.AccService;

import app.util2.DeviceUtils;

public final class AccServiceEnsureCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Target service for expandNotificationBar; create copies it into each new coroutine instance.
     */
    public final AccService service;

    public AccServiceEnsureCoroutine(AccService accService, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = accService;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AccServiceEnsureCoroutine(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AccServiceEnsureCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before any check runs.
        kotlin.ResultKt.throwOnFailure(obj);
        // Realme devices expand only from API 31 up. Other makers expand unless DeviceUtils
        // reports Redmi, Oppo or Xiaomi, or AccService.isItelOldDevice is true, in which case the
        // call is skipped.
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
