/*
 * Handles check changes for two switches of GeneralControlFragment, chosen by mode. In mode 0,
 * turning the switch on passes through three gates in order: the how-to-use sheet must have been
 * seen, then a pending accessibility step is handled, then all permissions must be granted. Only
 * after all three does it show an interstitial whose GeneralControlCallback carries 6. Turning it
 * off shows one carrying 7, but only inside MainActivity. Any other mode keeps blurBgSwitch and
 * the stored isBlurEnabled flag in step.
 */
package app.meltalin.sheets

import android.util.Log
import android.widget.CompoundButton
import app.ads.AdHelper
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment

/**
 * mode is fixed per instance: 0 selects the on/off path, and every other value selects the blur
 * path.
 */
class GeneralControlCheckListener(
    private val fragment: GeneralControlFragment,
    private val mode: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        when (mode) {
            0 -> {
                val s = "initListeners: switch checked: $isChecked"
                Log.d(fragment.tag2, s)
                if (isChecked) {
                    if (!fragment.sharedPrefs.getPreferences().getBoolean("isHowToUseShown", false)) {
                        fragment.showHowToUseSheet(false)
                        // The switch is put back off until the sheet has been seen. CompoundButton
                        // reports this change as well, so this listener runs again with isChecked
                        // false.
                        fragment.binding.onOffSwitch.isChecked = false
                    } else if (fragment.accessibilityPending) {
                        // A pending accessibility step takes this turn in place of the permission
                        // check. Clearing the flag lets the next check go on to permissions.
                        fragment.handleMiuiPermission()
                        fragment.accessibilityPending = false
                    } else {
                        val activity = fragment.activity
                        // With no attached activity nothing happens, and the switch stays checked.
                        if (activity != null) {
                            val permissions = fragment.getPermissions(activity)
                            Log.d(fragment.tag2, "initListeners permissions status: ${fragment.arePermissionsGranted(permissions)}")
                            if (fragment.arePermissionsGranted(permissions)) {
                                AdHelper.showInterstitial(
                                    activity,
                                    activity.getString(R.string.admob_interstitial),
                                    false,
                                    "enable_switch_clk",
                                    GeneralControlCallback(
                                        fragment,
                                        6
                                    ),
                                    4
                                )
                            } else {
                                // With any permission missing, the dialog opens and the switch is
                                // reverted, just as in the how-to-use case.
                                fragment.showPermissionDialog()
                                fragment.binding.onOffSwitch.isChecked = false
                            }
                        }
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        // Turning off only acts when hosted in MainActivity; otherwise the change
                        // is just logged above.
                        if (activity is MainActivity) {
                            AdHelper.showInterstitial(
                                activity,
                                fragment.getString(R.string.admob_interstitial),
                                false,
                                "disable_switch_clk",
                                GeneralControlCallback(
                                    fragment,
                                    7
                                ),
                                4
                            )
                        }
                    }
                }
                return
            }
            else -> {
                if (isChecked) {
                    // Blur turns on only while onOffSwitch is checked. Otherwise blur is forced
                    // back off and nothing is written, so the stored flag keeps its old value.
                    if (fragment.binding.onOffSwitch.isChecked) {
                        fragment.binding.blurBgSwitch.isChecked = true
                        val editor = fragment.sharedPrefs.editor
                        editor.putBoolean("isBlurEnabled", true)
                        editor.apply()
                    } else {
                        fragment.binding.blurBgSwitch.isChecked = false
                    }
                } else {
                    // Turning blur off is always stored, whatever the state of onOffSwitch.
                    fragment.binding.blurBgSwitch.isChecked = false
                    val editor = fragment.sharedPrefs.editor
                    editor.putBoolean("isBlurEnabled", false)
                    editor.apply()
                }
                return
            }
        }
    }
}
