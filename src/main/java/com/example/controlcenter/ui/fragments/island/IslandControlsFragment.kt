/*
 * Shows the island feature settings as six switches restored from ControlCenterPrefs, and writes
 * each change back to those prefs. Turning on a switch whose system access is missing leaves it on
 * but unsaved, sets that switch's pending flag and opens a bottom sheet that explains the access.
 * updatePermissionSwitches then settles the switches, both in onResume and when the sheet is
 * declined. It completes pending toggles whose access is now granted and turns off, and saves as
 * off, any switch still on without its access. The toolbar arrow and the back button both navigate
 * up, but only while this screen is the current destination.
 */
package com.example.controlcenter.ui.fragments.island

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
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.island.HiltIslandControlsFragmentBase
import app.island.PermissionResultListener
import app.prefs.ControlCenterPrefs
import app.ui.binding.DynamicNotificationsSheetBinding
import app.ui.binding.IslandControlsBinding
import com.control.center.ioscontrol.R
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import javax.inject.Inject

class IslandControlsFragment :
    HiltIslandControlsFragmentBase() {

    val TAG: String = "IslandControlsFragment"
    @Inject
    lateinit var sharedPrefs: ControlCenterPrefs
    /**
     * Each pending flag is set when its switch is turned on without access, and is cleared on the
     * next updatePermissionSwitches call, whether or not the access was granted.
     */
    var pendingIslandToggle = false
    var pendingNavigationToggle = false
    /**
     * This flag belongs to the music switch; the notifications switch uses pendingIslandToggle.
     */
    var pendingNotificationToggle = false
    var pendingBluetoothToggle = false
    var pendingMuteToggle = false

    /**
     * Inflated once on first use, so every onCreateView call returns this same view.
     */
    val binding: IslandControlsBinding by lazy {
        IslandControlsBinding.inflate(layoutInflater)
    }
    /**
     * One sheet layout serves all three dialog variants, and showPermissionDialog rewrites its
     * icon, texts and button listeners on each call.
     */
    private val dialogBinding: DynamicNotificationsSheetBinding by lazy {
        DynamicNotificationsSheetBinding.inflate(layoutInflater)
    }
    /**
     * Lazy because requireContext only works once the fragment is attached; the dialog is built on
     * the first showPermissionDialog call.
     */
    val permissionDialog by lazy {
        BottomSheetDialog(requireContext(), R.style.SheetDialog)
    }

    /**
     * Registered while the fragment is being constructed, because registerForActivityResult must
     * be called before the fragment is created; the results go to PermissionResultListener.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultListener(this)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvSubtitle.isSelected = true

        // Restore switch states from the saved preferences
        binding.switchDynamicNotifications.isChecked = sharedPrefs.isDynamicNotificationEnabled()
        // These reads run before any listener is attached, so restoring isChecked writes nothing
        // back. Charging defaults to on when its key is missing, and the other raw keys default to
        // off.
        binding.switchDynamicNavigation.isChecked =
            sharedPrefs.getPreferences().getBoolean("dynamicNavigationEnabled", false)
        binding.switchDynamicBluetooth.isChecked =
            sharedPrefs.getPreferences().getBoolean("dynamicBluetoothEnabled", false)
        binding.switchDynamicMusic.isChecked =
            sharedPrefs.isDynamicMusicEnabled()
        binding.switchDynamicCharging.isChecked =
            sharedPrefs.getPreferences().getBoolean("dynamicChargingEnabled", true)
        binding.switchDynamicMute.isChecked =
            sharedPrefs.getPreferences().getBoolean("dynamicMuteEnabled", false)

        // Set up listeners
        binding.switchDynamicNotifications.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The switch stays visibly on while the sheet is open, but the pref is not written
                // until access is confirmed in updatePermissionSwitches.
                if (!isNotificationAccessGranted()) {
                    pendingIslandToggle = true
                    showPermissionDialog("IslandControls")
                } else {
                    sharedPrefs.setDynamicNotificationEnabled(true)
                }
            } else {
                sharedPrefs.setDynamicNotificationEnabled(false)
            }
        }

        binding.switchDynamicNavigation.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!isNotificationAccessGranted()) {
                    pendingNavigationToggle = true
                    showPermissionDialog("IslandControls")
                } else {
                    sharedPrefs.setDynamicNavigationEnabled(true)
                }
            } else {
                sharedPrefs.setDynamicNavigationEnabled(false)
            }
        }

        binding.switchDynamicBluetooth.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Bluetooth uses a runtime permission rather than a settings page, so its sheet
                // asks through permissionLauncher.
                if (!hasBluetoothConnectPermission()) {
                    pendingBluetoothToggle = true
                    showPermissionDialog("Bluetooth")
                } else {
                    sharedPrefs.setDynamicBluetoothEnabled(true)
                }
            } else {
                sharedPrefs.setDynamicBluetoothEnabled(false)
            }
        }

        binding.switchDynamicMusic.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!isNotificationAccessGranted()) {
                    pendingNotificationToggle = true
                    showPermissionDialog("IslandControls")
                } else {
                    sharedPrefs.setDynamicMusicEnabled(true)
                }
            } else {
                sharedPrefs.setDynamicMusicEnabled(false)
            }
        }

        // Charging needs no access, so its switch writes the pref directly in both directions.
        binding.switchDynamicCharging.setOnCheckedChangeListener { _, isChecked ->
            sharedPrefs.setDynamicChargingEnabled(isChecked)
        }

        binding.switchDynamicMute.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Mute depends on access to the Do Not Disturb policy, which is checked through
                // isDndAccessGranted.
                if (!isDndAccessGranted()) {
                    pendingMuteToggle = true
                    showPermissionDialog("DND")
                } else {
                    sharedPrefs.setDynamicMuteEnabled(true)
                }
            } else {
                sharedPrefs.setDynamicMuteEnabled(false)
            }
        }

        binding.tbIslandControls.setNavigationOnClickListener {
            popIfOnIslandControls()
        }
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and cannot pop a screen that has replaced this one.
        activity?.onBackPressedDispatcher?.let {
            it.addCallback(viewLifecycleOwner) {
                popIfOnIslandControls()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i(
            TAG,
            "onResume:inside on Resume and status is ${isNotificationAccessGranted()} "
        )
        // Runs on every return to this screen, including coming back from a settings page opened
        // by the sheet, so the switches follow whatever access the user granted or revoked there.
        updatePermissionSwitches()
    }

    /**
     * Turns on the switches whose access was just granted and turns off those whose access was
     * revoked.
     */
    fun updatePermissionSwitches() {
        if (pendingIslandToggle) {
            if (isNotificationAccessGranted()) {
                sharedPrefs.setDynamicNotificationEnabled(true)
                // Setting isChecked fires the switch's listener, which sees the access granted and
                // writes true again, so the pref ends up on either way.
                binding.switchDynamicNotifications.isChecked = true
            }
            pendingIslandToggle = false
        }

        if (pendingNavigationToggle) {
            if (isNotificationAccessGranted()) {
                sharedPrefs.setDynamicNavigationEnabled(true)
                binding.switchDynamicNavigation.isChecked = true
            }
            pendingNavigationToggle = false
        }

        if (pendingNotificationToggle) {
            if (isNotificationAccessGranted()) {
                sharedPrefs.setDynamicMusicEnabled(true)
                binding.switchDynamicMusic.isChecked = true
            }
            pendingNotificationToggle = false
        }
        if (pendingBluetoothToggle) {
            if (hasBluetoothConnectPermission()) {
                sharedPrefs.setDynamicBluetoothEnabled(true)
                binding.switchDynamicBluetooth.isChecked = true
            }
            pendingBluetoothToggle = false
        }
        if (pendingMuteToggle) {
            if (isDndAccessGranted()) {
                sharedPrefs.setDynamicMuteEnabled(true)
                binding.switchDynamicMute.isChecked = true
            }
            pendingMuteToggle = false
        }

        // Reset switch state if toggle is ON but permission is missing
        if (binding.switchDynamicNotifications.isChecked && !isNotificationAccessGranted()) {
            binding.switchDynamicNotifications.isChecked = false
            sharedPrefs.setDynamicNotificationEnabled(false)
        }
        if (binding.switchDynamicNavigation.isChecked && !isNotificationAccessGranted()) {
            binding.switchDynamicNavigation.isChecked = false
            sharedPrefs.setDynamicNavigationEnabled(false)
        }
        if (binding.switchDynamicMusic.isChecked && !isNotificationAccessGranted()) {
            binding.switchDynamicMusic.isChecked = false
            sharedPrefs.setDynamicMusicEnabled(false)
        }
        if (binding.switchDynamicBluetooth.isChecked && !hasBluetoothConnectPermission()) {
            binding.switchDynamicBluetooth.isChecked = false
            sharedPrefs.setDynamicBluetoothEnabled(false)
        }
        if (binding.switchDynamicMute.isChecked && !isDndAccessGranted()) {
            binding.switchDynamicMute.isChecked = false
            sharedPrefs.setDynamicMuteEnabled(false)
        }
    }

    /**
     * Acts only when the current destination id is islandControlsFragment; a null id returns
     * without action.
     */
    // The back press this screen registers, for the shared back-press lambda (DispatchLambda 15).
    fun handleBack() = popIfOnIslandControls()

    /**
     * The destination check keeps a back press or toolbar tap from popping some other screen after
     * navigation has already left this one.
     */
    fun popIfOnIslandControls() {
        val navController = findNavController()
        val currentDestinationId = navController.currentDestination?.id ?: return
        if (currentDestinationId == R.id.islandControlsFragment) {
            navController.navigateUp()
        }
    }

    fun hasBluetoothConnectPermission(): Boolean {
        // BLUETOOTH_CONNECT exists as a runtime permission only from API 31 (S).
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(
                requireContext(),
                "android.permission.BLUETOOTH_CONNECT"
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true // Not needed for Android 11 and below
        }
    }

    /**
     * Reports whether the app may change the Do Not Disturb policy, which the mute feature
     * requires.
     */
    fun isDndAccessGranted(): Boolean {
        val notificationManager =
            requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return notificationManager.isNotificationPolicyAccessGranted
    }

    /**
     * The tag picks the variant: "DND", "Bluetooth", or anything else for notification-listener
     * access. With no activity the method returns before showing anything. The sheet is shown
     * first and its contents are filled in afterwards.
     */
    fun showPermissionDialog(tag: String) {
        // Show your dialog explaining the permission
        val activity = activity ?: return
        permissionDialog.setContentView(dialogBinding.root)
        permissionDialog.show()
        when (tag) {
            "DND" -> {
                Glide.with(activity).load(R.drawable.dnd_icon_dynamic_notch).into(dialogBinding.icon)
                dialogBinding.title.text =
                    activity.getString(R.string.dnd_permission_dialog_message)
                dialogBinding.message.text =
                    activity.getString(R.string.dnd_permission_dialog_message_desc)
                // Cancelling the sheet, by back press or by tapping outside it, settles the
                // switches right away, so a switch left on without access turns off.
                permissionDialog.setOnCancelListener { updatePermissionSwitches() }
                dialogBinding.negativeButton.setOnClickListener {
                    // Handle "No Thanks" button click
                    permissionDialog.dismiss()
                    updatePermissionSwitches()
                }

                // The pending flag stays set here, so the onResume call after returning from the
                // policy settings completes the toggle or reverts it.
                dialogBinding.positiveButton.setOnClickListener {
                    startActivity(
                        Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                    )
                    // Handle "Allow" button click
                    permissionDialog.dismiss()
                }
            }

            "Bluetooth" -> {
                Glide.with(activity).load(R.drawable.bluetooth_perm_icon).into(dialogBinding.icon)
                dialogBinding.title.text =
                    activity.getString(R.string.ble_permission_dialog_message)
                dialogBinding.message.text =
                    activity.getString(R.string.ble_permission_dialog_message_desc)
                permissionDialog.setOnCancelListener { updatePermissionSwitches() }
                dialogBinding.negativeButton.setOnClickListener {
                    // Handle "No Thanks" button click
                    permissionDialog.dismiss()
                    updatePermissionSwitches()
                }

                dialogBinding.positiveButton.setOnClickListener {
                    // Handle "Allow" button click
                    permissionDialog.dismiss()
                    // The sheet is dismissed before the system prompt opens. The switch itself is
                    // settled later, in onResume, once the prompt closes.
                    permissionLauncher.launch(arrayOf("android.permission.BLUETOOTH_CONNECT"))
                }
            }

            else -> {
                Glide.with(activity).load(R.drawable.notification_perm_icon).into(dialogBinding.icon)
                dialogBinding.title.text =
                    activity.getString(R.string.noty_permission_dialog_message)
                dialogBinding.message.text =
                    activity.getString(R.string.noty_permission_dialog_message_desc)
                // "No Thanks" settles the switches at once (a switch left on without access goes off).
                permissionDialog.setOnCancelListener(null)
                dialogBinding.negativeButton.setOnClickListener(app.zentenix.ClickDispatcher(7, this, tag))

                // The pending flag is kept, so onResume either completes or reverts the toggle
                // after the user returns from the listener-access flow.
                dialogBinding.positiveButton.setOnClickListener {
                    // Handle "Allow" button click
                    permissionDialog.dismiss()
                    enableNotificationListenerPermission(requireContext())
                }
            }
        }
    }
}
