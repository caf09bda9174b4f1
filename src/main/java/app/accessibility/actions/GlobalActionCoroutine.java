/*
 * Coroutine body that either presses back or dismisses the notification shade through an
 * accessibility global action, choosing the action by maker and Android release. invoke builds a
 * fresh instance for the given continuation and runs invokeSuspend once. That call never suspends
 * and returns Unit. Redmi devices get no action, Google devices always get back, and elsewhere the
 * shade-dismiss action is used from API 31.
 */
package app.accessibility.actions;

import android.os.Build;

import com.example.controlcenter.services.AccService;

import app.util2.DeviceUtils;

public final class GlobalActionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Accessibility service that performs the chosen global action; create passes it to each new
     * instance.
     */
    public final AccService service;

    public GlobalActionCoroutine(AccService accService, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = accService;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new GlobalActionCoroutine(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GlobalActionCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        if (!DeviceUtils.INSTANCE.isRedmi()) {
            // The manufacturer comparison ignores case, so google and GOOGLE both match. These
            // devices get action 1, GLOBAL_ACTION_BACK, on every release.
            if (kotlin.text.StringsKt.equals(Build.MANUFACTURER, "Google", true)) {
                this.service.performGlobalAction(1);
            } else if (!DeviceUtils.INSTANCE.isRealme()) {
                if (!DeviceUtils.INSTANCE.isOppo() && !DeviceUtils.INSTANCE.isXiaomi() && !AccService.isItelOldDevice()) {
                    // 15 is GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE, available only from API 31;
                    // below that, back is used. For example, a device from another maker on API 30
                    // passes every check and gets action 1.
                    if (Build.VERSION.SDK_INT >= 31) {
                        this.service.performGlobalAction(15);
                    } else {
                        this.service.performGlobalAction(1);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 31) {
                this.service.performGlobalAction(15);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
