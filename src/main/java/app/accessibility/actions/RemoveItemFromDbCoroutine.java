/*
 * Coroutine body that deletes one entry from the custom-controls Room database by its string key,
 * then logs the removal under the accessibility service's tag. invoke creates a fresh instance,
 * runs invokeSuspend once and returns Unit whatever invokeSuspend produced. The delete runs
 * synchronously on whichever thread executes the coroutine.
 */
package app.accessibility.actions;

import android.util.Log;

import com.example.controlcenter.room.CustomControlsDB;
import com.example.controlcenter.services.AccService;

import dao.CustomControlsDao;

public final class RemoveItemFromDbCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Provides the Context for the database instance and the tag for the log line.
     */
    public final AccService service;
    /**
     * Key passed to deleteItem and echoed in the success message.
     */
    public final String item;

    public RemoveItemFromDbCoroutine(AccService accService, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = accService;
        this.item = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RemoveItemFromDbCoroutine(this.service, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RemoveItemFromDbCoroutine coroutine = (RemoveItemFromDbCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CustomControlsDB.Companion companion = CustomControlsDB.Companion;
        // getInstance receives the service as its Context, then the DAO is taken from the returned
        // database.
        CustomControlsDao customControlsDao = companion.getInstance(this.service).customControlsDao();
        String str = this.item;
        // The DAO's result is not used. If the delete throws, the exception leaves invokeSuspend
        // before the success line is logged.
        customControlsDao.deleteItem(str);
        Log.d(this.service.logTag, "removeItemFromDB: item " + str + " removed from db successfully");
        return kotlin.Unit.INSTANCE;
    }
}
