package app.zentenix;

import com.example.controlcenter.zentenix.DynamicMessage;

/**
 * Job that hands its captured message to the handler exactly once when run, then returns the unit
 * value.
 */
public final class InvokeMessageJob extends wf.g_2 implements dg.p_2 {
    public final dg.l_2 handler;
    public final DynamicMessage message;

    public InvokeMessageJob(dg.l_2 handler, DynamicMessage dynamicMessage, uf.d_2 continuation) {
        super(2, continuation);
        this.handler = handler;
        this.message = dynamicMessage;
    }

    @Override
    public final uf.d_2 create(Object obj, uf.d_2 continuation) {
        return new InvokeMessageJob(this.handler, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvokeMessageJob) create(obj, (uf.d_2) obj2)).invokeSuspend(qf.w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kf.c_2.b1(obj);
        // Any exception the handler throws is not caught here.
        this.handler.invoke(this.message);
        return qf.w_2.a;
    }
}
