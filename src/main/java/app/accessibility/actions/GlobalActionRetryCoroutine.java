package app.accessibility.actions;

import android.os.Build;

import com.example.controlcenter.services.AccService;

import app.util2.DeviceUtils;

public final class GlobalActionRetryCoroutine extends wf.g_2 implements dg.p_2 {
    public final AccService service;

    public GlobalActionRetryCoroutine(AccService accService, uf.d_2 continuation) {
        super(2, continuation);
        this.service = accService;
    }

    @Override
    public final uf.d_2 create(Object obj, uf.d_2 continuation) {
        return new GlobalActionRetryCoroutine(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GlobalActionRetryCoroutine) create((ng.e0_2) obj, (uf.d_2) obj2)).invokeSuspend(qf.w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        vf.a_2 coroutineSingletons = vf.a_2.COROUTINE_SUSPENDED;
        kf.c_2.b1(obj);
        // Nothing runs on Redmi.
        if (!DeviceUtils.isRedmi()) {
            // After a passing K0 check against "Google", back (1) is sent regardless of API level.
            if (lg.o_2.K0(Build.MANUFACTURER, "Google", true)) {
                this.service.performGlobalAction(1);
            } else if (!DeviceUtils.isRealme()) {
                if (!DeviceUtils.isOppo() && !DeviceUtils.isXiaomi() && !AccService.isItelOldDevice()) {
                    // 15, GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE, needs API 31. Below it the
                    // back action (1) is the fallback.
                    if (Build.VERSION.SDK_INT >= 31) {
                        this.service.performGlobalAction(15);
                    } else {
                        this.service.performGlobalAction(1);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 31) {
                // Realme acts only from API 31. Oppo, Xiaomi and isItelOldDevice matches are left
                // without any action.
                this.service.performGlobalAction(15);
            }
        }
        return qf.w_2.a;
    }
}
