package app.billing;

import android.util.Log;

import dg.p_2;

import kf.c_2;

import ng.e0_2;

import qf.w_2;

import state.BillingState;

import uf.d_2;

import vf.a_2;

import wf.g_2;

/**
 * Logs the client init error only when BillingState has an initErrorListener. The listener itself
 * is never called here.
 */
public final class ClientInitErrorLogger extends g_2 implements p_2 {

    public ClientInitErrorLogger(d_2 continuation) {
        super(2, continuation);
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new ClientInitErrorLogger(continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        e0_2 coroutineScope = (e0_2) obj;
        d_2 continuation = (d_2) obj2;
        // Ignores the scope, runs a fresh instance at once and always returns unit.
        ClientInitErrorLogger clientInitErrorLogger = new ClientInitErrorLogger(continuation);
        w_2 unit = w_2.a;
        clientInitErrorLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        c_2.b1(obj);
        boolean enabled = BillingState.enabled;
        if (BillingState.initErrorListener != null) {
            Log.d("Billing_TAG", "onClientInitError");
        }
        return w_2.a;
    }
}
