/*
 * Builds and runs the parts of the dynamic island settings screen through one no-argument callable
 * whose mode field picks the work. Some modes inflate a layout and wrap the looked-up child views
 * in a binding object, checking every listed ID even when the view is not kept. Other modes change
 * the fragment's shared UI state through performAction, writing the same values to the fragment's
 * preferences and, when one is set, to the static dynamicViewUpdater. The fragment must be
 * attached for the modes that call requireContext or navigate.
 */
package app.island

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.island.ZenteNixFragment
import com.example.controlcenter.ui.fragments.island.ZenteNixHelpFragment
import com.google.android.material.button.MaterialButton
import app.ui.binding.BottomSheetLayoutBinding
import app.ui.binding.ZenteNixLayoutBinding
import app.ui.binding.DynamicNotificationsSheetBinding
import app.ui.binding.PermissionSheetBinding
import androidx.viewbinding.ViewBindings
import db.NavigationHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Lambda

/**
 * One callable type covers every dynamic island screen action, and mode picks which one runs.
 * Modes 0, 2, 10 and 11 return a new binding, modes 3 to 9 run performAction and return Unit, and
 * mode 1 and any other value return a new BottomSheetDialog.
 */
class ZenteNixAction(
    val fragment: ZenteNixFragment,
    val mode: Int
) : Lambda<Any?>(0), () -> Any? {
    /**
     * The when runs on each call, so every invoke builds new objects. The only thing kept across
     * calls is the help fragment instance that mode 7 stores on ZenteNixHelpFragment.
     */
    override fun invoke(): Any? = when (mode) {
        0 -> {
            // Inflating with a null parent and attachToRoot false returns the layout's own root,
            // not attached to anything; the binding below then takes it as its root.
            val view = fragment.layoutInflater.inflate(R.layout.fragment_dynamic_island, null, false)
            val curvedImg = findRequiredView(view, R.id.curved_dynamic_island_img) as ImageView
            val curvedImgChecked = findRequiredView(view, R.id.curved_dynamic_island_img_checked) as ImageView
            val customizeIslandCl = findRequiredView(view, R.id.customize_island_cl) as ConstraintLayout
            // Lookups whose result is dropped still run, so a layout missing any of these IDs
            // fails here with a NullPointerException naming the resource, not later.
            findRequiredView(view, R.id.customize_island_img)
            val customizeIslandTv = findRequiredView(view, R.id.customize_island_tv) as TextView
            findRequiredView(view, R.id.divider)
            findRequiredView(view, R.id.general_card_title)
            val goPremium = findRequiredView(view, R.id.go_premium_tv) as ImageView
            val heightArrowDown = findRequiredView(view, R.id.height_arrow_down_iv) as ImageView
            val heightArrowUp = findRequiredView(view, R.id.height_arrow_up_iv) as ImageView
            val heightSeekbar = findRequiredView(view, R.id.height_seekbar) as SeekBar
            findRequiredView(view, R.id.height_tv)
            val horizontalArrowDown = findRequiredView(view, R.id.horizontal_arrow_down_iv) as ImageView
            val horizontalArrowUp = findRequiredView(view, R.id.horizontal_arrow_up_iv) as ImageView
            val horizontalSeekbar = findRequiredView(view, R.id.horizontal_seekBar) as SeekBar
            findRequiredView(view, R.id.horizontal_tv)
            val infoIcon = findRequiredView(view, R.id.info_icon_dynamic_island) as ImageView
            findRequiredView(view, R.id.notch_card)
            findRequiredView(view, R.id.notch_position_cl)
            findRequiredView(view, R.id.notch_position_tv)
            findRequiredView(view, R.id.notch_size_cl)
            findRequiredView(view, R.id.notch_size_tv)
            findRequiredView(view, R.id.notch_styles_tv)
            val notchSwitch = findRequiredView(view, R.id.notch_switch) as SwitchCompat
            val notificationCard = findRequiredView(view, R.id.notification_card) as ConstraintLayout
            findRequiredView(view, R.id.notification_card_title)
            val notificationSwitch = findRequiredView(view, R.id.notification_switch) as SwitchCompat
            val resetPositionBtn = findRequiredView(view, R.id.reset_position_btn) as MaterialButton
            val resetPositionBtnSize = findRequiredView(view, R.id.reset_position_btn_size) as MaterialButton
            findRequiredView(view, R.id.rounded_dynamic_island_cl)
            val roundedImg = findRequiredView(view, R.id.rounded_dynamic_island_img) as ImageView
            val roundedImgChecked = findRequiredView(view, R.id.rounded_dynamic_island_img_checked) as ImageView
            findRequiredView(view, R.id.scroll_view)
            val settingButton = findRequiredView(view, R.id.setting_button_dynamic_island) as ImageView
            findRequiredView(view, R.id.size_divider)
            findRequiredView(view, R.id.textView4)
            findRequiredView(view, R.id.toolbar)
            findRequiredView(view, R.id.toolbar_title)
            val background = findRequiredView(view, R.id.vBg)
            val verticalArrowDown = findRequiredView(view, R.id.vertical_arrow_down_iv) as ImageView
            val verticalArrowUp = findRequiredView(view, R.id.vertical_arrow_up_iv) as ImageView
            val verticalSeekbar = findRequiredView(view, R.id.vertical_seekbar) as SeekBar
            findRequiredView(view, R.id.vertical_tv)
            val widthArrowDown = findRequiredView(view, R.id.width_arrow_down_iv) as ImageView
            val widthArrowUp = findRequiredView(view, R.id.width_arrow_up_iv) as ImageView
            val widthSeekbar = findRequiredView(view, R.id.width_seekBar) as SeekBar
            findRequiredView(view, R.id.width_tv)
            // The root is cast to ConstraintLayout, so a layout with another root type throws
            // ClassCastException. The argument order must match the binding's constructor, since
            // many neighbouring parameters share a type and a swap would still compile.
            ZenteNixLayoutBinding(
                view as ConstraintLayout, curvedImg, curvedImgChecked, customizeIslandCl, customizeIslandTv,
                goPremium, heightArrowDown, heightArrowUp, heightSeekbar, horizontalArrowDown,
                horizontalArrowUp, horizontalSeekbar, infoIcon, notchSwitch, notificationCard,
                notificationSwitch, resetPositionBtn, resetPositionBtnSize, roundedImg, roundedImgChecked,
                settingButton, background, verticalArrowDown, verticalArrowUp, verticalSeekbar,
                widthArrowDown, widthArrowUp, widthSeekbar
            )
        }
        1 -> createBottomSheet()
        2 -> {
            // Follows the same pattern as mode 0: every switch row, icon and label is required,
            // but only the back arrow and the six switches reach the binding.
            val view = fragment.layoutInflater.inflate(R.layout.dynamic_island_bottom_sheet, null, false)
            val backArrow = findRequiredView(view, R.id.back_arrow) as ImageView
            findRequiredView(view, R.id.battery_cl)
            val batterySwitch = findRequiredView(view, R.id.battery_switch) as SwitchCompat
            findRequiredView(view, R.id.bluetooth_cl)
            val bluetoothSwitch = findRequiredView(view, R.id.bluetooth_switch) as SwitchCompat
            findRequiredView(view, R.id.bottom_sheet_icon)
            findRequiredView(view, R.id.imageView10)
            findRequiredView(view, R.id.imageView4)
            findRequiredView(view, R.id.imageView5)
            findRequiredView(view, R.id.imageView6)
            findRequiredView(view, R.id.imageView7)
            findRequiredView(view, R.id.imageView9)
            findRequiredView(view, R.id.music_cl)
            val musicSwitch = findRequiredView(view, R.id.music_switch) as SwitchCompat
            findRequiredView(view, R.id.navigation_cl)
            val navigationSwitch = findRequiredView(view, R.id.navigation_switch) as SwitchCompat
            findRequiredView(view, R.id.notification_cl)
            val notificationSwitch = findRequiredView(view, R.id.notification_switch) as SwitchCompat
            findRequiredView(view, R.id.silence_cl)
            val silenceSwitch = findRequiredView(view, R.id.silence_switch) as SwitchCompat
            findRequiredView(view, R.id.textView10)
            findRequiredView(view, R.id.textView11)
            findRequiredView(view, R.id.textView12)
            findRequiredView(view, R.id.textView15)
            findRequiredView(view, R.id.textView5)
            findRequiredView(view, R.id.textView6)
            findRequiredView(view, R.id.textView7)
            findRequiredView(view, R.id.textView8)
            findRequiredView(view, R.id.textView9)
            BottomSheetLayoutBinding(
                view as ConstraintLayout, backArrow, batterySwitch, bluetoothSwitch,
                musicSwitch, navigationSwitch, notificationSwitch, silenceSwitch
            )
        }
        // Modes 3 through 9 all go through performAction, which switches on mode again; for these
        // modes invoke returns Unit.
        3 -> performAction()
        4 -> performAction()
        5 -> performAction()
        6 -> performAction()
        7 -> performAction()
        8 -> performAction()
        9 -> performAction()
        // Modes 10 and 11 hand the whole inflation to the binding class's own inflate, using the
        // fragment's inflater.
        10 -> PermissionSheetBinding.inflate(fragment.layoutInflater)
        11 -> DynamicNotificationsSheetBinding.inflate(fragment.layoutInflater)
        else -> createBottomSheet()
    }

    // Looks up a view the layout must contain; a missing one fails with its resource name.
    private fun findRequiredView(root: View, id: Int): View =
        ViewBindings.findChildViewById<View>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Each branch updates the on-screen controls and the stored preference together, so the screen
     * and the saved value stay in step. The dynamicViewUpdater calls use ?., so with no updater
     * set only the screen and the preferences change.
     */
    fun performAction() {
        when (mode) {
            3 -> {
                // Resets the position to vertical 20 and horizontal 0. Going by the values, the
                // updater takes the horizontal value first, matching the two progress writes and
                // the two preference writes below.
                ZenteNixFragment.dynamicViewUpdater?.updateDynamicViewPosition(0, 20)
                fragment.mainBinding.zenteNixVerticalPosition.progress = 20
                fragment.mainBinding.zenteNixHorizontalPosition.progress = 0
                fragment.sharedPrefs.editor.putInt("dynamicVerticalPosition", 20).apply()
                fragment.sharedPrefs.editor.putInt("dynamicHorizontalPosition", 0).apply()
            }
            4 -> {
                // Resets the size to 0 for height and width, in the updater, on both seek bars and
                // under both preference keys.
                ZenteNixFragment.dynamicViewUpdater?.updateDynamicViewSize(0, 0)
                fragment.mainBinding.zenteNixHeight.progress = 0
                fragment.mainBinding.zenteNixWidth.progress = 0
                fragment.sharedPrefs.editor.putInt("zenteNixHeight", 0).apply()
                fragment.sharedPrefs.editor.putInt("zenteNixWidth", 0).apply()
            }
            5 -> {
                // Curved style: the two image pairs act as a radio group, with one selected and
                // its check mark visible and the other deselected with its mark GONE. Curved is
                // stored and applied as style 1.
                fragment.mainBinding.curvedZenteNixImg.isSelected = true
                fragment.mainBinding.curvedZenteNixImgChecked.visibility = View.VISIBLE
                fragment.mainBinding.roundedZenteNixImg.isSelected = false
                fragment.mainBinding.roundedZenteNixImgChecked.visibility = View.GONE
                fragment.sharedPrefs.editor.putInt("dynamicNotchStyle", 1).apply()
                ZenteNixFragment.dynamicViewUpdater?.setBackgroundStyle(1)
            }
            6 -> {
                // Mirrors mode 5 for the rounded style, which is stored and applied as style 0.
                fragment.mainBinding.roundedZenteNixImg.isSelected = true
                fragment.mainBinding.roundedZenteNixImgChecked.visibility = View.VISIBLE
                fragment.mainBinding.curvedZenteNixImg.isSelected = false
                fragment.mainBinding.curvedZenteNixImgChecked.visibility = View.GONE
                fragment.sharedPrefs.editor.putInt("dynamicNotchStyle", 0).apply()
                ZenteNixFragment.dynamicViewUpdater?.setBackgroundStyle(0)
            }
            7 -> {
                (fragment.activity as? MainActivity)?.let { activity ->
                    // One shared help dialog, created under the companion's lock
                    val helpFragment = ZenteNixHelpFragment.instance
                        ?: synchronized(ZenteNixHelpFragment.Companion) {
                            // The second check inside the lock means two threads that both saw
                            // null still create only one instance.
                            ZenteNixHelpFragment.instance
                                ?: ZenteNixHelpFragment().also { ZenteNixHelpFragment.instance = it }
                        }
                    // The as? cast gives null when the host activity is not a MainActivity, and
                    // then no dialog is shown. Otherwise the shared instance is shown under the
                    // tag premium_dialog.
                    helpFragment.show(activity.supportFragmentManager, "premium_dialog")
                }
            }
            8 -> {
                // The notifications sheet opens only while the notch visibility switch is on.
                // Otherwise a short toast asks the user to turn the notch on first.
                if (!fragment.mainBinding.zenteNixVisibility.isChecked) {
                    Toast.makeText(fragment.requireContext(), "Please enable notch first", Toast.LENGTH_SHORT).show()
                } else {
                    // The content is set to the switch binding's root before show. The state value
                    // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded.
                    fragment.infoDialog.setContentView(fragment.switchBinding.root)
                    fragment.infoDialog.behavior.state = 3
                    fragment.infoDialog.show()

                    // The switches take their saved values before the new listeners are set below,
                    // so those listeners are not called for this first load. Missing keys default
                    // to off, except charging, which defaults to on.
                    fragment.switchBinding.notificationsSwitch.isChecked = fragment.sharedPrefs.isDynamicNotificationEnabled()
                    fragment.switchBinding.navigationSwitch.isChecked = fragment.sharedPrefs.getPreferences().getBoolean("dynamicNavigationEnabled", false)
                    fragment.switchBinding.bluetoothSwitch.isChecked = fragment.sharedPrefs.getPreferences().getBoolean("dynamicBluetoothEnabled", false)
                    fragment.switchBinding.musicSwitch.isChecked = fragment.sharedPrefs.isDynamicMusicEnabled()
                    fragment.switchBinding.batterySwitch.isChecked = fragment.sharedPrefs.getPreferences().getBoolean("dynamicChargingEnabled", true)
                    fragment.switchBinding.muteSwitch.isChecked = fragment.sharedPrefs.getPreferences().getBoolean("dynamicMuteEnabled", false)

                    // Each switch gets its own listener instance with its own code, 2 to 7, in the
                    // same order as the loads above. Setting a listener replaces any listener left
                    // from an earlier opening of the sheet.
                    fragment.switchBinding.notificationsSwitch.setOnCheckedChangeListener(IslandSwitchListener(fragment, 2))
                    fragment.switchBinding.navigationSwitch.setOnCheckedChangeListener(IslandSwitchListener(fragment, 3))
                    fragment.switchBinding.bluetoothSwitch.setOnCheckedChangeListener(IslandSwitchListener(fragment, 4))
                    fragment.switchBinding.musicSwitch.setOnCheckedChangeListener(IslandSwitchListener(fragment, 5))
                    fragment.switchBinding.batterySwitch.setOnCheckedChangeListener(IslandSwitchListener(fragment, 6))
                    fragment.switchBinding.muteSwitch.setOnCheckedChangeListener(IslandSwitchListener(fragment, 7))

                    // The back arrow gets a click listener with code 19, built on the same
                    // fragment as the switch listeners.
                    fragment.switchBinding.backArrow.setOnClickListener(IslandClickListener(fragment, 19))
                }
            }
            else -> {
                // Mode 9, and any mode not handled above, navigates to settings. The destination
                // check stops a repeated tap, or a call after the graph has moved on, from asking
                // for an action the current destination lacks, which the Navigation library
                // rejects with an exception.
                val navController = NavigationHelper.findNavController(fragment)
                if (navController.currentDestination?.id == R.id.zenteNixFragment) {
                    navController.navigate(R.id.action_zenteNixFragment_to_settingsFragment, null, null)
                }
            }
        }
    }

    /**
     * Every mode yields a new BottomSheetDialog built on the fragment's context. requireContext throws if the
     * fragment is not attached.
     */
    fun createBottomSheet(): BottomSheetDialog {
        return when (mode) {
            // Both branches build the same dialog, so mode decides only which branch of invoke
            // reaches this method.
            1 -> BottomSheetDialog(fragment.requireContext())
            else -> BottomSheetDialog(fragment.requireContext())
        }
    }
}
