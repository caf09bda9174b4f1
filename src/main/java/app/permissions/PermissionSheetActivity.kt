/*
 * Base activity that explains one missing permission in a bottom sheet and sends the user to grant
 * it. showPermissionSheet picks a page by category string, fills the pager through
 * permissionAdapter and wires the cancel and allow buttons. The notification-access path goes
 * through the system listener settings screen, and on return opens notificationCls if access is
 * now granted. Returning from the write-settings screen leads straight on to the
 * notification-access request. The activity result launchers are created as fields so they are
 * registered before the activity starts, as AndroidX requires.
 */
package app.permissions

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import app.adapters.PermissionAdapter
import app.ui.binding.PermissionSheetBinding
import app.zentenix.ClickDispatcher
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.PermissionModel
import com.example.controlcenter.ui.activities.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

@Suppress("DEPRECATION")
abstract class PermissionSheetActivity:InjectableActivity(0){
        /**
         * Subclasses override this to tag their own log lines; every log call here uses it.
         */
        open val logTag: String = "BaseActivity"
        /**
         * Lazy, so inflation waits until first use, when layoutInflater is available.
         */
        val sheetBinding by lazy {
            PermissionSheetBinding.inflate(layoutInflater)
        }
        val sheet by lazy {
            BottomSheetDialog(this@PermissionSheetActivity, R.style.DialogStyle)
        }
        /**
         * Pages for the pager; entries are only ever appended, so calling showPermissionSheet
         * again adds another page rather than replacing one.
         */
        val permissionModels = ArrayList<PermissionModel>()
        /** The screen opened once notification access is granted. */
        var notificationCls: Class<*> = MainActivity::class.java
        /**
         * Must be assigned before showPermissionSheet runs; the pager setup reads it outside the
         * try block, so an unset adapter throws there.
         */
        lateinit var permissionAdapter: PermissionAdapter
        val notificationAccessLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The result code is ignored: access is re-checked directly, since the user may leave
            // the settings screen by Back whatever they changed.
            if (hasNotificationAccess()) {
                try {
                    try {
                        startActivity(
                            Intent(
                                this@PermissionSheetActivity, notificationCls
                            )
                        )
                    } catch (e: Exception) {
                        // If notificationCls cannot be started, MainActivity is the fallback; a
                        // failure there too is caught by the outer try and only logged.
                        startActivity(
                            Intent(
                                this@PermissionSheetActivity, MainActivity::class.java
                            )
                        )
                        e.logT()
                    }
                    Log.d(logTag, "onCreate: has notification access request")
                } catch (e: Exception) {
                    e.logT()
                    Log.d(logTag, "Error: ${e.message}")
                }

            } else {
                Log.d(logTag, "onCreate: has notification access request: else")
            }
        }
        /** Asks for the storage permission; the result goes to PermissionCallback kind 0. */
        val permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(), PermissionCallback(this, 0)::onActivityResult
        )
        val writeSettingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Runs whatever the write-settings screen returned, so notification access is always
            // asked next.
            requestNotificationAccess()
        }

        companion object {
            @JvmField
            var sharedInstance: StoragePermissionHandler? = null

        }
        fun requestNotificationAccess() {
            notificationAccessLauncher.launch(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
        }

        private fun Exception.logT() = Log.e(logTag, "notification access: $message", this)

        fun hasNotificationAccess(): Boolean {
            val contentResolver = contentResolver
            // The secure setting lists enabled listener components. The check is a substring match
            // on this package name, and a null setting means none are enabled, which gives false.
            val enabledNotificationListeners =
                Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
            return enabledNotificationListeners != null && enabledNotificationListeners.contains(
                packageName
            )
        }
        fun showPermissionSheet(category: String) {
            sheet.setContentView(sheetBinding.root)
            // Opens the sheet fully expanded rather than at its peek height.
            sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            sheet.show()
            // Dismissing the sheet by Back or an outside tap ends the activity, as the cancel
            // button does.
            sheet.setOnCancelListener {
                finish()
            }
            sheetBinding.pager.adapter = permissionAdapter
            // With save off, the pager keeps no page across recreation; with user input off, it
            // cannot be swiped, so only code moves it.
            sheetBinding.pager.isSaveEnabled = false
            sheetBinding.pager.isUserInputEnabled = false
            sheetBinding.pager.isNestedScrollingEnabled = true
            Log.d(logTag, "permissionSheetsInit: category: $category")
            try {
                when (category) {
                    "storage_permission" -> {
                        permissionModels.add(
                            PermissionModel(
                                getString(R.string.storagePermission),
                                getString(R.string.storagePermissionDesc),
                                R.raw.storage_permission
                            )
                        )
                        if (permissionModels.isNotEmpty()) {
                            permissionAdapter.setPermissions(permissionModels)
                        }
                    }
                    "write_settings_permission" -> {
                        permissionModels.add(
                            PermissionModel(
                                getString(R.string.systemSettings),
                                getString(R.string.systemSettingsDesc),
                                R.raw.system_settings_permissions
                            )
                        )
                        if (permissionModels.isNotEmpty()) {
                            permissionAdapter.setPermissions(permissionModels)
                        }
                    }
                    "notification_access_permission" -> {
                        // On devices of this manufacturer, the sheet is dropped and the task
                        // removed without asking.
                        if (Build.MANUFACTURER.equals("Itel", ignoreCase = true)) {
                            sheet.dismiss()
                            finishAndRemoveTask()
                        } else {
                            // With access already granted, no page is added and the adapter is
                            // left as it was.
                            if (!hasNotificationAccess()) {
                                permissionModels.add(
                                    PermissionModel(
                                        getString(R.string.notificationListenerPermission),
                                        getString(R.string.notificationListenerPermissionDesc),
                                        R.raw.notification_listener
                                    )
                                )
                                if (permissionModels.isNotEmpty()) {
                                    permissionAdapter.setPermissions(permissionModels)
                                }
                            }
                        }
                    }
                    else -> {
                        Log.d(logTag, "permissionSheetsInit: No category found")
                    }
                }
            } catch (e: Exception) {
                Log.e(logTag, "permissionSheetsInit: ${e.message}")
            }

            sheetBinding.cancelButton.setOnClickListener {
                finish()
            }

            // Allow asks for the page's permission: storage and write settings through ClickDispatcher.
            sheetBinding.allowButton.setOnClickListener {
                when (category) {
                    "storage_permission" -> {
                        ClickDispatcher(4, this, category).onClick(it)
                    }
                    "write_settings_permission" -> {
                        ClickDispatcher(4, this, category).onClick(it)
                    }
                    "notification_access_permission" -> {
                        requestNotificationAccess()
                    }
                    else -> {
                        Log.d(logTag, "permissionSheetsInit: No category found")
                    }
                }
            }
        }
}
