/*
 * A single function object runs one of several unrelated actions chosen by caseIndex: closing
 * overlays on back press, handling a fetched location string, starting an in-app update,
 * completing a TaskState's future, setting navigation options, or reporting a failure under a
 * lock. receiver and payload are untyped and cast in each case, so a caller must pair each index
 * with the matching objects or a ClassCastException follows. invoke routes 5 and 8 to
 * onLocationResult and 6 and 7 to handleBackPress; inside those, 5 and 6 take their own branch and
 * any other index takes the else branch. invoke always returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package app.callbacks

import android.app.Activity
import android.content.IntentSender
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import appupdate.AppUpdateInfoHolder
import appupdate.AppUpdateTypes
import callbacks.BackPressEvent
import callbacks.NavOptionsDefaults
import com.bumptech.glide.RequestManager
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import com.example.controlcenter.ui.fragments.island.ZenteNixFragment
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment
import com.google.android.play.core.install.model.UpdateAvailability
import coroutines.ResultHolder
import futures.TaskState
import app.permissions2.PermissionFragment
import intents.ActivityStarter
import io.SourceLock
import navgraph.GraphUtils
import weatherwidget.WidgetHolder
import java.io.IOException
import java.util.concurrent.CancellationException

// Shared callback; caseIndex selects which action runs.
class ActionCallback(
    val caseIndex: Int,
    val receiver: Any?,
    val payload: Any?,
) : (Any?) -> Any {

    /**
     * Case 6 shows the GeneralControlFragment dialog sheet, unless dark mode is on and the first
     * check fails, in which case it only turns dark mode off. Any other index closes one overlay
     * per press, checked in the order ad, notification, notch.
     */
    fun handleBackPress(event: BackPressEvent) {
        when (caseIndex) {
            6 -> {
                val activity = receiver as MainActivity
                // True when mainFragmentLayout has no parent view; this is checked before the dark
                // mode flag, so it wins even when dark mode is on.
                val isMainFragmentVisible = activity.binding.mainFragmentLayout.parent == null
                if (isMainFragmentVisible) {
                    Log.i("BACK_PRESS_TAG", "initListeners:inside if block ")
                    activity.setupWindowColors()
                    (payload as GeneralControlFragment).showDialogSheet()
                } else if (activity.isDarkModeEnabled) {
                    Log.i("BACK_PRESS_TAG", "initListeners:inside else if block ")
                    activity.binding.darkModeLayout.visibility = View.GONE
                    activity.isDarkModeEnabled = false
                    activity.setupWindowColors()
                } else {
                    Log.i("BACK_PRESS_TAG", "initListeners:inside else block ")
                    (payload as GeneralControlFragment).showDialogSheet()
                }
            }

            else -> {
                val activity = receiver as MainActivity
                // Only the first matching overlay is closed, so with both the ad and the notch
                // shown, the first press hides the ad and a second press hides the notch.
                if (activity.isAdLoaded) {
                    activity.binding.adLayout.visibility = View.GONE
                    activity.isAdLoaded = false
                    // Closing the ad layout also stores enableZenteNixGuide = true. apply()
                    // writes asynchronously.
                    val shared: SharedPreferences.Editor = (payload as ZenteNixFragment).sharedPrefs.editor
                    shared.putBoolean("enableZenteNixGuide", true)
                    shared.apply()
                }else if (activity.isNotificationInflated){
                    activity.binding.notificationLayout.visibility = View.GONE
                    activity.isNotificationInflated = false
                }else if (activity.isNotchInflated){
                    activity.binding.notchLayout.visibility = View.GONE
                    activity.isNotchInflated = false
                }else{
                    // With no overlay open, a tap is simulated on the generalControlFragment item
                    // in the navigation container.
                    val startFragment: View = activity.binding.navigationContainer.findViewById<View>(R.id.generalControlFragment)
                    startFragment.performClick()
                }
            }
        }


    }

    /**
     * For case 5 the location dialog is dismissed and the raw result, success or failure text,
     * goes to the callback in payload. Otherwise the result counts as a location only if it is
     * non-empty and contains none of four failure phrases, and only the last phrase is matched
     * ignoring case. E.g. "Berlin" is shown and saved, while "Location not found" or "unable to
     * fetch location" gives the error toast.
     */
    fun onLocationResult(result: String) {
        when (caseIndex) {
            5 -> {
                val permissionFragmentHolder = receiver as PermissionFragment
                permissionFragmentHolder.dismissLocationDialog()
                (payload as (Any?) -> Any?).invoke(result)
            }

            else -> {
                if (result.isNotEmpty() &&
                    !(result.contains("Resolution failed")) &&
                    !(result.contains("Location fetch failed")) &&
                    !(result.contains("Location not found")) &&
                    !result.contains("Unable to fetch Location", ignoreCase = true)
                ) {
                    Toast.makeText(
                        (receiver as FragmentActivity), "Location successfully fetched",
                        Toast.LENGTH_SHORT,
                    ).show()
                    val fragment = (payload as WidgetWeatherFragment)
                    Log.d(fragment.TAG, "locationPermissionStatus: $result")
                    fragment.binding.locationText.text = result
                    // The location is saved in two stores, as userLocation in the fragment's
                    // preferences and as city in the WidgetHolder preferences; both writes use
                    // apply() and finish asynchronously.
                    val shared: SharedPreferences.Editor = fragment.sharedPrefs.editor
                    shared.putString("userLocation", result)
                    shared.apply()
                    val prefs = WidgetHolder(receiver).prefs as SharedPreferences
                    val editor = prefs.edit()
                    editor.putString("city", result)
                    editor.apply()
                } else {
                    Toast.makeText(
                        receiver as FragmentActivity,
                        "Unable to fetch Location,",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    }

    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            8 -> {
                onLocationResult(p1 as String)
            }

            7 -> {
                handleBackPress(p1 as BackPressEvent)
            }

            6 -> {
                handleBackPress(p1 as BackPressEvent)
            }

            5 -> {
                onLocationResult(p1 as String)
            }

            4 -> {
               val appUpdateInfo = p1 as AppUpdateInfoHolder
                if (appUpdateInfo.updateAvailability == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.pendingIntentFor(AppUpdateTypes.defaultOptions()) != null
                ) {
                    try {
                        // A null payload skips the flow without error; the catch below only logs a
                        // failure to launch the intent sender.
                        val activity = payload as MainActivity?
                        val appUpdateType = AppUpdateTypes.defaultOptions()
                        if (activity != null) {
                            val starter = ActivityStarter(activity)
                            // Start the update flow only once per update info
                            if (appUpdateInfo.pendingIntentFor(appUpdateType) != null && !appUpdateInfo.flowStarted) {
                                // flowStarted is set before launching, so a later call with the
                                // same info object starts no second flow, even if this launch
                                // throws. Request code 1000 identifies the result in the activity.
                                appUpdateInfo.flowStarted = true
                                val intentSender = appUpdateInfo.pendingIntentFor(appUpdateType)!!.intentSender
                                (starter.activity as Activity)
                                    .startIntentSenderForResult(intentSender, 1000, null, 0, 0, 0, null)
                            }
                        }
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
            }

            1 -> {
                // A null Throwable means success, and the value comes from the ResultHolder in
                // payload. A CancellationException cancels the delegate with interruption; any
                // other throwable is set as its exception.
                val it = p1 as Throwable?
                val state = receiver as TaskState
                if (it != null) {
                    if (it is CancellationException) {
                        // attemptedSetting is marked in every branch before the attempt, but tag,
                        // future and cancellationFuture are cleared only when the delegate accepts
                        // the outcome, so an already completed delegate leaves them in place.
                        state.attemptedSetting = true
                        val pair = state.future
                        if (pair != null && pair.delegate.cancel(true)) {
                            state.tag = null
                            state.future = null
                            state.cancellationFuture = null
                        }
                    } else {
                        state.attemptedSetting = true
                        val pair = state.future
                        if (pair != null && pair.delegate.setException(it)) {
                            state.tag = null
                            state.future = null
                            state.cancellationFuture = null
                        }
                    }
                } else {
                    val result = (payload as ResultHolder).completedResult()
                    state.attemptedSetting = true
                    val pair = state.future
                    if (pair != null && pair.delegate.set(result)) {
                        state.tag = null
                        state.future = null
                        state.cancellationFuture = null
                    }
                }
            }

            0 -> {
                val startDestination = p1 as NavOptionsBuilder
                // Enter and exit animations come from animConfig applied to a fresh
                // NavOptionsParams, while both pop animations are set to -1.
                val navOptions = NavOptionsDefaults.animConfig
                val navOptionsBuilder = NavOptionsParams()
                navOptions.invoke(navOptionsBuilder)
                val options = startDestination.builder
                options.enterAnim = navOptionsBuilder.enterAnim
                options.exitAnim = navOptionsBuilder.exitAnim
                options.popEnterAnim = -1
                options.popExitAnim = -1
                // The pop-up is set only for a FragmentNavDestination whose chain, walked from
                // itself through hierarchyNext, does not contain the current destination's parent;
                // it then pops up to the graph's start destination, inclusive as popUpToConfig
                // sets.
                val destination = receiver as NavDestination
                // Pop up to the start destination unless the current parent is already in the hierarchy
                if (destination is FragmentNavDestination &&
                    generateSequence(destination, NavOptionsDefaults.hierarchyNext)
                        .none { it == (payload as NavHostState).current()?.parent }
                ) {
                    val startDestinationId =
                        GraphUtils.findStartDestination((payload as NavHostState).graph()).id
                    val navOptions = NavOptionsDefaults.popUpToConfig
                    startDestination.popUpToId = startDestinationId
                    val optionsBuilder = PopUpToParams()
                    navOptions.invoke(optionsBuilder)
                    startDestination.popUpToInclusive = optionsBuilder.inclusive

                }
            }

            else -> {
                // The cast only checks that p1 is an IOException; the failure is reported to the
                // RequestManager while the SourceLock monitor is held.
                p1 as IOException
                val lock = receiver as SourceLock
                val manager = payload as RequestManager
                synchronized(lock) {
                    manager.handleFailure()
                }
            }
        }
        return Unit
    }
}
