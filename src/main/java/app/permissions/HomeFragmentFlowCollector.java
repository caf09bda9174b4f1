package app.permissions;

import android.util.Log;

import com.example.controlcenter.ui.activities.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class HomeFragmentFlowCollector implements FlowCollector<Boolean> {
    public final MainActivity activity;

    public HomeFragmentFlowCollector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Boolean value, Continuation<? super Unit> continuation) {
        // Every emitted value must be a non-null Boolean, or the unboxing throws.
        boolean isCreated = value.booleanValue();
        Log.d("FLOW_TAG", "onCreate: homeFragmentCreatedFlow: " + isCreated);
        // Only true loads the home banner; the loader touches views, so it runs on the collecting
        // (main) thread.
        if (isCreated) {
            new BannerAdLoader(activity).load();
        }
        return Unit.INSTANCE;
    }
}
