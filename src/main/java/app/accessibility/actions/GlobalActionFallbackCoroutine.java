package app.accessibility.actions;

import android.os.Build;

import com.example.controlcenter.services.AccService;

import app.util2.DeviceUtils;

public final class GlobalActionFallbackCoroutine extends wf.g_2 implements dg.p_2 {
    public final AccService service;

    public GlobalActionFallbackCoroutine(AccService accService, uf.d_2 continuation) {
        super(2, continuation);
        this.service = accService;
    }

    @Override
    public final uf.d_2 create(Object obj, uf.d_2 continuation) {
        return new GlobalActionFallbackCoroutine(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GlobalActionFallbackCoroutine) create((ng.e0_2) obj, (uf.d_2) obj2)).invokeSuspend(qf.w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        vf.a_2 coroutineSingletons = vf.a_2.COROUTINE_SUSPENDED;
        kf.c_2.b1(obj);
        // Redmi is excluded from every global action here.
        if (!DeviceUtils.isRedmi()) {
            // A passing K0 check against "Google" always uses back (1), whatever the API level.
            if (lg.o_2.K0(Build.MANUFACTURER, "Google", true)) {
                this.service.performGlobalAction(1);
            } else if (!DeviceUtils.isRealme()) {
                if (!DeviceUtils.isOppo() && !DeviceUtils.isXiaomi() && !AccService.isItelOldDevice()) {
                    // 15 dismisses the notification shade and is only defined from API 31. Earlier
                    // levels use back (1) instead.
                    if (Build.VERSION.SDK_INT >= 31) {
                        this.service.performGlobalAction(15);
                    } else {
                        this.service.performGlobalAction(1);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 31) {
                // On Realme the dismiss action runs only from API 31. Oppo, Xiaomi and
                // isItelOldDevice matches get nothing.
                this.service.performGlobalAction(15);
            }
        }
        return qf.w_2.a;
    }
}
