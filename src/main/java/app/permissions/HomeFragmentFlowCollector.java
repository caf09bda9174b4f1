package app.permissions;

import android.util.Log;

import base.Unit;
import builders.CoroutineLauncher;
import com.example.controlcenter.ui.activities.MainActivity;

import continuation.Continuation;
import coroutines.Dispatchers;
import flow.FlowCollector;
import internal.IoDispatcher;
import intrinsics.CoroutineSingletons;
import scheduling.CoroutineContext;

public final class HomeFragmentFlowCollector implements FlowCollector {
    public final MainActivity activity;

    public HomeFragmentFlowCollector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Every emitted value must be a non-null Boolean, or the cast or unboxing throws.
        boolean isCreated = ((Boolean) value).booleanValue();
        Log.d("FLOW_TAG", "onCreate: homeFragmentCreatedFlow: " + isCreated);
        Unit unit = Unit.INSTANCE;
        // Only true starts the banner loader on the IO dispatcher; false returns Unit at once.
        if (isCreated) {
            CoroutineContext context = Dispatchers.DEFAULT;
            Object result = CoroutineLauncher.withContext(continuation, IoDispatcher.dispatcher, new BannerAdLoader(activity, null));
            // Returning the suspension marker lets the caller resume this collector when
            // withContext completes.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return unit;
    }
}
