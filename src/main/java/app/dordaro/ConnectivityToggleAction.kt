package app.dordaro

import android.content.Context
import app.callbacks.ToggleCallback
import app.control.util.ControlActionHandler

/**
 * Tile actions of [DordaRoViewHelper2]: type 0 is the Wi-Fi tile, any other the mobile data tile.
 * Both do what the same tiles of [DordaRoViewHelper] do.
 */
class ConnectivityToggleAction(
    private val helper: DordaRoViewHelper2,
    private val context: Context,
    private val type: Int
) : Function0<Unit> {
    override fun invoke() {
        if (type == 0) {
            ControlActionHandler(1, context, helper).invoke()
        } else {
            ToggleCallback(DordaRoViewHelper.getSimCardInfo(context).first, helper, context).invoke()
        }
    }
}
