package app.permissions

import android.view.View
import com.example.controlcenter.ui.activities.NewPremiumActivity
import com.example.controlcenter.ui.activities.PremiumActivity
import kotlinx.coroutines.delay

/** Reveals the cross icon of either premium screen three seconds after it opens. */
class CrossIconRevealCoroutine(val activity: InjectableActivity) {
    suspend fun reveal() {
        // Cancelling the calling scope before the delay ends leaves the icon unchanged.
        delay(3000L)
        val iconView = if (activity is NewPremiumActivity) activity.binding.icon else (activity as PremiumActivity).binding.crossIcon
        iconView.visibility = View.VISIBLE
    }
}
