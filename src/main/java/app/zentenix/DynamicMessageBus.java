/*
 * Process-wide bus for DynamicMessage values, held in static fields. It is a hot MutableSharedFlow
 * with no replay and an effectively unbounded buffer, exposed read-only as flow. A coroutine scope
 * on the IO dispatcher is used to deliver each send.
 */
package app.zentenix;

import com.example.controlcenter.zentenix.DynamicMessage;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public abstract class DynamicMessageBus {
    public static CoroutineScope scope;
    public static final ArrayList<DynamicNotification> messages;
    public static final MutableSharedFlow<DynamicMessage> channel;
    public static final SharedFlow<DynamicMessage> flow;

    static {
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        messages = new ArrayList<>();
        // Replay 0 means collectors see only messages sent after they subscribe. With
        // Integer.MAX_VALUE extra buffer capacity, the SUSPEND overflow policy is practically
        // never reached.
        channel = SharedFlowKt.MutableSharedFlow(0, Integer.MAX_VALUE, BufferOverflow.SUSPEND);
        flow = FlowKt.asSharedFlow(channel);
    }

    /**
     * Does not send inline. It launches emitMessage on the shared scope for each message.
     */
    public static void send(DynamicMessage dynamicMessage) {
        // Each call starts its own coroutine on the IO pool, so two quick sends are not guaranteed
        // to arrive in call order.
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> EmitMessageCoroutineKt.emitMessage(dynamicMessage, continuation));
    }
}
