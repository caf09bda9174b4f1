package app.island

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.example.controlcenter.ui.fragments.island.IslandControlsFragment

/** "Open Settings" of the denied-Bluetooth dialog: this app's details page, where Nearby devices is allowed. */
class AppSettingsClickListener(
    private val fragment: IslandControlsFragment,
    private val activity: Activity,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", activity.packageName, null)
        fragment.startActivity(intent)
    }
}
