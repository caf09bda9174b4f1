/*
 * Coroutine body that sends the accessibility service either a back press or a notification-shade
 * dismiss, depending on the maker and SDK level. invoke creates a copy bound to the supplied
 * continuation and runs invokeSuspend once, synchronously, returning Unit. Redmi is skipped
 * entirely, Google always presses back, and the remaining allowed devices dismiss the shade on API
 * 31 and newer.
 */
package app.accessibility.actions;

import android.os.Build;

import com.example.controlcenter.services.AccService;

import app.util2.DeviceUtils;

public final class GlobalActionFallbackCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Target of performGlobalAction, carried unchanged into every instance that create builds.
     */
    public final AccService service;

    public GlobalActionFallbackCoroutine(AccService accService, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = accService;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new GlobalActionFallbackCoroutine(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GlobalActionFallbackCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        if (!DeviceUtils.INSTANCE.isRedmi()) {
            // The case-insensitive match on Build.MANUFACTURER sends action 1, GLOBAL_ACTION_BACK,
            // to Google devices regardless of release.
            if (kotlin.text.StringsKt.equals(Build.MANUFACTURER, "Google", true)) {
                this.service.performGlobalAction(1);
            } else if (!DeviceUtils.INSTANCE.isRealme()) {
                // Oppo, Xiaomi and devices where isItelOldDevice returns true get no action. The
                // rest choose by release, so another maker on API 31 gets 15 and on API 29 gets 1.
                if (!DeviceUtils.INSTANCE.isOppo() && !DeviceUtils.INSTANCE.isXiaomi() && !AccService.isItelOldDevice()) {
                    if (Build.VERSION.SDK_INT >= 31) {
                        // 15 is GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE, which was added in API
                        // 31; hence the release check around it.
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
