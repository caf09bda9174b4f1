/*
 * Handles screen-record and screenshot requests for the accessibility service, either acting
 * directly or sending the user to PermissionActivity. toggleScreenRecord looks at the static
 * MyProjectionService.instance. A live instance is told to stop; otherwise PermissionActivity is
 * opened to obtain media projection. takeScreenshot uses the system screenshot global action where
 * the release supports it, and routes older releases to PermissionActivity.
 */
package app.accessibility.actions;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.example.controlcenter.services.AccService;
import com.example.controlcenter.services.MyProjectionService;
import com.example.controlcenter.ui.activities.PermissionActivity;

import listeners.ScreenshotHolder;

public final class AccServiceTask implements ScreenshotHolder {
    /**
     * Set by the constructor and read only as the switch selector in both methods.
     */
    public final int kind;
    /**
     * Serves as the Context for every intent, as the target of performGlobalAction and as the
     * source of the log tag.
     */
    public final AccService service;

    public AccServiceTask(AccService accService, int i) {
        this.kind = i;
        this.service = accService;
    }

    public final void toggleScreenRecord() {
        int i = this.kind;
        AccService accService = this.service;
        // Every kind runs the same action.
        switch (i) {
            case 0:
                Log.d(accService.logTag, "onScreenRecordStart: ");
                // A non-null static instance is treated as a recording in progress, so this branch
                // stops that recording instead of starting a new one.
                if (MyProjectionService.instance != null) {
                    Intent intent = new Intent(accService, MyProjectionService.class);
                    intent.setAction("ACTION_STOP_SERVICE");
                    // startService on an already running service delivers the intent as a new
                    // start command carrying ACTION_STOP_SERVICE.
                    accService.startService(intent);
                    return;
                } else {
                    try {
                        Intent intent2 = new Intent(accService, PermissionActivity.class);
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed when an
                        // activity is launched from a service rather than from an activity.
                        intent2.setFlags(268435456);
                        // Tags the launch with home_permission set to mediaProjection; the
                        // screenshot path uses the same key with the value screenshot.
                        intent2.putExtra("home_permission", "mediaProjection");
                        accService.startActivity(intent2);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            default:
                Log.d(accService.logTag, "onScreenRecordStart: ");
                if (MyProjectionService.instance != null) {
                    Intent intent3 = new Intent(accService, MyProjectionService.class);
                    intent3.setAction("ACTION_STOP_SERVICE");
                    accService.startService(intent3);
                    return;
                } else {
                    try {
                        Intent intent4 = new Intent(accService, PermissionActivity.class);
                        intent4.setFlags(268435456);
                        intent4.putExtra("home_permission", "mediaProjection");
                        accService.startActivity(intent4);
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
        }
    }

    public final void takeScreenshot() {
        int i = this.kind;
        AccService accService = this.service;
        switch (i) {
            case 0:
                // The screenshot global action exists only from API 28, so older releases open
                // PermissionActivity with the screenshot request instead.
                if (Build.VERSION.SDK_INT < 28) {
                    try {
                        Intent intent = new Intent(accService, PermissionActivity.class);
                        intent.setFlags(268435456);
                        intent.putExtra("home_permission", "screenshot");
                        accService.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                Log.d(accService.logTag, "takeScreenshot: ");
                // 9 is AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT. The returned boolean is
                // not checked, so the next log line is written whatever the outcome.
                accService.performGlobalAction(9);
                Log.d(accService.logTag, "takeScreenshot: screenshot taken");
                return;
            default:
                // Same release split as case 0: below API 28, PermissionActivity is opened.
                if (Build.VERSION.SDK_INT < 28) {
                    try {
                        Intent intent2 = new Intent(accService, PermissionActivity.class);
                        intent2.setFlags(268435456);
                        intent2.putExtra("home_permission", "screenshot");
                        accService.startActivity(intent2);
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                Log.d(accService.logTag, "takeScreenshot: ");
                accService.performGlobalAction(9);
                Log.d(accService.logTag, "takeScreenshot: screenshot taken");
                return;
        }
    }
}
