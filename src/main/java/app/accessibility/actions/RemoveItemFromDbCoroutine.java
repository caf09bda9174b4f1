package app.accessibility.actions;

import android.util.Log;

import com.bumptech.glide.load.data.l_2;
import com.example.controlcenter.room.CustomControlsDB;
import com.example.controlcenter.services.AccService;

import dao.CustomControlsDao;

public final class RemoveItemFromDbCoroutine extends wf.g_2 implements dg.p_2 {
    public final AccService service;
    public final String item;

    public RemoveItemFromDbCoroutine(AccService accService, String str, uf.d_2 continuation) {
        super(2, continuation);
        this.service = accService;
        this.item = str;
    }

    @Override
    public final uf.d_2 create(Object obj, uf.d_2 continuation) {
        return new RemoveItemFromDbCoroutine(this.service, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The completion value is returned directly and invokeSuspend's result is dropped.
        // invokeSuspend has no suspension point.
        RemoveItemFromDbCoroutine coroutine = (RemoveItemFromDbCoroutine) create((ng.e0_2) obj, (uf.d_2) obj2);
        qf.w_2 unit = qf.w_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        vf.a_2 coroutineSingletons = vf.a_2.COROUTINE_SUSPENDED;
        kf.c_2.b1(obj);
        l_2 companion = CustomControlsDB.Companion;
        // The delete runs synchronously inside this block. The launching dispatcher therefore
        // decides which thread touches the database.
        CustomControlsDao customControlsDao = companion.n(this.service).customControlsDao();
        String str = this.item;
        customControlsDao.deleteItem(str);
        // This is logged once deleteItem returns, however many rows it matched. An exception from
        // the delete skips this line and propagates.
        Log.d(this.service.logTag, "removeItemFromDB: item " + str + " removed from db successfully");
        return qf.w_2.a;
    }
}
