package app.zentenix

import android.view.View
import com.example.controlcenter.services.AccService

/**
 * Taps on the island's charging pill (kind 0): the running charging job stops and the pill widens
 * to show the time left from the last charging message, then folds back.
 */
class ChargingClickListener(private val helper: DynamicViewHelper, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            val message = AccService.instance?.lastChargingMessage ?: return
            helper.chargingJob?.cancel()
            chargingAnimationCoroutine(helper, helper.settings.verticalOffset(), message)
        }
    }
}
