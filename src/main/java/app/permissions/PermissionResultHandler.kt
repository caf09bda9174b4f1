/*
 * Handles results from PermissionActivity's activity result launchers, with kind choosing how the
 * untyped result is read. Kind 0 reads a map from permission to granted, and kind 2 reads a single
 * Boolean for the storage permission. Kind 1 and every other kind read an ActivityResult and pass
 * it to handleActivityResult, which splits again: kind 1 hands the screen-capture grant to
 * MyProjectionService, and other kinds capture the screen here. Each path finishes the activity
 * except the storage grant and denial paths, which leave it open.
 */
package app.permissions

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.os.Handler
import android.util.Log
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.control.center.ioscontrol.R
import com.example.controlcenter.services.MyProjectionService
import com.example.controlcenter.ui.activities.PermissionActivity
import com.google.android.material.button.MaterialButton
import app.tasks2.TaskRunner
import app.permissions2.PermissionFragment

class PermissionResultHandler public constructor(val activity: PermissionActivity, val kind: Int) : ActivityResultCallback<Any?> {
    /**
     * Only kinds other than 0 and 2 reach this method from onActivityResult. For example, kind 3
     * takes the else branch there and again here, following the screenshot path.
     */
    fun handleActivityResult(result: ActivityResult) {
        when (kind) {
            1 -> {
                val resultCode = result.resultCode
                val i = -1
                // -1 is Activity.RESULT_OK. On a grant, the result data and code go to the
                // foreground service as extras named data and code.
                if (resultCode == i) {
                    val intent = Intent(activity, MyProjectionService::class.java)
                    intent.putExtra("data", result.getData())
                    intent.putExtra("code", resultCode)
                    activity.startForegroundService(intent)
                    // If finishAndRemoveTask throws, plain finish is used instead, so the activity
                    // closes whether or not capture was granted.
                    try {
                        val t1 = activity
                        t1.finishAndRemoveTask()
                    } catch (e: RuntimeException) {
                        activity.finish()
                    } catch (e2: Exception) {
                        activity.finish()
                    }
                } else{
                    try {
                        val t2 = activity
                        t2.finishAndRemoveTask()
                    } catch (e3: RuntimeException) {
                        activity.finish()
                    } catch (e4: Exception) {
                        activity.finish()
                    }
                }
                activity.askedMediaProjection = false
            }
            else -> {
                if (result.resultCode == -1) {
                    Log.d(activity.logTag, "onActivityResult: permission granted")
                    // getData is asserted non-null, so a granted result without data throws before
                    // any capture starts.
                    val mediaProjection = activity.mediaProjectionManager.getMediaProjection(result.resultCode, result.getData()!!)
                    val window = activity.getWindow()
                    val decorView = window.decorView
                    // The reader and the virtual display both use the decor view's current width
                    // and height, so the capture matches the window size. The reader holds at most
                    // two images.
                    val newInstance = ImageReader.newInstance(decorView.width, decorView.height, 1, 2)
                    mediaProjection!!.createVirtualDisplay("Screenshot", activity.getWindow().getDecorView().width, activity.getWindow().getDecorView().height, activity.getResources().getDisplayMetrics().densityDpi, 16, newInstance.surface, null as VirtualDisplay.Callback?, null as Handler?)
                    // TaskRunner is posted one second later on a Handler for the current thread's
                    // looper. The activity finishes at once without waiting for it.
                    Handler().postDelayed(TaskRunner(7, newInstance, mediaProjection, activity), 1000L)
                    activity.finish()
                } else {
                    Log.d(activity.logTag, "onActivityResult: permission denied")
                    activity.finish()
                }
            }
        }
        return
    }

    override fun onActivityResult(obj: Any?) {
        when (kind) {
            0 -> {
                // Only an entry equal to true counts as granted; a missing key or false logs a
                // denial. Both outcomes finish the activity.
                if (((obj) as Map<*, *>).get("android.permission.BLUETOOTH_CONNECT") == true) {
                    Log.d(activity.logTag, "onCreate: permission granted")
                    activity.finish()
                } else {
                    Log.d(activity.logTag, "onCreate: permission denied")
                    activity.finish()
                }
            }
            1 -> {
                handleActivityResult(obj as ActivityResult)
            }
            2 -> {
                if (obj as Boolean) {
                    Log.d(activity.logTag, "onCreate: permission granted")
                    PermissionFragment.permissionCallback?.onStorageResult(true)
                } else {
                    Log.d(activity.logTag, "onCreate: permission denied")
                    // When no rationale is due, a custom dialog offers the settings page. When a
                    // rationale is due, the request is simply launched again through
                    // storagePermissionLauncher.
                    if (!activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        val inflate = activity.layoutInflater.inflate(R.layout.permission_dialog, null as android.view.ViewGroup?, false)
                        // Each required child is looked up in turn, and iD keeps the last ID
                        // tried. For example, if the guideline is absent, the exception names
                        // guideline and no dialog appears.
                        var iD = R.id.allow_button_permission
                        val materialButton = ViewBindings.findChildViewById<MaterialButton>(inflate, iD)
                        if (materialButton != null) {
                            iD = R.id.cancel_button_permission
                            val materialButton2 = ViewBindings.findChildViewById<MaterialButton>(inflate, iD)
                            if (materialButton2 != null) {
                                iD = R.id.guideline
                                if (ViewBindings.findChildViewById<Guideline>(inflate, iD) != null) {
                                    iD = R.id.permission_required_txt
                                    if (ViewBindings.findChildViewById<TextView>(inflate, iD) != null) {
                                        iD = R.id.reset_history_dialog_title
                                        if (ViewBindings.findChildViewById<TextView>(inflate, iD) != null) {
                                            // The dialog cannot be dismissed by back or outside
                                            // taps and gets a fully transparent background, color
                                            // 0.
                                            val create = AlertDialog.Builder(activity).setView(inflate as ConstraintLayout).create()
                                            create.setCancelable(false)
                                            val window = create.getWindow()
                                            if (window != null) {
                                                window.setBackgroundDrawable(ColorDrawable(0))
                                            }
                                            // Cancel gets the dialog-first constructor, which
                                            // finishes the activity, and allow gets the
                                            // activity-first one, which opens app settings.
                                            materialButton2.setOnClickListener(PermissionDialogClickListener(create, activity))
                                            materialButton.setOnClickListener(PermissionDialogClickListener(activity, create))
                                            create.show()
                                            // Returning here skips the relaunch below; the
                                            // activity stays open until a button is pressed.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                        val resourceName = inflate.getResources().getResourceName(iD)
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }
                    activity.storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                }
            }
            else -> {
                handleActivityResult(obj as ActivityResult)
            }
        }
        return
    }
}
