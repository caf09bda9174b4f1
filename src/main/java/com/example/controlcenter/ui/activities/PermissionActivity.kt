/*
 * Starts at most one permission request per launch and switches app-open ads off while the screen
 * is open. onCreate reads the requested type and takes one of three paths: it opens the inherited
 * permission sheet, checks and requests BLUETOOTH_CONNECT, or starts the system screen-capture
 * prompt. Each launcher passes its result to a PermissionResultHandler built with its own number.
 * onNewIntent reopens the sheet on a running instance unless one is already showing. onDestroy
 * turns app-open ads back on.
 */
package com.example.controlcenter.ui.activities

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ads.AppOpenAdManager
import com.control.center.ioscontrol.R
import app.permissions.PermissionResultHandler
import app.permissions.PermissionSheetActivity
import app.permissions.SettingsDialogClickListener
import app.permissions.StoragePermissionHandler

/**
 * Reads the "home_permission" extra and starts the matching request. Three types go to
 * showPermissionSheet, the rest use the launchers below, and "audio" does nothing.
 */
class PermissionActivity : PermissionSheetActivity() {
    lateinit var mediaProjectionManager: MediaProjectionManager
    /**
     * Guards the mediaProjection branch against a second launch. The value lives only in this
     * instance and is not saved, so a recreated activity starts with false again.
     */
    var askedMediaProjection = false
    override val logTag = "PermissionActivity"

    /**
     * The launchers are registered as fields, while the activity is being constructed, because
     * registerForActivityResult throws once the activity has reached STARTED. The four handlers
     * differ only in the number passed to PermissionResultHandler.
     */
    private val screenCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            PermissionResultHandler(this, 3)::onActivityResult
        )
    private val mediaProjectionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            PermissionResultHandler(this, 1)::onActivityResult
        )
    /**
     * Public, unlike the other launchers, so code outside this class can launch it.
     * RequestPermission takes one permission name and reports a single Boolean.
     */
    val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(),
            PermissionResultHandler(this, 2)::onActivityResult
        )
    /**
     * Reports a map from each requested permission to whether it was granted.
     */
    private val bluetoothPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultHandler(this, 0)::onActivityResult
        )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission)
        AppOpenAdManager.appOpenEnabled=false
        // Must be set before the screenshot and mediaProjection branches call
        // createScreenCaptureIntent.
        mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        var intentResult: String? = null
        if (intent != null && intent.extras != null) {
            intentResult = intent.extras!!.getString("home_permission")
        }
        Log.d(logTag, "onCreate: intent result is  $intentResult")
        // With no extras or no "home_permission" value, nothing is requested, but sharedInstance
        // is still assigned below. An unknown value matches no branch.
        if (intentResult != null) {
            when (intentResult) {
                "storage_permission" -> {
                    Log.d(logTag, "onCreate: Storage permission received")
                    showPermissionSheet(intentResult)
                }

                "write_settings_permission" -> {
                    Log.d(logTag, "onCreate: Write settings permission received")
                    showPermissionSheet(intentResult)

                }

                "notification_access_permission" -> {
                    Log.d(logTag, "onCreate: Music permission received")
                    showPermissionSheet(intentResult)


                }

                "audio" -> {

                }
                "bluetooth" -> {
                        // Check if the permission is granted
                        if (ContextCompat.checkSelfPermission(
                                this,
                                Manifest.permission.BLUETOOTH_CONNECT
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            Log.d(logTag, "onCreate: permission already granted")
                            finish()
                        } else {
                            // Permission has not been granted yet, check whether it was permanently denied
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S &&
                                getPreferences(Context.MODE_PRIVATE)
                                    .getBoolean("bluetooth_permission_requested", false) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(
                                    this,
                                    Manifest.permission.BLUETOOTH_CONNECT
                                )
                            ) {
                                // The saved flag separates the two cases in which
                                // shouldShowRequestPermissionRationale returns false: before the
                                // first request, and after a permanent denial. Example: on the
                                // first visit the flag is false, so the request runs and the flag
                                // is set. After one denial the rationale is true, so the user is
                                // asked again. After a permanent denial the flag is true and the
                                // rationale false, so this dialog appears, and the activity is not
                                // finished here.
                                Log.d(logTag, "onCreate: permission permanently denied")
                                AlertDialog.Builder(this)
                                    .setTitle("Bluetooth Permission Required")
                                    .setMessage("You have permanently denied the Bluetooth permission. Please enable 'Nearby devices' in app settings.\nSteps to follow :  Permissions -> Nearby Devices -> Allow")
                                    .setPositiveButton(
                                        "Open Settings",
                                        SettingsDialogClickListener(this, 0)
                                    )
                                    .setNegativeButton(
                                        "Cancel",
                                        SettingsDialogClickListener(this, 1)
                                    )
                                    .show()
                            } else {
                                // BLUETOOTH_CONNECT is only requested on Android 12 (API 31) and later
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                                    Log.d(logTag, "onCreate: asking permission from the user")
                                    // Written before launching so the next visit can detect a
                                    // permanent denial. getPreferences uses a file private to this
                                    // activity class.
                                    getPreferences(Context.MODE_PRIVATE).edit()
                                        .putBoolean("bluetooth_permission_requested", true).apply()
                                    bluetoothPermissionLauncher.launch(arrayOf(Manifest.permission.BLUETOOTH_CONNECT))
                                } else {
                                    finish()
                                }

                            }
                        }

                }

                "screenshot" -> {
                        val screenCaptureIntent =
                            mediaProjectionManager.createScreenCaptureIntent()
                        // Unlike mediaProjection there is no guard, so every onCreate with this
                        // type opens the system capture prompt. The result goes to the handler
                        // built with 3.
                        screenCaptureLauncher.launch(screenCaptureIntent)

                }

                "mediaProjection" -> {
                    if (!askedMediaProjection) {
                        Log.d(logTag, "onCreate: asking permission from the user")
                        askedMediaProjection = true
                        val screenCaptureIntent =
                            mediaProjectionManager.createScreenCaptureIntent()
                        mediaProjectionLauncher.launch(screenCaptureIntent)
                    }
                }
            }
        }
        // Runs after whichever branch was taken, including "audio" and an intent with no extra. It
        // replaces any earlier value of PermissionSheetActivity.sharedInstance.
        PermissionSheetActivity.sharedInstance = StoragePermissionHandler(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        val x= AppOpenAdManager.isShowingAd
        // Undoes the switch-off made in onCreate, so app-open ads may show again once this screen
        // is gone.
        AppOpenAdManager.appOpenEnabled=true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val permissionType = intent.extras?.getString("home_permission")
        // A new type is dropped while a sheet is on screen, so an open sheet is never replaced.
        // With no extra, permissionType is null and nothing happens.
        if (sheet.isShowing) {
            return
        }
        // Only the three showPermissionSheet types are handled here; bluetooth, screenshot and
        // mediaProjection arriving in a new intent are ignored.
        permissionType?.let {
            when (it) {
                "storage_permission" -> {
                    Log.d(logTag, "onCreate: Storage permission received")
                    showPermissionSheet(permissionType)
                }

                "write_settings_permission" -> {
                    Log.d(logTag, "onCreate: Write settings permission received")
                    showPermissionSheet(permissionType)

                }

                "notification_access_permission" -> {
                    Log.d(logTag, "onCreate: Music permission received in new intent")
                    showPermissionSheet(permissionType)

                }


            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }


}
