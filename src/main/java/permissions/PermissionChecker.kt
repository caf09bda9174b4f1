package permissions

import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import com.example.controlcenter.services.AccService

/**
 * Tells whether the user has turned on the app's accessibility service (AccService), which draws
 * the control centre.
 */
class PermissionChecker(private val context: Context) {
    fun isAccessibilityEnabled(): Boolean {
        val enabled = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        val service = ComponentName(context, AccService::class.java)
        return enabled.split(':').any { ComponentName.unflattenFromString(it) == service }
    }
}
