package app.accessibility.actions;

import android.os.Build;

import com.example.controlcenter.services.AccService;

import app.util2.DeviceUtils;

public final class GlobalBackActionCoroutine extends wf.g_2 implements dg.p_2 {
    public final AccService service;

    public GlobalBackActionCoroutine(AccService accService, uf.d_2 continuation) {
        super(2, continuation);
        this.service = accService;
    }

    @Override
    public final uf.d_2 create(Object obj, uf.d_2 continuation) {
        return new GlobalBackActionCoroutine(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GlobalBackActionCoroutine) create((ng.e0_2) obj, (uf.d_2) obj2)).invokeSuspend(qf.w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        vf.a_2 coroutineSingletons = vf.a_2.COROUTINE_SUSPENDED;
        kf.c_2.b1(obj);
        // Redmi devices get no action at all.
        if (!DeviceUtils.isRedmi()) {
            // When the K0 check against "Google" passes, action 1, GLOBAL_ACTION_BACK, is used on
            // every API level.
            if (lg.o_2.K0(Build.MANUFACTURER, "Google", true)) {
                this.service.performGlobalAction(1);
            } else if (!DeviceUtils.isRealme()) {
                if (!DeviceUtils.isOppo() && !DeviceUtils.isXiaomi() && !AccService.isItelOldDevice()) {
                    // 15 is GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE, which exists only from API
                    // 31. Older versions fall back to back (1).
                    if (Build.VERSION.SDK_INT >= 31) {
                        this.service.performGlobalAction(15);
                    } else {
                        this.service.performGlobalAction(1);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 31) {
                // Realme below API 31 does nothing. Oppo, Xiaomi and isItelOldDevice matches never
                // act.
                this.service.performGlobalAction(15);
            }
        }
        return qf.w_2.a;
    }
}
