/*
 * Runs the positive-button action of the permission dialogs built in PermissionCallback, with type
 * picking the action: 0, 3 and 5 relaunch the location, microphone or storage request on the
 * fragment's launchers, and 1, 2 and 4 open this app's details screen in system settings. Any
 * other type opens a vendor permission-editor activity by explicit class name.
 */
package app.permissions2

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log

// type selects which permission action this listener performs
class PermissionClickListener(val fragment: BaseControlFragment, val type: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val permissions: Array<String> = arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                fragment.locationPermissionLauncher.launch(permissions)
            }

            1 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The package URI is set only when the fragment still has a context, and
                    // startActivity is skipped without one.
                    fragment.context?.let { data = Uri.fromParts("package", it.packageName, null) }
                }
                fragment.context?.startActivity(intent)
            }

            2 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", fragment.context?.packageName, null)
                }
                fragment.context?.startActivity(intent)
            }
            3 -> {
                fragment.microphonePermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
            4 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", fragment.context?.packageName, null)
                }
                fragment.context?.startActivity(intent)
            }
            5 -> {
                // Storage is requested only below API 33 (TIRAMISU), the same check
                // PermissionCallback uses before showing this dialog; on newer versions the click
                // does nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    fragment.storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
            else -> {
                // startActivity throws when the device has no such component, so the exception is
                // caught and logged rather than propagated.
                try {
                    Log.d("REDMI_PERMISSION_TAG", "redmiPermission: asking for permission")
                    val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                    intent.setClassName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity"
                    )
                    intent.putExtra("extra_pkgname", fragment.context?.packageName)

                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    Log.i("AmbLogs", "Xiaomi exception: ${e.message}")
                }
            }
        }
    }
}
