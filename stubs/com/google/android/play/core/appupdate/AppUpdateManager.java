// Stand-in for com.google.android.play.core.appupdate.AppUpdateManager (Play in-app update).
// There is no Play Store here, so it reports that no update is available unless a test says
// otherwise through updateAvailabilityForTest.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateManager {
    /** Test hook: what the update check reports; only a test changes it. */
    public static volatile int updateAvailabilityForTest = UpdateAvailability.UPDATE_NOT_AVAILABLE;

    /** How many update flows the app has started; a test reads it. */
    public static volatile int flowsStartedForTest;

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(updateAvailabilityForTest));
    }

    /**
     * True when the update flow would start. With no Play Store to show it, nothing is shown and
     * no result comes back to the activity.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        boolean allowed = appUpdateInfo.isUpdateTypeAllowed(appUpdateType);
        if (allowed) flowsStartedForTest++;
        return allowed;
    }
}
