/*
 * One controller class for five system constraints, chosen by type: 0 battery not low, 1 storage
 * not low, 2 connected network, 3 unmetered network, 4 charging. The type selects the tracker
 * passed to the base class. It also decides how matches reads a work spec and how matchesState
 * reads a tracker state.
 */
package work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import executor.TaskExecutor;
import model.WorkSpec;
import trackers.BatteryChargingTracker;
import trackers.BatteryNotLowTracker;
import trackers.ConstraintTracker;
import trackers.NetworkStateTracker;
import trackers.StorageNotLowTracker;
import trackers.Trackers;
import workstate.NetworkState;

public final class SystemConstraintController extends ConstraintController {
    public final int type;

    public SystemConstraintController(Context context, TaskExecutor taskExecutor, int i) {
        super(tracker(context, taskExecutor, i));
        this.type = i;
    }

    private static ConstraintTracker tracker(Context context, TaskExecutor taskExecutor, int i) {
        // Type 0 falls through to the battery-not-low tracker and type 4 to the charging tracker,
        // while types 2 and 3 share the network-state tracker.
        if (i == 1) {
            return (StorageNotLowTracker) Trackers.getInstance(context, taskExecutor).storageNotLow;
        }
        if (i == 2 || i == 3) {
            return (NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkState;
        }
        if (i != 4) {
            return (BatteryNotLowTracker) Trackers.getInstance(context, taskExecutor).batteryNotLow;
        }
        return (BatteryChargingTracker) Trackers.getInstance(context, taskExecutor).batteryCharging;
    }

    @Override
    public final boolean matches(WorkSpec workSpec) {
        switch (this.type) {
            case 0:
                return workSpec.constraints.batteryNotLow;
            case 1:
                return workSpec.constraints.storageNotLow;
            case 2:
                return workSpec.constraints.networkType == NetworkType.CONNECTED;
            case 3:
                // TEMPORARILY_UNMETERED counts only on API 30 and later; on older devices this
                // controller does not match such work.
                if (workSpec.constraints.networkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && workSpec.constraints.networkType == NetworkType.TEMPORARILY_UNMETERED)) {
                    return true;
                }
                return false;
            default:
                return workSpec.constraints.charging;
        }
    }

    @Override
    public final boolean matchesState(Object obj) {
        switch (this.type) {
            case 0:
                return isBooleanConstrained((Boolean) obj);
            case 1:
                return isBooleanConstrained((Boolean) obj);
            case 2:
                return isNetworkConstrained((NetworkState) obj);
            case 3:
                return isNetworkConstrained((NetworkState) obj);
            default:
                return isBooleanConstrained((Boolean) obj);
        }
    }

    public final boolean isBooleanConstrained(Boolean value) {
        switch (this.type) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
        // For every boolean type alike, false blocks the work and true lets it run.
        return !value;
    }

    public final boolean isNetworkConstrained(NetworkState networkState) {
        int i = this.type;
        boolean constrained = false;
        // Type 3 blocks when the device is disconnected or the network is metered. Type 2 blocks
        // when the device is disconnected or the network is not validated. A connected, validated,
        // metered network passes type 2 but blocks type 3.
        if (i != 2) {
            if (!networkState.isConnected || networkState.isMetered) {
                constrained = true;
            }
            return constrained;
        } else if (!networkState.isConnected || !networkState.isValidated) {
            constrained = true;
        }
        return constrained;
    }
}
