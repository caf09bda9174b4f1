package app.permissions

import android.view.View
import com.example.controlcenter.ui.activities.NewPremiumActivity
import kotlinx.coroutines.delay

class CrossIconRevealCoroutine(val activity: NewPremiumActivity) {
    suspend fun reveal() {
        // Cancelling the calling scope before the delay ends leaves the icon unchanged.
        delay(3000L)
        val iconView = activity.binding.value.crossIcon
        iconView.visibility = View.VISIBLE
    }
}
