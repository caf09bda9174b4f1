/*
 * Maps one integer action code, fixed at construction, to what a tap on a control-center tile
 * does. Depending on the code it opens a system settings screen, asks for a missing permission
 * through PermissionActivity, rotates the lock card, cycles the ringer mode, or animates the
 * tapped view before handing off to a ConnectivityToggleAction or ControlAction. Codes 0 to 9 each
 * have a branch. Screens carry FLAG_ACTIVITY_NEW_TASK because the context may be a non-activity
 * such as the service. Each branch catches and only logs its own exceptions.
 */
package app.dordaro

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import app.util2.DeviceUtils
import com.control.center.ioscontrol.R
import com.example.controlcenter.rotate.RotateActionView
import com.example.controlcenter.services.AccService
import com.example.controlcenter.ui.activities.PermissionActivity

internal class DordaRoClickListener private constructor(
    private val context: Context,
    private val helper: DordaRoViewHelper2,
    private val action: Int,
) : View.OnClickListener {

    /**
     * Uses the AccService instance as the context; both public constructors only reorder their
     * arguments into the private one.
     */
    constructor(service: AccService, helper: DordaRoViewHelper2, action: Int) : this(
        service as Context,
        helper,
        action
    )

    constructor(helper: DordaRoViewHelper2, context: Context, action: Int) : this(
        context,
        helper,
        action
    )

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                try {
                    helper.removeDordaRoView()
                    val intent = Intent("android.settings.CAST_SETTINGS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                try {
                    // Without write-settings permission, the overlay closes and PermissionActivity
                    // is asked for it through the "home_permission" extra. With the permission,
                    // the card rotates in place and the overlay stays open.
                    if (!Settings.System.canWrite(context)) {
                        helper.removeDordaRoView()
                        val intent = Intent(context, PermissionActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.putExtra("home_permission", "write_settings_permission")
                        context.startActivity(intent)
                    } else {
                        val rootView = helper.rootView
                        val autoBrightnessState =
                            rootView?.findViewById<ImageView>(R.id.ios_cc_lock_icon_small)
                        val autoBrightnessBtn =
                            rootView?.findViewById<RotateActionView>(R.id.ios_cc_lock_card)
                        // The small lock icon is updated only when startRotate reports true:
                        // rotate state 1 shows it, and any other state hides it. A missing root
                        // view or card skips this silently.
                        if (autoBrightnessBtn?.startRotate() == true) {
                            if (autoBrightnessBtn.rotateState.getState() == 1) {
                                autoBrightnessState?.visibility = View.VISIBLE
                            } else {
                                autoBrightnessState?.visibility = View.GONE
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e(
                        "DordaRoViewHelper",
                        "initListenersDordaRoElements: ${e.message}",
                        e
                    )
                }
            }
            2 -> {
                try {
                    DeviceUtils.allPackages
                    // The manufacturer match ignores case, so "ITEL" or "itel" also gets the
                    // not-supported toast.
                    if (Build.MANUFACTURER.equals("Itel", true)) {
                        helper.showNotSupportedToast()
                    } else {
                        var isEnabled = false
                        val enabledListeners = Settings.Secure.getString(
                            context.contentResolver,
                            "enabled_notification_listeners"
                        )
                        // Access counts as granted when the secure setting's text contains this
                        // package name as a case-sensitive substring, and a null setting counts as
                        // not granted. When access is already granted, the tap does nothing else.
                        if (enabledListeners?.contains(context.packageName, false) == true)
                            isEnabled = true
                        if (!isEnabled) {
                            val intent = Intent(context, PermissionActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.putExtra(
                                "home_permission",
                                "notification_access_permission"
                            )
                            context.startActivity(intent)
                            // Here the activity starts before the overlay is removed, the reverse
                            // order of the other branches.
                            helper.removeDordaRoView()
                        }
                    }
                } catch (e: Exception) {
                    Log.e(
                        "DordaRoViewHelper",
                        "initListenersDordaRoElements: ${e.message}",
                        e
                    )
                }
            }
            3 -> {
                try {
                    // v!! makes a null view throw inside the try, where it is only printed, so no
                    // animation or action runs.
                    helper.animateViewPushDown(
                        context,
                        v!!,
                        ConnectivityToggleAction(helper, context, 0)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                try {
                    helper.animateViewPushDown(context, v!!, ControlAction(helper, 0))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            5 -> {
                try {
                    // Airplane mode on passes code 1 and off passes code 2; what those codes do is
                    // decided by ControlAction.
                    if (helper.airplaneModeHelper.isAirplaneModeOn())
                        helper.animateViewPushDown(context, v!!, ControlAction(helper, 1))
                    else
                        helper.animateViewPushDown(context, v!!, ControlAction(helper, 2))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            6 -> {
                try {
                    helper.animateViewPushDown(
                        context,
                        v!!,
                        ConnectivityToggleAction(helper, context, 1)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            7 -> {
                try {
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Ringer changes need notification policy access. Without it, the overlay
                    // closes and the system access screen opens instead.
                    if (notificationManager.isNotificationPolicyAccessGranted) {
                        helper.applyRingerMode()
                        // The mode at the current index is applied first, then the index advances
                        // and wraps. With 3 states, index 2 becomes 0.
                        helper.ringerStateIndex = (helper.ringerStateIndex + 1) % helper.ringerStates.size
                        Log.d(
                            "DordaRoViewHelper",
                            "initListenersDordaRoElements: current state index is ${helper.ringerStateIndex}"
                        )
                    } else {
                        helper.removeDordaRoView()
                        val intent = Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            8 -> {
                try {
                    helper.removeDordaRoView()
                    val intent = Intent("android.settings.WIFI_SETTINGS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            9 -> {
                try {
                    helper.removeDordaRoView()
                    Log.d(
                        "DordaRoViewHelper",
                        "initListenersDordaRoElements: turning off mobile data"
                    )
                    // From API 28 (P) the data usage screen opens; older versions get the data
                    // roaming screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val intent = Intent("android.settings.DATA_USAGE_SETTINGS")
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    } else {
                        val intent = Intent()
                        intent.action = Settings.ACTION_DATA_ROAMING_SETTINGS
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Any code not matched above, including negatives and values over 9, opens
                // location settings.
                try {
                    helper.removeDordaRoView()
                    val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
