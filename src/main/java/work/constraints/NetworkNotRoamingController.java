/*
 * Constraint controller for work that requires a network that is not roaming, fed by the shared
 * network-state tracker. A state blocks such work when the device is disconnected or isNotRoaming
 * is false. A connected, non-roaming network therefore counts as met.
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

public final class NetworkNotRoamingController extends ConstraintController {
    static {
        Logger.tagFor("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkState);
    }

    @Override
    public final boolean matches(WorkSpec workSpec) {
        return workSpec.constraints.networkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean matchesState(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        return !networkState.isConnected || !networkState.isNotRoaming;
    }
}
