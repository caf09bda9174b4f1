package app.island

import android.widget.CompoundButton
import com.example.controlcenter.ui.fragments.island.ZenteNixFragment

/**
 * The customise sheet's switches (ZenteNixAction mode 8): 2 notification, 3 navigation,
 * 4 Bluetooth, 5 music, 6 charging, 7 silence. A switch turned on without the access it needs
 * opens that permission's sheet and is turned back off, which stores false.
 */
class IslandSwitchListener(private val fragment: ZenteNixFragment, private val mode: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val prefs = fragment.sharedPrefs
        val granted = when (mode) {
            4 -> fragment.hasBluetoothConnectPermission()
            6 -> true
            7 -> fragment.hasDndAccess()
            else -> fragment.isNotificationListenerEnabled()
        }
        if (isChecked && !granted) {
            fragment.showPermissionsBottomSheet(if (mode == 4) "Bluetooth" else if (mode == 7) "DND" else "")
            buttonView.isChecked = false
            return
        }
        when (mode) {
            2 -> prefs.setDynamicNotificationEnabled(isChecked)
            3 -> prefs.setDynamicNavigationEnabled(isChecked)
            4 -> prefs.setDynamicBluetoothEnabled(isChecked)
            5 -> prefs.setDynamicMusicEnabled(isChecked)
            6 -> prefs.setDynamicChargingEnabled(isChecked)
            else -> prefs.setDynamicMuteEnabled(isChecked)
        }
    }
}
