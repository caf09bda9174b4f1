package screens

import app.billing.BillingManager
import com.example.controlcenter.ui.activities.PremiumActivity

/** Premium screen buttons: kind 1 is the cross (closes like back), any other kind buys the yearly plan. */
class PremiumScreenAction(private val activity: PremiumActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            1 -> PremiumActivity.handleBackPress(activity)
            else -> BillingManager(activity).launchPurchaseFlow(activity, "control-yearly", null)
        }
        return Unit
    }
}
