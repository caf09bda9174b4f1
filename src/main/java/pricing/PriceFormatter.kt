package pricing

import android.content.Context
import billing.BillingPrices
import com.control.center.ioscontrol.R

/** Price texts of the premium screen. */
object PriceFormatter {
    /** The yearly plan's price as Play formats it, or the fallback text until Play's prices arrive. */
    fun yearlyPrice(context: Context): String =
        BillingPrices.findPrice("control-yearly", null)?.price ?: context.getString(R.string.yearly_price_fallback)
}
