package app.zentenix;

import com.example.controlcenter.zentenix.DynamicMessage;

import java.util.ArrayList;

import qg.b1_2;

/**
 * Process-wide holder for the island message scope, channel and flow, created once in the static
 * initializer.
 */
public abstract class DynamicMessageBus {
    public static sg.c_2 scope;
    public static final ArrayList messages;
    public static final b1_2 channel;
    public static final qg.w0_2 flow;

    static {
        tg.e_2 dispatcher = ng.p0_2.a;
        scope = ng.g0_2.a(tg.d_2.c);
        messages = new ArrayList<>();
        // The flow wraps this same channel, so values sent to the channel are what collectors of
        // the flow receive.
        channel = kf.c_2.T(0, Integer.MAX_VALUE, null, 5);
        flow = new qg.w0_2(channel);
    }

    /**
     * Does not send inline. It launches SendMessageJob on the shared scope for each message.
     */
    public static void send(DynamicMessage dynamicMessage) {
        bh.n_2.y(scope, null, null, new SendMessageJob(dynamicMessage, null), 3);
    }
}
