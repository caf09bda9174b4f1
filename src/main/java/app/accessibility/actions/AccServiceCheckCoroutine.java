package app.accessibility.actions;

import android.os.Build;

import com.example.controlcenter.services.AccService;

import app.util2.DeviceUtils;

public final class AccServiceCheckCoroutine extends wf.g_2 implements dg.p_2 {
    public final AccService service;

    public AccServiceCheckCoroutine(AccService accService, uf.d_2 continuation) {
        super(2, continuation);
        this.service = accService;
    }

    @Override
    public final uf.d_2 create(Object obj, uf.d_2 continuation) {
        return new AccServiceCheckCoroutine(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AccServiceCheckCoroutine) create((ng.e0_2) obj, (uf.d_2) obj2)).invokeSuspend(qf.w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        vf.a_2 coroutineSingletons = vf.a_2.COROUTINE_SUSPENDED;
        kf.c_2.b1(obj);
        // On Realme the shade is expanded only from API 31. Earlier versions do nothing.
        if (!DeviceUtils.isRealme()) {
            // Devices matching Redmi, Oppo, Xiaomi or isItelOldDevice are skipped. All others
            // expand the shade.
            if (!DeviceUtils.isRedmi() && !DeviceUtils.isOppo() && !DeviceUtils.isXiaomi() && !AccService.isItelOldDevice()) {
                AccService.expandNotificationBar(this.service);
            }
        } else if (Build.VERSION.SDK_INT >= 31) {
            AccService.expandNotificationBar(this.service);
        }
        // No suspension point exists, so this always completes in one pass.
        return qf.w_2.a;
    }
}
