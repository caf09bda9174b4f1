/*
 * Coroutine body that triggers a back press or a notification-shade dismiss via the accessibility
 * service, picked by device maker and API level. invoke makes a new instance for the given
 * continuation and runs invokeSuspend a single time. No suspension occurs, and Unit is returned.
 * Redmi receives nothing, Google always receives back, and the shade-dismiss action is used on
 * other eligible devices from API 31.
 */
package app.accessibility.actions;

import android.os.Build;

import com.example.controlcenter.services.AccService;

import app.util2.DeviceUtils;

public final class GlobalActionRetryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Service that receives the global action; every copy from create holds this same reference.
     */
    public final AccService service;

    public GlobalActionRetryCoroutine(AccService accService, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = accService;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new GlobalActionRetryCoroutine(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GlobalActionRetryCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        if (!DeviceUtils.INSTANCE.isRedmi()) {
            // Matching ignores case; a Google device gets action 1, GLOBAL_ACTION_BACK, whatever
            // its SDK level.
            if (kotlin.text.StringsKt.equals(Build.MANUFACTURER, "Google", true)) {
                this.service.performGlobalAction(1);
            } else if (!DeviceUtils.INSTANCE.isRealme()) {
                // This excludes Oppo, Xiaomi and devices where isItelOldDevice is true, which get
                // nothing. For example, a device from another maker on API 33 reaches the branch
                // below and gets 15.
                if (!DeviceUtils.INSTANCE.isOppo() && !DeviceUtils.INSTANCE.isXiaomi() && !AccService.isItelOldDevice()) {
                    // 15 is GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE and exists only from API 31;
                    // earlier releases get back instead.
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
