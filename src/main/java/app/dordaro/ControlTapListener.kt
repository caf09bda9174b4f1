/*
 * Turns a tap on one control center view into a single action chosen by the fixed actionId given
 * at construction. Most branches first dismiss the overlay through helper.removeOverlayView() and
 * then launch a system Settings screen or one of the app's activities. Others keep the overlay up
 * and show a card with showCardAnimated before wiring it, or pass the tapped view and a callback
 * object to helper.slideDownView. The state the branches read or change lives in
 * DordaRoViewHelper, such as ringerStateIndex, the dialog cards and rootView. Most branches catch
 * exceptions and only log them, so a failed launch leaves the tap without effect instead of
 * crashing onClick.
 */
package app.dordaro

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import app.callbacks.ToggleCallback
import app.control.util.ControlActionHandler
import app.util2.DeviceUtils
import com.control.center.ioscontrol.R
import com.example.controlcenter.rotate.RotateActionView
import com.example.controlcenter.services.AccService
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.activities.PermissionActivity

// Click handlers for the control center views of DordaRoViewHelper, selected by actionId
class ControlTapListener private constructor(val actionId : Int, val helper: DordaRoViewHelper, val context: Context): View.OnClickListener {

    /**
     * Used from the accessibility service: the AccService itself serves as the Context for every
     * intent launch and helper call below.
     */
    constructor(service: AccService, helper: DordaRoViewHelper, actionId: Int) : this(actionId, helper, service)

    /**
     * Same as the service constructor but takes any Context; only the argument order differs
     * before both delegate to the private constructor.
     */
    constructor(helper: DordaRoViewHelper, contextHost: Context, actionId: Int) : this(actionId, helper, contextHost)

    /**
     * Dispatches on actionId; v is read only by the slideDownView branches (7, 15, 16, 17), where
     * v!! throws on null and the surrounding catch just prints the stack trace.
     */
    override fun onClick(v: View?) {
        when(actionId){
            0 -> {
                try {
                    // Close the control panel
                    helper.removeOverlayView()
                    // MainActivity is started with the custom action "Add More Apps" and no
                    // extras.
                    val  intent2  =  Intent(context, MainActivity::class.java)
                    intent2.action  =  "Add More Apps"
                    // FLAG_ACTIVITY_NEW_TASK is required because context may be a Service, and
                    // starting an activity from a non-Activity context without it throws.
                    intent2.flags  =  Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent2)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

            // Performs exactly the same launch as actionId 0.
            1 -> {
                try {
                    // Close the control panel
                    helper.removeOverlayView()
                    val  intent2  =  Intent(context, MainActivity::class.java)
                    intent2.action  =  "Add More Apps"
                    intent2.flags  =  Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent2)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

            2 -> {
                try {
                    // Removed before the launch, so the overlay is gone even if startActivity then
                    // fails.
                    helper.removeOverlayView()

                    // Opens the system location settings; actionIds 3, 4, 5, 26 and 27 run this
                    // same sequence.
                    var intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            3 -> {
                try {
                    helper.removeOverlayView()

                    var intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            4 -> {
                try {
                    helper.removeOverlayView()

                    var intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            5 -> {
                try {
                    helper.removeOverlayView()

                    var intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            6 -> {
                Log.i("OTHER_CONTROLS", "initListenersDordaRoElements: CC layout tap on music icon")
                // Keeps the overlay open and swaps in the music card, then wires its playback
                // controls; actionId 21 does the same.
                helper.showCardAnimated(helper.musicDialogCard, true)
                // Setup music controls playback controls from control center
                helper.setupMusicControls(context)
            }

            7 -> {
                try{
                    // Only the Boolean half of the returned pair is used: whether SIM information
                    // was found becomes the starting state handed to ToggleCallback.
                    val (isSimInfoNotNull, simInfoString) = DordaRoViewHelper.getSimCardInfo(context = context)
                    val currentState = isSimInfoNotNull

                    // slideDownView gets the tapped view plus a ToggleCallback built from that
                    // state, the helper and the context.
                    helper.slideDownView(context, v!!, ToggleCallback(
                        currentState,
                       helper,
                        context
                    ))

                }catch (ex: Exception){
                    ex.printStackTrace()
                }
            }

            8 -> {
                try {
                    helper.removeOverlayView()
                    var intent = Intent()
                    // Targets the Settings tether activity by explicit component name; where that
                    // class does not exist, startActivity throws ActivityNotFoundException and the
                    // catch below falls back to wireless settings.
                    intent.setClassName("com.android.settings", "com.android.settings.Settings\$TetherSettingsActivity")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // The fallback has its own try, so if wireless settings also cannot be opened
                    // the second exception is only printed.
                    try {
                        helper.removeOverlayView()
                        var intent2 = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                        intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            9 -> {
                try {
                    helper.removeOverlayView()
                    // Opens VPN settings by action string; actionIds 24 and 25 repeat this branch.
                    val  intent2  =  Intent("android.net.vpn.SETTINGS")
                    intent2.flags  =  Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent2)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            10 -> {
                try {
                    // Check for notification policy access
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    // Ringer changes are attempted only with notification policy (Do Not Disturb)
                    // access; without it the overlay closes, the policy access screen is opened,
                    // and ringerStateIndex is left unchanged.
                    if (!notificationManager.isNotificationPolicyAccessGranted) {
                        helper.removeOverlayView()
                        // Ask for permission
                        val intent = Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    } else {
                        // Has access, proceed with changing ringer mode
                        helper.applyRingerMode()

                        // Update state index after applying the change
                        helper.ringerStateIndex = (helper.ringerStateIndex + 1) % helper.ringerStates.size
                        // ringerStateIndex was advanced after applyRingerMode and wraps modulo
                        // ringerStates.size, e.g. with 3 states index 2 becomes (2 + 1) % 3 = 0;
                        // an empty ringerStates would throw ArithmeticException, which the catch
                        // prints.
                        Log.d("DordaRoViewHelper", "initListenersDordaRoElements: current state index is ${helper.ringerStateIndex}")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            11 -> {
                try {
                    helper.removeOverlayView()
                    // Opens cast settings through the action string; a device without a matching
                    // screen throws and the catch prints it.
                    val  intent2  =  Intent("android.settings.CAST_SETTINGS")
                    intent2.flags  =  Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent2)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            12 -> {
                try {
                    // Without the write-settings permission the tap only closes the overlay and
                    // sends the user to PermissionActivity; with it, the rotation view is toggled
                    // in place and the overlay stays.
                    if (!Settings.System.canWrite(context)) {
                        // Close the control panel
                        helper.removeOverlayView()

                        var intent = Intent(context, PermissionActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // PermissionActivity receives the wanted permission under the
                        // "home_permission" key; actionId 14 uses the same key with another value.
                        intent.putExtra("home_permission", "write_settings_permission")
                        context.startActivity(intent)
                    }else{

                        // rootView is nullable, so either lookup may yield null; a missing rotate
                        // view means the branch does nothing.
                        val smallLockCardIcon = helper.rootView?.findViewById<ImageView>(R.id.ios_cc_lock_icon_small)
                        val largeRotateActionIcon = helper.rootView?.findViewById<RotateActionView>(R.id.ios_cc_lock_card)

                        // The small icon is updated only when startRotate() returns true;
                        // otherwise both icons keep their current visibility.
                        if (largeRotateActionIcon != null && largeRotateActionIcon.startRotate()) {

                            // State value 1 shows the small lock icon
                            if (largeRotateActionIcon.rotateState.getState() == 1) {
                                smallLockCardIcon?.visibility = View.VISIBLE
                            } else {
                                smallLockCardIcon?.visibility = View.GONE
                            }
                        }
                    }
                }catch (ex: Exception){
                    // Unlike most branches, failures here are logged with the exception attached
                    // via Log.e.
                    Log.e("DordaRoViewHelper", "initListenersDordaRoElements: ${ex.message}", ex)
                }
            }

            13 -> {
                Log.i("OTHER_CONTROLS", "initListenersDordaRoElements: CC layout tap on others icon")
                // Shows the connectivity card and refreshes its states before wiring its clicks;
                // actionId 20 is identical.
                helper.showCardAnimated(helper.wifiDialogCard, true)
                helper.updateConnectivityStates(context)
                // initialize the click listeners
                helper.setupClickListeners(context)
            }

            14 -> {
                try {
                    val allCarriers = DeviceUtils.allPackages
                    // The manufacturer is compared case-insensitively, so "ITEL" or "itel" also
                    // match; those devices only get the unsupported toast.
                    val isItelDevice = Build.MANUFACTURER.equals("Itel", true)
                    if(isItelDevice){
                        helper.showUnsupportedToast()
                    }else{
                        // The secure setting holds the enabled notification listener components as
                        // one string; access counts as enabled when it contains this package name,
                        // case-sensitively, and a null setting counts as disabled.
                        val enabledNotificationListeners = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
                        val isAccessEnabled = enabledNotificationListeners != null && enabledNotificationListeners.contains(context.packageName, ignoreCase = false)
                        // When access is already enabled this branch does nothing and the overlay
                        // stays open.
                        if(!isAccessEnabled){
                            val intent = Intent(context, PermissionActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.putExtra("home_permission", "notification_access_permission")
                            context.startActivity(intent)
                            // Here the overlay is removed after startActivity, so if the launch
                            // throws, the catch runs and the overlay stays.
                            helper.removeOverlayView()
                        }
                    }
                }catch (ex: Exception){
                    Log.e("DordaRoViewHelper", "initListenersDordaRoElements: ${ex.message}", ex)
                }

            }

            15 -> {
                try {
                    // Hands the tapped view to slideDownView with a ControlActionHandler built
                    // with 1, this context and the helper.
                    helper.slideDownView(context, v!!, ControlActionHandler(1, context, helper))
                }catch (ex: Exception){
                    ex.printStackTrace()
                }
            }

            16 -> {
                try {
                    // Same pattern with a ConnectivityToggle built with 0.
                    helper.slideDownView(context, v!!, ConnectivityToggle(helper, 0))
                }catch (ex: Exception){
                    ex.printStackTrace()
                }
            }

            17 -> {
                try {
                    // The current airplane mode state picks the ConnectivityToggle value: 1 while
                    // airplane mode is on, 2 while it is off.
                    if(helper.airplaneModeHelper.isAirplaneModeOn()){
                        helper.slideDownView(context, v!!, ConnectivityToggle(helper, 1))
                    }else{
                        helper.slideDownView(context, v!!, ConnectivityToggle(helper, 2))
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

            18 -> {
                // This removal runs outside the try, so an exception from it leaves onClick
                // uncaught.
                helper.removeOverlayView()
                // Only ActivityNotFoundException is caught; any other exception from startActivity
                // propagates out of onClick.
                try {

                    // Chooses the screen by API level: Android 12 (S) and up open the SIM profiles
                    // page, 10 and 11 (Q) the network operator page, older versions wireless
                    // settings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val intent = Intent(Settings.ACTION_MANAGE_ALL_SIM_PROFILES_SETTINGS)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    } else {
                        // Fallback for older versions
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            val intent = Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)
                        }else {
                            // Most generic fallback
                            val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)
                        }

                    }

                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            19 -> {
                Log.i("OTHER_CONTROLS", "musicDialogPlayerControl: tap on heart icon from music layout")
                // Shows the heart card and wires it without closing the overlay; actionId 28 does
                // the same.
                helper.showCardAnimated(helper.heartDialogCard, true)
                helper.setupHeartControls(context)
            }

            20 -> {
                Log.i("OTHER_CONTROLS", "musicDialogPlayerControl: tap on others icon from music layout")
                helper.showCardAnimated(helper.wifiDialogCard, true)
                helper.updateConnectivityStates(context)
                // initialize the click listeners
                helper.setupClickListeners(context)
            }

            21 -> {
                Log.i("OTHER_CONTROLS_TAG", "dialogElementsInitListeners: tap on other controls music icon")
                helper.showCardAnimated(helper.musicDialogCard, true)
                // Setup music controls playback controls from control center
                helper.setupMusicControls(context)
            }

            22 -> {
                try {
                    helper.removeOverlayView()
                    // Only a data settings screen is opened; mobile data itself is not changed
                    // here, and actionId 23 repeats this branch.
                    Log.d("DordaRoViewHelper", "initListenersDordaRoElements: turning off mobile data")

                    // API 28 (P) and up open data usage settings; older versions use the data
                    // roaming action string.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                        val intent = Intent(Settings.ACTION_DATA_USAGE_SETTINGS)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }else{
                        val panelIntent = Intent()
                        panelIntent.action  =  "android.settings.DATA_ROAMING_SETTINGS"
                        panelIntent.flags  =  Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(panelIntent)
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            23 -> {
                try {
                    helper.removeOverlayView()
                    Log.d("DordaRoViewHelper", "initListenersDordaRoElements: turning off mobile data")

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                        val intent = Intent(Settings.ACTION_DATA_USAGE_SETTINGS)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }else{
                        val panelIntent = Intent()
                        panelIntent.action  =  "android.settings.DATA_ROAMING_SETTINGS"
                        panelIntent.flags  =  Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(panelIntent)
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            24 -> {
                try {
                    helper.removeOverlayView()
                    var  intent2  =  Intent("android.net.vpn.SETTINGS")
                    intent2.flags  =  Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent2)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            25 -> {
                try {
                    helper.removeOverlayView()
                    var  intent2  =  Intent("android.net.vpn.SETTINGS")
                    intent2.flags  =  Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent2)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // Location settings again, the same sequence as actionId 2.
            26 -> {
                try {
                    helper.removeOverlayView()
                    var intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            27 ->{
                try {
                    helper.removeOverlayView()
                    var intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            28 -> {
                Log.i("OTHER_CONTROLS_TAG", "Tapped heart icon")
                helper.showCardAnimated(helper.heartDialogCard, true)
                helper.setupHeartControls(context)
            }

            else -> {
                // Any actionId not listed above, negative ones included, runs the tether launch
                // with its wireless settings fallback exactly as actionId 8 does.
                try {
                    helper.removeOverlayView()
                    var intent = Intent()
                    intent.setClassName("com.android.settings", "com.android.settings.Settings\$TetherSettingsActivity")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    try {
                        helper.removeOverlayView()
                        var intent2 = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                        intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }



    }
}
