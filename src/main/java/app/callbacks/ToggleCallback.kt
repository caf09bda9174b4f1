package app.callbacks

import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.dordaro.DordaRoViewHelper

/**
 * Mobile data tile of the panel. Apps cannot switch mobile data themselves, so with a SIM present
 * the panel closes and the data usage screen opens; without one the tile only says it is not
 * supported.
 */
class ToggleCallback(
    private val hasSim: Boolean,
    private val helper: DordaRoViewHelper,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        if (!hasSim) {
            helper.showUnsupportedToast()
            return
        }
        helper.removeOverlayView()
        val intent = Intent(Settings.ACTION_DATA_USAGE_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
