/*
 * Turns a permission request result into follow-up actions on a PermissionSheetActivity. Kind 0
 * handles the storage permission: a grant is forwarded to the shared StoragePermissionHandler, and
 * a denial below API 33 shows one of two dialogs. Any other kind handles the notification
 * permission outcome.
 */
package app.permissions;

import android.app.AlertDialog;
import android.os.Build;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

public final class PermissionCallback implements ActivityResultCallback<Object> {
    /**
     * 0 selects the storage handling, and any other value the notification handling.
     */
    public final int kind;

    public final PermissionSheetActivity activity;

    public PermissionCallback(PermissionSheetActivity permissionSheetActivity, int kind) {
        this.kind = kind;
        this.activity = permissionSheetActivity;
    }

    public final void onPermissionResult(boolean isGranted) {
        int kind = this.kind;
        PermissionSheetActivity permissionSheetActivity = this.activity;
        switch (kind) {
            case 0:
                if (isGranted) {
                    Log.d(permissionSheetActivity.getLogTag(), "onCreate: permission granted");
                    // sharedInstance is a static that may be unset; if it is null, the grant is
                    // only logged.
                    StoragePermissionHandler handler = PermissionSheetActivity.sharedInstance;
                    if (handler != null) {
                        handler.onStoragePermissionResult(true);
                    }
                } else {
                    Log.d(permissionSheetActivity.getLogTag(), "onCreate: permission denied");
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 33 a storage denial ends here with no dialog.
                    if (sdkInt >= 33) {
                        return;
                    }
                    // After a denial, the rationale check is true when the user can still be asked
                    // again and false when the choice was made permanent. This picks the retry
                    // dialog or the settings dialog.
                    if (permissionSheetActivity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(permissionSheetActivity);
                        builder.setTitle("Permission Required");
                        builder.setMessage("This app needs access to your phone storage to save files.");
                        builder.setPositiveButton("Grant", new DialogClickListener(permissionSheetActivity, 0));
                        builder.setNegativeButton("Cancel", new DialogClickListener(permissionSheetActivity, 1));
                        builder.show();
                    } else {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(permissionSheetActivity);
                        builder2.setTitle("Storage Permission Required");
                        builder2.setMessage("You have permanently denied the storage permission. Please enable it in app settings\n.Steps to follow: Permissions -> Storage -> Allow");
                        builder2.setPositiveButton("Open Settings", new DialogClickListener(permissionSheetActivity, 2));
                        builder2.setNegativeButton("Cancel", new DialogClickListener(permissionSheetActivity, 3));
                        builder2.show();
                    }
                }
                return;
            default:
                if (!isGranted) {
                    permissionSheetActivity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
                }
                return;
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        // Both kinds unwrap the result the same way; kind only matters inside onPermissionResult.
        switch (kind) {
            case 0:
                // The result must be a non-null Boolean, because unboxing null throws
                // NullPointerException.
                onPermissionResult((Boolean) result);
                return;
            default:
                onPermissionResult((Boolean) result);
                return;
        }
    }
}
