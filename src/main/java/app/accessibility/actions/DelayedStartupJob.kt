/*
 * Waits 250 ms and runs the root-preference enable check for the service class on the main thread.
 * After another 100 ms it sends a global Back action, but only when both keyguard checks pass.
 */
package app.accessibility.actions

import android.accessibilityservice.AccessibilityService
import android.content.Context
import com.example.controlcenter.services.AccService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedStartupJob(service: AccService) {
    delay(250)
    withContext(Dispatchers.Main) {
        AccService::class.java.ensureAccServiceEnabledIfRequiredByRootPrefs(service)
    }
    delay(100)
    withContext(Dispatchers.Main) {
        // The && short-circuits, so the check on the keyguard system service object runs only when
        // the permission check returns true.
        if (service.isPermissionAvailableTodisableKeyguard() &&
            service.getSystemService(Context.KEYGUARD_SERVICE).inputDeviceClassKeyguardDisablingOfInvokedMethodFound()
        ) {
            service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK)
        }
    }
}
