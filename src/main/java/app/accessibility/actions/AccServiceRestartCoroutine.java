package app.accessibility.actions;

import android.os.Build;

import com.example.controlcenter.services.AccService;

import app.util2.DeviceUtils;

public final class AccServiceRestartCoroutine extends wf.g_2 implements dg.p_2 {
    public final AccService service;

    public AccServiceRestartCoroutine(AccService accService, uf.d_2 continuation) {
        super(2, continuation);
        this.service = accService;
    }

    @Override
    public final uf.d_2 create(Object obj, uf.d_2 continuation) {
        return new AccServiceRestartCoroutine(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AccServiceRestartCoroutine) create((ng.e0_2) obj, (uf.d_2) obj2)).invokeSuspend(qf.w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        vf.a_2 coroutineSingletons = vf.a_2.COROUTINE_SUSPENDED;
        kf.c_2.b1(obj);
        // Realme gets the shade only from API 31. Below that the block is a no-op.
        if (!DeviceUtils.isRealme()) {
            // Redmi, Oppo, Xiaomi and isItelOldDevice matches are skipped. All remaining devices
            // expand the shade.
            if (!DeviceUtils.isRedmi() && !DeviceUtils.isOppo() && !DeviceUtils.isXiaomi() && !AccService.isItelOldDevice()) {
                AccService.expandNotificationBar(this.service);
            }
        } else if (Build.VERSION.SDK_INT >= 31) {
            AccService.expandNotificationBar(this.service);
        }
        // There is no suspension point, so the block completes synchronously.
        return qf.w_2.a;
    }
}
