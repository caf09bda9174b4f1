/*
 * Constraint controller for work that requires a metered network, fed by the shared network-state
 * tracker. A state blocks such work when the device is disconnected or the connection is not
 * metered. A connected, metered network therefore counts as met.
 */
package work.constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.NetworkType;

import executor.TaskExecutor;
import model.WorkSpec;
import trackers.NetworkStateTracker;
import trackers.Trackers;
import workstate.NetworkState;

public final class NetworkMeteredController extends ConstraintController {
    static {
        Logger.tagFor("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkState);
    }

    @Override
    public final boolean matches(WorkSpec workSpec) {
        return workSpec.constraints.networkType == NetworkType.METERED;
    }

    @Override
    public final boolean matchesState(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        return !networkState.isConnected || !networkState.isMetered;
    }
}
