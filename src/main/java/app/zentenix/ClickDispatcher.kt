/*
 * Routes a click to one of the numbered branches 0 to 10, or to a fallback, using the integer
 * kind; each branch casts target and data to the types it expects. Branches 0 to 3 drive the
 * floating island held by DynamicViewHelper. They launch apps and expand the navigation, Bluetooth
 * and music views, and they pick a resize path or a show path from the display rotation. Branches
 * 4 to 7 handle permission sheets and their pending switch flags, 8 and 9 move onboarding forward,
 * and 10 opens the weather location sheet. The island branches read and set shared companion flags
 * such as isBluetoothShown and isExpanded, so how they interleave with the helper's own animations
 * decides what a later click does.
 */
package app.zentenix

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.SwitchCompat
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import app.ads.AdHelper
import app.onboarding.AdCallbackHandler
import app.permissions.DialogCancelListener
import app.permissions.PermissionSheetActivity
import app.ui.binding.SwitchRowBinding
import com.control.center.ioscontrol.R
import com.example.controlcenter.services.MyNotificationListener
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.island.ZenteNixFragment
import com.example.controlcenter.ui.fragments.island.IslandControlsFragment
import com.example.controlcenter.ui.fragments.onboarding.onBoardingFragment
import com.example.controlcenter.ui.fragments.onboarding.onBoardingLanguage
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment
import com.example.controlcenter.utils.Location
import com.inmobi.media.a9_2
import com.inmobi.media.o8_2
import config.AppConfig
import dispatch.IndexedRunnable
import extensions.setSafeOnClickListener
import app.zentenix.DynamicViewHelper.Companion.isBluetoothShown
import app.zentenix.DynamicViewHelper.Companion.isExpanded
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import settings.SwitchController
import weather.widget.SearchTextWatcher
import weather.widget.WeatherFocusListener
import weather.widget.WeatherLazySupplier
import weather.widget.WeatherSharedViewModel
import java.util.WeakHashMap

/**
 * Remembers the search watcher attached to each location search field, so branch 10 can remove the
 * old watcher before adding a new one; weak keys let a discarded field's entry be dropped along
 * with it.
 */
private val searchWatchers = WeakHashMap<View, TextWatcher>()

/**
 * kind chooses the branch in onClick. target and data are untyped and each branch casts them, so a
 * pair that does not match the kind throws ClassCastException on click.
 */
class ClickDispatcher(private val kind: Int, private val target: Any, private val data: Any) :
    View.OnClickListener {

    // Builds the same listener from arguments in (data, target, kind) order, for callers whose
    // data is a String.
    constructor(data: String, target: Any, kind: Int) : this(kind, target, data)

    override fun onClick(v: View?) {
        when (kind) {

            0 -> {
                // Clears isBluetoothShown before hiding, so later clicks in branches 1 to 3 no
                // longer treat the island as shown, then opens the package named by data.
                val m = target as DynamicViewHelper; val packageName = data as String
                isBluetoothShown = false

                m.animateHide(false, false)
                m.launchApplication(packageName)
            }

            1 -> {
                val m = target as DynamicViewHelper; val msg = data as NavigationMessage
                // Expansion only starts while the island is shown and no notification expansion is
                // in progress; otherwise, if navigation mode is on, the click just opens the
                // navigating app.
                if (isBluetoothShown && !m.isNotificationVisible) {

                    // Cancels the previous expand job so that callJob tracks at most one resize
                    // job at a time.
                    m.callJob?.cancel()

                    // The rotation value picks the path. Values outside both 70..120 and
                    // -120..-70, such as 0 or 180, take the inline resize below, while values like
                    // 90 or -90 go to expandCollapseCoroutine.
                    val batLevel = m.displaySettings.rotationDegrees()

                    if (batLevel !in 70..120 && batLevel !in -120..-70) {
                        m.callJob = CoroutineScope(Dispatchers.Main).launch {
                            try {

                                // Grows the window before the view animates. With screenWidth 1080
                                // the width becomes 930, and the height rises by 165 from its
                                // current value, the same amount expandAnimationJob adds.
                                m.layoutParams.apply {
                                    width = m.screenWidth - 150
                                    height += 165
                                }
                                // The changed layout params only reach the floating window once
                                // they are passed to updateViewLayout.
                                m.windowManager.updateViewLayout(m.zenteNixView, m.layoutParams)


                                // Pops the view in from zero scale and full transparency over 250
                                // ms; IndexedRunnable(26, m, msg) runs when the pop-in ends.
                                m.zenteNixView?.apply {
                                    scaleX = 0f
                                    scaleY = 0f
                                    alpha = 0f

                                    animate()
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .alpha(1f)
                                        .setInterpolator(DecelerateInterpolator())
                                        .setDuration(250)
                                        .withEndAction(IndexedRunnable(26, m, msg))
                                        .start()
                                }

                                // Keeps the expanded view up for 2.5 seconds before the collapse
                                // stage.
                                delay(2500)

                            } catch (e: Exception) {
                                // Cancelling callJob during the delay also lands here, because
                                // CancellationException is an Exception. The error is logged, and
                                // return@launch skips the collapse stage, so isNavigationMode and
                                // isNotificationVisible keep their current values.
                                Log.e("DynamicViewHelper", "Error in largeNavigationViewJob: $e")
                                return@launch
                            }

                            try {
                                // Once navigation mode is cleared, a click on the collapsed island
                                // no longer opens the navigating app until something sets the flag
                                // again.
                                m.isNavigationMode = false
                                m.zenteNixView?.apply {

                                    // This animation changes no view properties. It only supplies
                                    // a 250 ms timer whose end action, LayoutAnimationRunnable(m,
                                    // 1), shrinks the window back to the navigation size.
                                    animate()
                                        .setInterpolator(AccelerateInterpolator())
                                        .setDuration(250)
                                        .withEndAction(LayoutAnimationRunnable(m, 1))
                                        .start()
                                }
                                // Waits 700 ms, longer than the 250 ms collapse animations, before
                                // the job finishes.
                                delay(700)
                            } catch (e: Exception) {
                                Log.e("DynamicViewHelper", "Error in largeNavigationViewJob: $e")
                            }

                        }

                    } else {
                        // For rotations in the 70..120 or -120..-70 bands, expandCollapseCoroutine
                        // handles the whole expand and collapse; it is still kept in callJob so
                        // the next click can cancel it.
                        m.callJob = CoroutineScope(Dispatchers.Main).launch {
                            expandCollapseCoroutine(m, msg)
                        }

                    }

                    // Set synchronously, before the launched job runs, so repeated clicks skip the
                    // expand branch until LayoutAnimationRunnable clears the flag.
                    m.isNotificationVisible = true
                } else if (m.isNavigationMode) {

                    m.launchApplication(msg.packageName)

                }
            }

            2 -> {
                val m = target as DynamicViewHelper; val bluetoothInfo = data as BluetoothMessage
                // While the island is shown, a click opens the system Bluetooth settings.
                // FLAG_ACTIVITY_NEW_TASK lets m.context start an activity even when it is not an
                // Activity, and the island then shrinks.
                if (isBluetoothShown) {
                    try {

                        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        m.context.startActivity(intent)
                        m.shrinkIsland()
                    } catch (e: Exception) {
                        // A failure to open settings is only logged, and shrinkIsland is skipped
                        // because it follows startActivity inside the try.
                        Log.e("DynamicViewHelper", "bluetoothListeners: ", e)
                    }
                } else if (m.bluetoothView != null) {
                    // When the island is hidden but a Bluetooth view exists, ringJob is cancelled,
                    // then the island expands using the same rotation split as branch 1: outside
                    // the bands it uses expandIslandWithListenersJob, inside them expandIslandJob.
                    // Neither job is stored, so a later click cannot cancel it.
                    m.ringJob?.cancel()

                    val batLevel = m.displaySettings.rotationDegrees()

                    if (batLevel !in 70..120 && batLevel !in -120..-70) {

                        CoroutineScope(Dispatchers.Main).launch {
                            m.expandIslandWithListenersJob(bluetoothInfo)
                        }


                    } else {

                        CoroutineScope(Dispatchers.Main).launch {
                            m.expandIslandJob(bluetoothInfo)
                        }
                    }
                }
            }

            3 -> {
                val m = target as DynamicViewHelper; val  musicInfo = data as MusicMessage
                // Only one music expansion runs at a time: isAnimating becomes true once a job
                // starts, and this branch is skipped while it stays true.
                if(isBluetoothShown && !m.isAnimating){
                    val batLevel = m.displaySettings.rotationDegrees()

                    if (batLevel !in 70..120 && batLevel !in -120..-70) {

                        // The listener instance is used only if it really is a
                        // MyNotificationListener; otherwise the play/pause icon is left unchanged.
                        val myIsland = MyNotificationListener.instance as? MyNotificationListener
                        myIsland?.updatePlayPauseIcon()


                        // LargeMusicViewResizeJob is cast to a suspend CoroutineScope block and
                        // launched on the main thread, and the resulting Job is kept in volumeJob.
                        m.volumeJob = CoroutineScope(Dispatchers.Main).launch(
                            block = LargeMusicViewResizeJob(m, musicInfo, null) as suspend CoroutineScope.() -> Unit
                        )


                    }else {
                        val myIsland = MyNotificationListener.instance as? MyNotificationListener
                        myIsland?.updatePlayPauseIcon()


                        // Same as above with LargeMusicViewShowJob, for rotations in the 70..120
                        // or -120..-70 bands.
                        m.volumeJob = CoroutineScope(Dispatchers.Main).launch(
                            block = LargeMusicViewShowJob(m, musicInfo, null) as suspend CoroutineScope.() -> Unit
                        )

                    }

                    m.isAnimating = true

                }else if (isExpanded) {

                    // When the island is hidden but isExpanded is set, the click expands the music
                    // island and opens the player app named in the message.
                    m.expandMusicIsland()
                    m.launchApplication(musicInfo.packageName)

                }

            }

            4 -> {
                // data is the permission category string and target is the permission sheet
                // activity; each handled category dismisses the sheet before anything else
                // happens.
                val category = data as String; val  perms = target as PermissionSheetActivity

                when (category) {
                    "storage_permission" -> {
                        perms.sheet.dismiss()
                        // From Android 13 (TIRAMISU) on, WRITE_EXTERNAL_STORAGE is not requested,
                        // so the click only dismisses the sheet.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            perms.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                        }
                    }

                    "write_settings_permission" -> {
                        // Nothing happens if the app can already modify system settings. Otherwise
                        // the sheet and its task are closed and the per-app write settings screen
                        // opens.
                        if (!Settings.System.canWrite(perms)) {
                            perms.sheet.dismiss()
                            perms.finishAndRemoveTask()
                            if (!Settings.System.canWrite(perms)) {
                                val intent =
                                    Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                                        // The package: URI points the settings screen at this
                                        // app's own entry.
                                        data = "package:${perms.packageName}".toUri()
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                perms.startActivity(intent)
                            }
                        }
                    }

                    "notification_access_permission" -> {
                        // Returns without closing the sheet when the device manufacturer matches
                        // the listed name, ignoring case, or when notification access is already
                        // granted.
                        if (Build.MANUFACTURER.equals("Itel", true) || perms.hasNotificationAccess()) {
                            return
                        }

                        perms.sheet.dismiss()
                        perms.finishAndRemoveTask()

                        val settingsIntent =
                            Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                                .apply {
                                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    // The listener component, written as package/class, is put
                                    // both directly as an extra and inside a bundle stored under
                                    // ":settings:show_fragment_args".
                                    val extra =
                                        Bundle().apply {
                                            putString(
                                                ":settings:fragment_args_key",
                                                "${perms.packageName}/${MyNotificationListener::class.java.canonicalName}",
                                            )
                                        }
                                    putExtra(
                                        ":settings:fragment_args_key",
                                        "${perms.packageName}/${MyNotificationListener::class.java.canonicalName}",
                                    )
                                    putExtra(":settings:show_fragment_args", extra)
                                }

                        try {
                            // A failure to start the settings screen is printed and ignored; the
                            // sheet and the task are already gone by then.
                            perms.startActivity(settingsIntent)
                        } catch (ignored: Exception) {
                            ignored.printStackTrace()
                        }
                    }

                    else -> Log.d(perms.logTag, "permissionSheetInitListeners: No category found")
                }
            }

            5 -> {
                // target is a view to hide and data is a switch row. The click hides the view,
                // checks the row's switch, and calls enableSwitch on MainActivity.appConfig when
                // it is non-null.
                val anim = target as View; val enableBinding = data as SwitchRowBinding
                anim.visibility = View.GONE; (enableBinding.switchLabel as SwitchCompat).setChecked(true)
                (MainActivity.appConfig as SwitchController?)?.enableSwitch()
            }

            6 -> {
                val category = data as String; val fragment = target as ZenteNixFragment
                // Each known category marks one pending switch. Any other category marks none, yet
                // the switches are still refreshed and the sheet dismissed.
                when (category) {
                    "Notification" -> {
                        fragment.pendingSwitchGroupOne = true
                    }

                    "Music" -> {
                        fragment.pendingSwitchGroupThree = true
                    }

                    "Maps" -> {
                        fragment.pendingSwitchGroupTwo = true
                    }
                }
                fragment.updatePermissionSwitches()
                fragment.permissionSheet.dismiss()
            }

            7 -> {
                val category = data as String; val fragment = target as IslandControlsFragment
                // Same pattern for the island controls: "Notification" marks pendingIslandToggle,
                // "Maps" marks pendingNavigationToggle and "Music" marks
                // pendingNotificationToggle; the dialog then closes.
                when (category) {
                    "Notification" -> {
                        fragment.pendingIslandToggle = true
                    }

                    "Maps" -> {
                        fragment.pendingNavigationToggle = true
                    }

                    "Music" -> {
                        fragment.pendingNotificationToggle = true
                    }
                }
                fragment.updatePermissionSwitches()
                fragment.permissionDialog.dismiss()
            }

            8 -> {
                // data must be a MainActivity, because it is cast to one below.
                val target2 = target as onBoardingFragment; val context = data as FragmentActivity
                target2.exitDialog.dismiss()
                val activity = context as MainActivity

                val cm =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager
                // Counts as online only when the active network has Wi-Fi, cellular or Ethernet
                // transport; a missing network or missing capabilities gives false.
                val isConnected =
                    cm.activeNetwork?.let { network ->
                        val cap = cm.getNetworkCapabilities(network)
                        cap?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                            cap?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                            cap?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                    } == true

                // Offline, the click skips both the ad and the remaining pages and goes straight
                // home.
                if (!isConnected) {
                    target2.moveToHomeFragment()
                    return
                }

                if (!AppConfig.showAds) {
                    // Without ads, the pager moves to page 2 from page 0 or 1, and pages 2 and 3
                    // end onboarding; any other page does nothing.
                    when (target2.binding.viewPager.currentItem) {
                        0 -> {
                            target2.binding.viewPager.setCurrentItem(
                                target2.binding.viewPager.currentItem + 2,
                            )
                        }

                        1 -> {
                            target2.binding.viewPager.setCurrentItem(
                                target2.binding.viewPager.currentItem + 1,
                            )
                        }

                        2 -> {
                            target2.moveToHomeFragment()
                        }

                        3 -> {
                            target2.moveToHomeFragment()
                        }
                    }
                } else {
                    // With ads, this branch does not move the pager itself; the interstitial call
                    // receives AdCallbackHandler(target2, 2) together with the placement name
                    // "intro_screen".
                    AdHelper.showInterstitial(
                        activity,
                        activity.getString(R.string.admob_interstitial),
                        false,
                        "intro_screen",
                        AdCallbackHandler(target2, 2),
                        4,
                    )
                }
            }

            9 -> {

                val target2 = target as onBoardingLanguage; val context = data as FragmentActivity
                // The first-run flag is saved before any navigation, so it stays cleared even if
                // the restart below does not happen.
                target2.sharedPrefs.editor
                    .putBoolean("isFirstTime", false)
                    .apply()

                target2.dialog?.dismiss()
                val currentDest =
                    target2.findNavController().currentDestination
                // MainActivity is finished and restarted with onboarding_start set only while the
                // nav controller is still on the language screen; otherwise the click just saves
                // the flag and closes the dialog.
                if (currentDest != null && currentDest.id == R.id.onBoardingLanguage) {
                    val ctx = context as MainActivity
                    ctx.finish()
                    val intent = Intent(ctx, MainActivity::class.java)
                    intent.putExtra("onboarding_start", true)
                    target2.startActivity(intent)
                }
            }

            10 -> {
                val dialog = target as Dialog; val fragment = data as WidgetWeatherFragment
                dialog.dismiss()
                // The location sheet is shown first, then its recycler gets the adapter and the
                // adapter receives a freshly built city list.
                fragment.sheetBinding.setContentView(fragment.locationBinding.root)
                fragment.sheetBinding.show()
                fragment.locationBinding.locationRecycler.adapter = fragment.locationAdapter
                Log.d(fragment.TAG, "locationBottomSheetInit: ${Location.citiesList().size}")
                val freshList = Location.citiesList()

                fragment.locationAdapter.replaceList(freshList)

                // The title shows the saved location, or the generic location label when the saved
                // value is empty.
                if (fragment.sharedPrefs.selectedLocation().isEmpty()) {
                    fragment.locationBinding.locationTitle.text = fragment.getString(R.string.location)
                } else {
                    fragment.locationBinding.locationTitle.text =
                        fragment.sharedPrefs.selectedLocation()
                }

                fragment.locationBinding.crossIcon.setSafeOnClickListener(
                    WeatherLazySupplier(
                        fragment,
                        5,
                    ),
                )
                // Each opening replaces the shared companion view model with one built for this
                // fragment.
                WidgetWeatherFragment.sharedViewModel = WeatherSharedViewModel(fragment)
                fragment.locationBinding.searchEditText.onFocusChangeListener =
                    WeatherFocusListener(fragment, 0)
                // Each opening creates a new, empty Job holder that is shared with the search
                // watcher.
                val temp: Ref.ObjectRef<Job?> = Ref.ObjectRef()
                val searchField = fragment.locationBinding.searchEditText
                // Removing the previous watcher first keeps at most one SearchTextWatcher on the
                // field, however often the sheet is opened.
                searchWatchers.remove(searchField)?.let { searchField.removeTextChangedListener(it) }
                val watcher = SearchTextWatcher(temp, fragment)
                searchWatchers[searchField] = watcher
                searchField.addTextChangedListener(watcher)

                fragment.sheetBinding.setOnCancelListener(
                    DialogCancelListener(fragment, 2),
                )
            }

            else -> {
                // Any kind outside 0 to 10 forwards target, data and the clicked view to a9_2.a,
                // under the same cast rule.
                a9_2.a(
                    target as a9_2,
                    data as o8_2,
                    v,
                )
            }
        }
    }
}
