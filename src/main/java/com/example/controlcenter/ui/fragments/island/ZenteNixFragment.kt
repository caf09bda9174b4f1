/*
 * Shows the settings screen for an on-screen island view: a visibility switch, two notch styles,
 * and four seek bars for position and size, all stored through ControlCenterPrefs. The switch adds
 * the island through the shared islandViewManager only when missingPermissions (from
 * getPermissions) is empty. Otherwise an explanation sheet opens, and it leads to a non-swipeable
 * pager with one page per missing permission. That pager's Allow button opens the matching system
 * Settings screen through permissionLauncher. On each return, onResume rechecks access, moves the
 * pager with getPermissionPage and calls updatePermissionSwitches to match the customise sheet's
 * switches to what is actually granted.
 */
package com.example.controlcenter.ui.fragments.island

import app.adapters.NotchPagerAdapter
import app.adapters.NotchPagerAfterAdapter
import app.ads.AdHelper
import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.navigation.fragment.findNavController
import app.island.HiltZenteNixFragmentBase
import com.bumptech.glide.Glide
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.home.settings.SettingsFragment
import config.AppConfig
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.BottomSheetLayoutBinding
import app.ui.binding.ZenteNixLayoutBinding
import app.ui.binding.DynamicNotificationsSheetBinding
import app.ui.binding.PermissionSheetBinding
import databinding.NotchCardLayoutBinding
import effects.PushEffect
import effects.PushTouchListener
import extensions.setSafeOnClickListener
import javax.inject.Inject
import app.accessibility.actions.IslandViewManager
import app.permissions2.PermissionFragment
import app.permissions2.PermissionCallback
import app.permissions.ViewHideClickListener
import app.callbacks.ActionCallback
import app.prefs.ControlCenterPrefs
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.zentenix.DynamicViewUpdater
import app.island.ZenteNixAction
import app.island.ZenteNixSeekListener

@AndroidEntryPoint
class ZenteNixFragment : HiltZenteNixFragmentBase() {
    /**
     * The lazy binding lives as long as the fragment object, so onCreateView returns the same
     * inflated root each time the view is recreated.
     */
    private val binding by lazy {
        ZenteNixLayoutBinding.inflate(layoutInflater)
    }
    // The name the permission callbacks use for the screen's binding.
    val mainBinding get() = binding
    // The names ZenteNixAction and ZenteNixCallbacks use for the pager, the customise sheet and its binding.
    val pagerBinding get() = bindingViewPager2
    val infoDialog get() = bottomSheetInfo
    val switchBinding get() = bindingSwitchBottomSheet

    /**
     * True while the fragment is not added to an activity; in that state requireContext, used by
     * the lazy dialogs and the access checks below, throws IllegalStateException.
     */
    fun isFragmentDetached() = !isAdded
    /**
     * Holds the permission pager with its Allow and Cancel buttons; setupPermissionPager puts its
     * root into permissionSheet.
     */
    private val bindingViewPager2 by lazy {
        PermissionSheetBinding.inflate(layoutInflater)
    }
    /**
     * The explanation layout with icon, title, message and two buttons, which
     * showPermissionsBottomSheet fills for one kind of access.
     */
    private val bindingInfoBottomSheet by lazy {
        DynamicNotificationsSheetBinding.inflate(layoutInflater)
    }
    /**
     * One dialog serves both the explanation and the pager: each setContentView replaces what it
     * shows, so the explanation's positive button swaps the pager into the same sheet. It needs an
     * attached context on first use.
     */
    val permissionSheet by lazy {
        BottomSheetDialog(requireContext())
    }
    private val bindingSwitchBottomSheet by lazy {
        BottomSheetLayoutBinding.inflate(layoutInflater)
    }
    /**
     * Exposed as infoDialog; here only onDestroy touches it, dismissing it if it is showing.
     */
    private val bottomSheetInfo by lazy {
        BottomSheetDialog(requireContext())
    }

    private var accessibilityPending = false
    /**
     * updatePermissionSwitches honours each group flag once and clears it whether or not the
     * notification listener is enabled; the launcher callback sets the first one.
     */
    var pendingSwitchGroupOne = false
    var pendingSwitchGroupTwo = false
    var pendingSwitchGroupThree = false
    /**
     * Handled the same way as the group flags, for the Bluetooth and mute switches.
     */
    private var pendingBluetoothEnable = false
    private var pendingDndEnable = false
    /**
     * Latch for onResume: once it is set, the accessibility check there no longer runs;
     * onViewCreated sets it when the service is already on.
     */
    private var accessibilityChecked = false
    /**
     * Pager page n shows the permission at index n of this list, and the Allow button looks up the
     * current page here; it is recomputed in onViewCreated, and in onResume while the sheet is
     * closed.
     */
    var missingPermissions: List<String> = listOf()

    @Inject
    lateinit var permissionAdapter: NotchPagerAdapter

    @Inject
    lateinit var islandAdapter: NotchPagerAfterAdapter

    @Inject
    lateinit var sharedPrefs: ControlCenterPrefs


    /**
     * Registered as a property initializer so it exists before the fragment starts. The flag is
     * set when Settings returns with the accessibility service on, whatever the result code, and
     * onResume reads and clears it.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (isAccessibilityServiceEnabled()) {
            pendingSwitchGroupOne = true
            Log.i("GROUP_ONE_TAG", "init: $pendingSwitchGroupOne")
            Log.i("GROUP_ONE_TAG", "isNotificationListenerEnabled: ${isNotificationListenerEnabled()}")
        }
    }

    /**
     * Fills the shared sheet for one kind of access: "Bluetooth", "DND", or any other value for
     * the notification and accessibility case. The sheet is shown first and filled afterwards. The
     * negative button always goes to the settings fragment. The positive button opens the pager at
     * page 0 while the access is missing and otherwise just closes the sheet.
     */
    fun showPermissionsBottomSheet(type: String) {
        // Inside apply, this is the activity, so Glide and getString are bound to it; with no
        // activity attached nothing is shown.
        activity?.apply {
            permissionSheet.setContentView(bindingInfoBottomSheet.root)
            permissionSheet.show()

            if (type == "Bluetooth") {
                Glide.with(this).load(R.drawable.bluetooth_perm_icon).into(bindingInfoBottomSheet.icon)
                bindingInfoBottomSheet.title.text = this.getString(R.string.ble_permission_dialog_message)
                bindingInfoBottomSheet.message.text = this.getString(R.string.ble_permission_dialog_message_desc)

                bindingInfoBottomSheet.negativeButton.setOnClickListener {
                    findNavController().navigate(R.id.action_zenteNixFragment_to_settingsFragment)

                    permissionSheet.dismiss()
                }

                bindingInfoBottomSheet.positiveButton.setOnClickListener {
                    if (!hasBluetoothConnectPermission()) {
                        bindingViewPager2.pager.currentItem = 0

                        setupPermissionPager()
                    } else {
                        permissionSheet.dismiss()
                    }
                }
            } else if (type == "DND") {
                Glide.with(this).load(R.drawable.dnd_icon_dynamic_notch).into(bindingInfoBottomSheet.icon)
                bindingInfoBottomSheet.title.text = this.getString(R.string.dnd_permission_dialog_message)
                bindingInfoBottomSheet.message.text = this.getString(R.string.dnd_permission_dialog_message_desc)

                bindingInfoBottomSheet.negativeButton.setOnClickListener {
                    findNavController().navigate(R.id.action_zenteNixFragment_to_settingsFragment)

                    permissionSheet.dismiss()
                }

                bindingInfoBottomSheet.positiveButton.setOnClickListener {
                    if (!hasDndAccess()) {
                        bindingViewPager2.pager.currentItem = 0

                        setupPermissionPager()
                    } else {
                        permissionSheet.dismiss()
                    }
                }
            } else {
                // Unticking lets the next tap tick the switch again; its listener reacts only to
                // true, so this assignment opens nothing.
                binding.notificationPermissionSwitch.isChecked = false

                Log.i("Notification_Permission_Tag", "showPermissionsBottomSheet: open bottom sheet for notification permission")

                Glide.with(this).load(R.drawable.notification_perm_icon).into(bindingInfoBottomSheet.icon)
                bindingInfoBottomSheet.title.text = this.getString(R.string.noty_permission_dialog_message)
                bindingInfoBottomSheet.message.text = this.getString(R.string.noty_permission_dialog_message_desc)

                bindingInfoBottomSheet.negativeButton.setOnClickListener {
                    findNavController().navigate(R.id.action_zenteNixFragment_to_settingsFragment)

                    permissionSheet.dismiss()
                }

                bindingInfoBottomSheet.positiveButton.setOnClickListener {
                    // Unlike the other two branches, this one opens the pager in both cases; with
                    // the accessibility service already on, it jumps to page 2 without a scroll
                    // animation.
                    if (!isAccessibilityServiceEnabled()) {
                        bindingViewPager2.pager.currentItem = 0
                        setupPermissionPager()
                    } else {
                        setupPermissionPager()
                        bindingViewPager2.pager.setCurrentItem(2, false)
                    }
                }
            }
        }
    }

    /**
     * Shared by every instance; every use here goes through ?., so while either is null the island
     * calls are skipped.
     */
    companion object {
        var islandViewManager: IslandViewManager? = null
        var dynamicViewUpdater: DynamicViewUpdater? = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Coming back with the flag set consumes the flag and skips the interstitial; otherwise
        // the ad is requested whenever the host is MainActivity, with an empty completion
        // callback.
        if (SettingsFragment.isNavigatingAway) {
            SettingsFragment.isNavigatingAway = false
        } else {
            (activity as? MainActivity)?.apply {
                val adId = this.getString(R.string.admob_interstitial)
                AdHelper.showInterstitial(this, adId, true,"dynamic_island_frg")
                {

                }
            }
        }

        return binding.root
    }

    /**
     * Closes any sheet still on screen as the fragment is destroyed, so the dialog window does not
     * outlive it.
     */
    override fun onDestroy() {
        Log.i("FRAGMENT_DESTROY_TAG", "onDestroy: On Destroy is called")
        super.onDestroy()

        if (bottomSheetInfo.isShowing) {
            bottomSheetInfo.dismiss()
        }

        if (permissionSheet.isShowing) {
            permissionSheet.dismiss()
        }
    }

    /**
     * Restores the toolbar colour that onResume replaced with the screen background, so the change
     * lasts only while this screen is resumed.
     */
    override fun onPause() {
        super.onPause()

        activity?.apply {
            activity?.window?.statusBarColor = ContextCompat.getColor(this, R.color.toolbar_color)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs only until the service is first seen on, then sets accessibilityPending and the
        // latch. If the service was already on in onViewCreated, the latch was set there and this
        // block never runs.
        if (!accessibilityChecked) {
            if (isAccessibilityServiceEnabled()) {
                Log.i("ACCESSIBILITY_PERMISSION_TAG", "onResume: ${isAccessibilityServiceEnabled()}")
                accessibilityPending = true
                accessibilityChecked = true
            }
        }

        // Runs only the first time the notification listener is found enabled; the stored flag
        // stops it from repeating while that flag stays true. It hides the prompt card and turns
        // on the three listener-based features in preferences.
        if (isNotificationListenerEnabled()) {
            if (!sharedPrefs.getPreferences().getBoolean("enableNotificationPermission", false)) {
                Log.i("NOTIFICATION_LISTENER_SERVICE_TAG", "onResume: inside if block")
                val editor = sharedPrefs.editor
                editor.putBoolean("enableNotificationPermission", true)
                editor.apply()

                binding.notificationCard.visibility = View.GONE
                binding.notificationPermissionSwitch.isChecked = false

                sharedPrefs.setDynamicNotificationEnabled(true)
                sharedPrefs.setDynamicNavigationEnabled(true)
                sharedPrefs.setDynamicMusicEnabled(true)
            }
        }

        // Runs on every resume, so access granted or revoked in Settings while away is applied to
        // the customise sheet's switches and the stored states.
        updatePermissionSwitches()

        activity?.apply {
            activity?.window?.statusBarColor = ContextCompat.getColor(this, R.color.backgroundColor)

            if (permissionSheet.isShowing) {
                // Only pages 0 through 4 are mapped; on any other index the pager stays where it
                // is. Each case passes the missingPermissions computed before the sheet opened,
                // because that list is not refreshed while the sheet is showing.
                Log.d("ZenteNixFragment", "onResume: current item is ${bindingViewPager2.pager.currentItem}")
                // Re-evaluate the page of the permission pager that is currently shown
                when (bindingViewPager2.pager.currentItem) {
                    0 -> bindingViewPager2.pager.currentItem =
                        getPermissionPage(0, false, missingPermissions, false)
                    1 -> bindingViewPager2.pager.currentItem =
                        getPermissionPage(1, false, missingPermissions, false)
                    2 -> bindingViewPager2.pager.currentItem =
                        getPermissionPage(2, false, missingPermissions, false)
                    3 -> bindingViewPager2.pager.currentItem =
                        getPermissionPage(3, false, missingPermissions, false)
                    4 -> bindingViewPager2.pager.currentItem =
                        getPermissionPage(4, false, missingPermissions, false)
                }
            } else {
                // With the sheet closed, the list is rebuilt. If nothing is missing, onResume ends
                // here and the switch keeps its state.
                missingPermissions = getPermissions(this)
                Log.d("ZenteNixFragment", "onResume permissions status: ${getPermissionsStatus(missingPermissions)}")
                if (missingPermissions.isEmpty()) {
                    return
                }
                // The visibility listener is attached in onViewCreated, which runs before
                // onResume. Unticking here therefore also writes "zenteNixVisibility" false
                // and disables the view before the pager opens.
                if (binding.zenteNixVisibility.isChecked) {
                    binding.zenteNixVisibility.isChecked = false
                    setupPermissionPager()
                }
            }
        }
    }

    /**
     * Turns on the island switches whose access was just granted and turns off those whose access
     * was revoked.
     */
    fun updatePermissionSwitches() {
        // All three group flags do the same thing: with the listener enabled, they turn on
        // notifications, navigation and music, both in preferences and on the sheet's switches.
        // Example: flag one is set and the listener is off, so nothing is enabled, the flag is
        // cleared, and the checks below untick any of those switches still ticked.
        if (pendingSwitchGroupOne) {
            if (isNotificationListenerEnabled()) {
                sharedPrefs.setDynamicNotificationEnabled(true)
                bindingSwitchBottomSheet.notificationsSwitch.isChecked = true

                sharedPrefs.setDynamicNavigationEnabled(true)
                bindingSwitchBottomSheet.navigationSwitch.isChecked = true

                sharedPrefs.setDynamicMusicEnabled(true)
                bindingSwitchBottomSheet.musicSwitch.isChecked = true
            }
            pendingSwitchGroupOne = false
        }

        if (pendingSwitchGroupTwo) {
            if (isNotificationListenerEnabled()) {
                sharedPrefs.setDynamicNotificationEnabled(true)
                bindingSwitchBottomSheet.notificationsSwitch.isChecked = true

                sharedPrefs.setDynamicNavigationEnabled(true)
                bindingSwitchBottomSheet.navigationSwitch.isChecked = true

                sharedPrefs.setDynamicMusicEnabled(true)
                bindingSwitchBottomSheet.musicSwitch.isChecked = true
            }
            pendingSwitchGroupTwo = false
        }

        if (pendingSwitchGroupThree) {
            if (isNotificationListenerEnabled()) {
                sharedPrefs.setDynamicNotificationEnabled(true)
                bindingSwitchBottomSheet.notificationsSwitch.isChecked = true

                sharedPrefs.setDynamicNavigationEnabled(true)
                bindingSwitchBottomSheet.navigationSwitch.isChecked = true

                sharedPrefs.setDynamicMusicEnabled(true)
                bindingSwitchBottomSheet.musicSwitch.isChecked = true
            }
            pendingSwitchGroupThree = false
        }

        if (pendingBluetoothEnable) {
            if (hasBluetoothConnectPermission()) {
                sharedPrefs.setDynamicBluetoothEnabled(true)
                bindingSwitchBottomSheet.bluetoothSwitch.isChecked = true
            }
            pendingBluetoothEnable = false
        }

        // The disable pass comes after the enable pass. A switch that was just enabled had its
        // access confirmed and is left alone. A switch ticked without access, for example after
        // the access was revoked in Settings, is unticked and stored as false.
        if (bindingSwitchBottomSheet.notificationsSwitch.isChecked && !isNotificationListenerEnabled()) {
            bindingSwitchBottomSheet.notificationsSwitch.isChecked = false
            sharedPrefs.setDynamicNotificationEnabled(false)
        }

        if (bindingSwitchBottomSheet.navigationSwitch.isChecked && !isNotificationListenerEnabled()) {
            bindingSwitchBottomSheet.navigationSwitch.isChecked = false
            sharedPrefs.setDynamicNavigationEnabled(false)
        }

        if (bindingSwitchBottomSheet.musicSwitch.isChecked && !isNotificationListenerEnabled()) {
            bindingSwitchBottomSheet.musicSwitch.isChecked = false
            sharedPrefs.setDynamicMusicEnabled(false)
        }

        if (bindingSwitchBottomSheet.bluetoothSwitch.isChecked && !hasBluetoothConnectPermission()) {
            bindingSwitchBottomSheet.bluetoothSwitch.isChecked = false
            sharedPrefs.setDynamicBluetoothEnabled(false)
        }

        // Mute follows the same order for Do Not Disturb access: the pending enable first, then
        // the revocation check.
        if (pendingDndEnable) {
            if (hasDndAccess()) {
                sharedPrefs.setDynamicMuteEnabled(true)
                bindingSwitchBottomSheet.muteSwitch.isChecked = true
            }
            pendingDndEnable = false
        }

        if (bindingSwitchBottomSheet.muteSwitch.isChecked && !hasDndAccess()) {
            bindingSwitchBottomSheet.muteSwitch.isChecked = false
            sharedPrefs.setDynamicMuteEnabled(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The prompt card is made visible only when accessibility is on but the notification
        // listener is not; otherwise the layout's own visibility stands.
        if (isAccessibilityServiceEnabled()) {
            if (!isNotificationListenerEnabled()) {
                binding.notificationCard.visibility = View.VISIBLE
            }
        }

        // Marks the accessibility check as done, so onResume does not treat a service that was
        // already on as newly granted.
        if (isAccessibilityServiceEnabled()) {
            accessibilityChecked = true
            accessibilityPending = false
        }

        // This block runs until the guide is stored as seen.
        if (!sharedPrefs.isZenteNixGuideEnabled()) {
            Log.i("MY_VIEW_STUB_TAG", "init:${sharedPrefs.isZenteNixGuideEnabled()} ")

            (activity as? MainActivity)?.apply {
                // A ViewStub loses its parent once it is inflated. The first visit inflates it
                // once, guarded by the activity's isAdLoaded flag. Later visits take the else
                // branch, where setting the stub's visibility applies to the view it inflated.
                if(this.binding2.enableZenteNixLayout.parent != null) {
                    if(!isAdLoaded) {
                        val bind = NotchCardLayoutBinding.bind(this.binding2.enableZenteNixLayout.inflate())
                        isAdLoaded = true
                        bind.viewstubNotchSwitch.setOnClickListener(ViewHideClickListener(bind.root, this, 1))
                        bind.root.setOnClickListener(ViewHideClickListener(bind.root, this, 2))
                    }
                } else {
                    binding2.enableZenteNixLayout.visibility = View.VISIBLE
                }

                // Replaced on every view creation so the guide always ticks the switch of the
                // current fragment's binding (and stores the guide as seen).
                MainActivity.appConfig = PermissionCallback(this@ZenteNixFragment, 5)
            }

            (activity as? MainActivity)?.apply {
                this.postAnalytic("enable_control_center_switch_guide")
            }
        }
        binding.notchTitle.isSelected = true

        activity?.apply {
            // Computed before the switch is restored, because a non-empty list keeps the island
            // off whatever the stored value says.
            missingPermissions = getPermissions(this)

            (activity as? MainActivity)?.apply {
                this.postAnalytic("dynamic_island_fragment")
            }
            if (missingPermissions.isNotEmpty()) {
                Log.i("DYNAMIC_ISLAND_TAG", "init: inside if block")
                // The checked listener is not attached yet, so these assignments write no
                // preference and call no manager method. inflateDynamicView is called explicitly
                // below.
                if (binding.zenteNixVisibility.isChecked) {
                    binding.zenteNixVisibility.isChecked = false
                }
            } else {
                Log.i("DYNAMIC_ISLAND_TAG", "init: inside else block")
                binding.zenteNixVisibility.isChecked = sharedPrefs.getPreferences().getBoolean("zenteNixVisibility", false)

                // While the island is shown, the in-screen preview is hidden and made unclickable;
                // the switch listener reverses this when the switch is unticked.
                if (binding.zenteNixVisibility.isChecked) {
                    islandViewManager?.inflateDynamicView()
                    binding.island.alpha = 0F
                    binding.island.isClickable = false
                }
            }
        }
        Log.i("DYNAMIC_ISLAND_NOTCH_TAG", "valuesInit: Notch style is ${sharedPrefs.getDynamicNotchStyle()}")

        // Only styles 0 and 1 are handled; any other stored value leaves both images as the layout
        // defines them.
        when (sharedPrefs.getDynamicNotchStyle()) {
            0 -> { // Rounded Notch
                Log.i("Position_Tag", "valuesInit: position is 0")
                binding.roundedZenteNixImg.isSelected = true
                binding.roundedZenteNixImgChecked.visibility = View.VISIBLE

                binding.curvedZenteNixImg.isSelected = false
                binding.curvedZenteNixImgChecked.visibility = View.GONE
            }
            1 -> { // Curved Notch
                Log.i("Position_tag", "valuesInit: position is 1")
                binding.roundedZenteNixImg.isSelected = false
                binding.roundedZenteNixImgChecked.visibility = View.GONE

                binding.curvedZenteNixImg.isSelected = true
                binding.curvedZenteNixImgChecked.visibility = View.VISIBLE
            }
        }

        // Ranges are vertical 20 to 60, horizontal -120 to 120, height -20 to 50 and width -70 to
        // 70. Progress is set after min and max, so a stored value outside the range is clamped; a
        // vertical value of 80, for example, shows as 60. The seek listeners are attached further
        // down, so restoring these values fires none of them.
        binding.zenteNixVerticalPosition.max = 60
        binding.zenteNixVerticalPosition.min = 20
        binding.zenteNixVerticalPosition.progress = sharedPrefs.getPreferences().getInt("dynamicVerticalPosition", 20)

        binding.zenteNixHorizontalPosition.max = 120
        binding.zenteNixHorizontalPosition.min = -120
        binding.zenteNixHorizontalPosition.progress = sharedPrefs.getDynamicHorizontalPosition()

        binding.zenteNixHeight.max = 50
        binding.zenteNixHeight.min = -20
        binding.zenteNixHeight.progress = sharedPrefs.getPreferences().getInt("zenteNixHeight", 0)

        binding.zenteNixWidth.max = 70
        binding.zenteNixWidth.min = -70
        binding.zenteNixWidth.progress = sharedPrefs.getPreferences().getInt("zenteNixWidth", 0)

        // Ticking with permissions missing only opens the explanation sheet: nothing is stored and
        // no island is added. Ticking with none missing stores true and adds the island. Unticking
        // always stores false, removes the island and brings the preview back.
        binding.zenteNixVisibility.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireActivity().let {
                    if (missingPermissions.isNotEmpty()) {
                        showPermissionsBottomSheet("Permission")
                    } else {
                        sharedPrefs.getPreferences().edit {
                            putBoolean("zenteNixVisibility", true)
                        }
                        islandViewManager?.inflateDynamicView()

                        binding.island.alpha = 0F
                        binding.island.isClickable = false
                    }
                }
            } else {
                sharedPrefs.getPreferences().edit {
                    putBoolean("zenteNixVisibility", false)
                }

                islandViewManager?.removeDynamicView()

                binding.island.alpha = 1F
                binding.island.isClickable = true
            }
        }

        // Both the card and the switch pass an empty type, which selects the notification and
        // accessibility explanation.
        binding.notificationCard.setOnClickListener {
            showPermissionsBottomSheet("")
        }

        binding.notificationPermissionSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                showPermissionsBottomSheet("")
            }
        }

        binding.infoIconZenteNix.setSafeOnClickListener {
            ZenteNixHelpFragment().show(requireActivity().supportFragmentManager, "track_order")
        }

        // The sheet opens with the stored switch states and their listeners.
        binding.customizeIslandCl.setSafeOnClickListener {
            ZenteNixAction(this, 8).invoke()
        }

        if (AppConfig.isPremium) {
            binding.premiumButton.visibility = View.GONE
        } else {
            binding.premiumButton.visibility = View.VISIBLE
            binding.premiumButton.isSelected = true
        }

        try {
            // The premium button leads to the same settings destination as the settings button.
            binding.premiumButton.setOnClickListener {
                findNavController().navigate(R.id.action_zenteNixFragment_to_settingsFragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.settingButtonZenteNix.setSafeOnClickListener {
            findNavController().navigate(R.id.action_zenteNixFragment_to_settingsFragment)
        }

        (activity as? MainActivity)?.apply {
            // Bound to viewLifecycleOwner, so the callback is removed with this view.
            // Closes the open guide or card first; with none open, goes home.
            this.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                ActionCallback(7, this@apply, this@ZenteNixFragment)(this)
            }
        }

        // The four seek bars share ZenteNixSeekListener, each with its own code. From here on,
        // every progress change, including the resets and step buttons below, goes through these
        // listeners.
        binding.zenteNixVerticalPosition.setOnSeekBarChangeListener(ZenteNixSeekListener(this, 3))

        binding.zenteNixHorizontalPosition.setOnSeekBarChangeListener(ZenteNixSeekListener(this, 0))

        binding.zenteNixHeight.setOnSeekBarChangeListener(ZenteNixSeekListener(this, 1))

        binding.zenteNixWidth.setOnSeekBarChangeListener(ZenteNixSeekListener(this, 2))

        // Resets only the position bars, to vertical 20 and horizontal 0; the size bars have their
        // own reset below.
        binding.resetPositionBtn.setSafeOnClickListener {
            binding.zenteNixVerticalPosition.progress = 20
            binding.zenteNixHorizontalPosition.progress = 0
        }

        binding.resetPositionBtnSize.setSafeOnClickListener {
            binding.zenteNixHeight.progress = 0
            binding.zenteNixWidth.progress = 0
        }

        // Stores the style and restyles the island on screen.
        val curvedAction = { ZenteNixAction(this, 5).invoke() }
        // Press effect on touch, the action runs on click
        val curvedEffect = PushEffect(binding.curvedZenteNixImg)
        // The touch listener gives the press effect and the click listener runs the action; both
        // are attached only if the effect's reference still yields the view.
        val curvedViewReference = curvedEffect.viewReference
        curvedViewReference.get()?.setOnTouchListener(PushTouchListener(curvedEffect))
        val curvedClickListener = View.OnClickListener { curvedAction() }
        curvedViewReference.get()?.setOnClickListener(curvedClickListener)

        // Same wiring for the rounded style, with its own action code.
        val roundedAction = { ZenteNixAction(this, 6).invoke() }
        val roundedEffect = PushEffect(binding.roundedZenteNixImg)
        val roundedViewReference = roundedEffect.viewReference
        roundedViewReference.get()?.setOnTouchListener(PushTouchListener(roundedEffect))
        val roundedClickListener = View.OnClickListener { roundedAction() }
        roundedViewReference.get()?.setOnClickListener(roundedClickListener)

        // Each step button moves its bar by one. SeekBar keeps progress within min and max, so
        // minus at vertical 20 stays at 20 and plus at width 70 stays at 70.
        binding.verticalMinusButton.setOnClickListener {
            binding.zenteNixVerticalPosition.progress = binding.zenteNixVerticalPosition.progress - 1
        }
        binding.verticalPlusButton.setOnClickListener {
            binding.zenteNixVerticalPosition.progress = binding.zenteNixVerticalPosition.progress + 1
        }
        binding.horizontalMinusButton.setOnClickListener {
            binding.zenteNixHorizontalPosition.progress = binding.zenteNixHorizontalPosition.progress - 1
        }
        binding.horizontalPlusButton.setOnClickListener {
            binding.zenteNixHorizontalPosition.progress = binding.zenteNixHorizontalPosition.progress + 1
        }
        binding.heightMinusButton.setOnClickListener {
            binding.zenteNixHeight.progress = binding.zenteNixHeight.progress - 1
        }
        binding.heightPlusButton.setOnClickListener {
            binding.zenteNixHeight.progress = binding.zenteNixHeight.progress + 1
        }
        binding.widthMinusButton.setOnClickListener {
            binding.zenteNixWidth.progress = binding.zenteNixWidth.progress - 1
        }
        binding.widthPlusButton.setOnClickListener {
            binding.zenteNixWidth.progress = binding.zenteNixWidth.progress + 1
        }
    }

    /**
     * BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S) on, so on older versions
     * this always reports true.
     */
    fun hasBluetoothConnectPermission(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            true
        } else {
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Reports whether the app may change the Do Not Disturb policy; it needs an attached context.
     */
    fun hasDndAccess(): Boolean {
        val notificationManager = requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        return notificationManager.isNotificationPolicyAccessGranted
    }

    /**
     * Puts the pager into the shared sheet and shows it. Swiping is off, so pages change only from
     * code, and with isSaveEnabled false the pager does not restore its own state. The adapter
     * list is replaced only when missingPermissions is non-empty; otherwise it keeps its previous
     * items.
     */
    private fun setupPermissionPager() {
        permissionSheet.setContentView(bindingViewPager2.root)
        permissionSheet.show()
        bindingViewPager2.allowButton.isSelected = true
        bindingViewPager2.cancelButton.isSelected = true
        bindingViewPager2.pager.apply {
            adapter = permissionAdapter
            isSaveEnabled = false
            isUserInputEnabled = false
            isNestedScrollingEnabled = true
        }
        bindingViewPager2.cancelButton.text = getString(R.string.maybe_later)

        bindingViewPager2.allowButton.text = getString(R.string.allow_permission)


        // Submit the current list of missing permissions
        try {
            if (missingPermissions.isNotEmpty()) {
                permissionAdapter.apply {
                    items.apply {
                        clear()
                        addAll(missingPermissions)
                    }
                    notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        bindingViewPager2.cancelButton.setOnClickListener {
            permissionSheet.dismiss()
        }

        // The page index picks the permission: with missingPermissions [ACCESSIBILITY,
        // Notification] on page 1, Notification goes to the listener, and a page past the end of
        // the list does nothing. The listener is read at click time, so the assignment below is in
        // place before any tap.
        bindingViewPager2.allowButton.setOnClickListener {
            missingPermissions.getOrNull(bindingViewPager2.pager.currentItem)?.let {
                PermissionFragment.permissionListener?.invoke(it)
            }
        }

        // A static listener, replaced on each call, so it targets the fragment that last opened
        // the pager. Any identity other than the three named ones is treated as Bluetooth, and it
        // opens Bluetooth settings only on Android 12 and up with the permission missing. Every
        // launch returns through permissionLauncher, whose callback checks only the accessibility
        // service.
        PermissionFragment.permissionListener = { identity: String ->
            if (identity == "Notification") {
                permissionLauncher.launch(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
            } else if (identity == "ACCESSIBILITY") {
                val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                permissionLauncher.launch(intent)
            } else if (identity == "DND") {
                if (!hasDndAccess()) {
                    val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                    permissionLauncher.launch(intent)
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!hasBluetoothConnectPermission()) {
                        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                        permissionLauncher.launch(intent)
                    }
                }
            }
        }
    }
}
