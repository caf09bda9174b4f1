/*
 * Receives the storage permission outcome, logs it under the activity's log tag and finishes the
 * PermissionActivity.
 */
package app.permissions;

import android.util.Log;

import com.example.controlcenter.ui.activities.PermissionActivity;

public final class StoragePermissionHandler {
    public final PermissionActivity activity;

    public StoragePermissionHandler(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    public final void onStoragePermissionResult(boolean isGranted) {
        PermissionActivity permissionActivity = this.activity;
        // Granted or denied, the screen closes; only the log line differs.
        if (isGranted) {
            Log.d(permissionActivity.getLogTag(), "storagePermissionStatus: permission granted");
            permissionActivity.finish();
        } else {
            Log.d(permissionActivity.getLogTag(), "storagePermissionStatus: permission denied");
            permissionActivity.finish();
        }
    }
}
