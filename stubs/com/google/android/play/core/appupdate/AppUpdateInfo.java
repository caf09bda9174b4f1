// Stand-in for com.google.android.play.core.appupdate.AppUpdateInfo (Play in-app update): what
// Play reports about a newer version of the app.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /** Both update types are allowed whenever an update is available. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }

    /** Set by the caller once it has started the flow of this info, so it starts only once. */
    public boolean flowStarted;

    /**
     * The intent that starts the update flow for options. Without a Play Store there is no flow to
     * start, so there is none.
     */
    public PendingIntent pendingIntentFor(AppUpdateOptions options) {
        return null;
    }
}
