package app.billing

import android.content.Context
import android.text.TextUtils
import app.billing.data.BillingRepository
import app.billing.data.PreferenceStore
import app.billing.data.PurchaseRecord
import app.billing.helper.BillingHelper
import app.billing.helper.BillingState
import app.permissions.InjectableActivity
import com.android.billingclient.api.BillingFlowParams
import com.obbetor.iap.billing.model.ErrorType
import firebase.installation.AdConsentHelper

class BillingManager(
    val context: Context
) {
    fun launchPurchaseFlow(
        activity: InjectableActivity,
        basePlanId: String,
        offerId: String?
    ) {
        var requestedOfferId = offerId
        BillingState.billingLauncher?.let { launcher ->
            var targetDetails =
                helper.lockHolder.find(basePlanId, requestedOfferId, "subs")
            var requestedInfo = helper.priceMapper.build(basePlanId, requestedOfferId)
            if (targetDetails == null) {
                BillingState.errorListener?.onBillingError(ErrorType.OFFER_NOT_EXIST)
                AdConsentHelper.log("The offer id: $offerId doesn't exist for basePlanId: $basePlanId on Play Console")
                targetDetails =
                    helper.lockHolder.find(basePlanId, null, "subs")
                requestedInfo = helper.priceMapper.build(basePlanId, null)
                requestedOfferId = null
            }
            if (targetDetails != null) {
                val billingParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
                if (targetDetails.d == "subs" && targetDetails.h != null) {
                    var offerToken = ""
                    var found = false
                    for (offerDetails in targetDetails.h!!) {
                        if (offerDetails.a == basePlanId && offerDetails.b == requestedOfferId) {
                            offerToken = offerDetails.c
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        AdConsentHelper.log("No offer found for basePlanId: $basePlanId and offerId: ${requestedOfferId ?: "null"}")
                    }
                    if (offerToken.isBlank()) {
                        BillingState.errorListener?.onBillingError(ErrorType.OFFER_NOT_EXIST)
                        AdConsentHelper.log("The offer id: $offerId doesn't seem to exist on Play Console")
                        return
                    }
                    billingParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                            this.C(targetDetails)
                            if (TextUtils.isEmpty(offerToken)) {
                                throw IllegalArgumentException("offerToken can not be empty")
                            }
                            this.d = offerToken
                        }.m()
                    )
                } else {
                    billingParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                            this.C(targetDetails)
                        }.m()
                    )
                }
                val flowParams = BillingFlowParams.newBuilder().apply {
                    this.d = ArrayList(billingParamsList)
                }.a()
                launcher.C(activity, flowParams)
                requestedInfo?.let {
                    BillingState.pendingPurchase = PurchaseRecord(
                        productId = it.productId,
                        basePlanId = it.basePlanId,
                        offerId = it.offerId,
                        title = targetDetails.e,
                        type = targetDetails.d,
                        price = it.price,
                        priceMicro = it.priceMicro,
                        currencyCode = it.currencyCode
                    )
                    return
                }
            } else {
                BillingState.errorListener?.onBillingError(ErrorType.PRODUCT_NOT_EXIST)
                AdConsentHelper.log("Billing client cannot launch billing flow because product details for basePlanId: $basePlanId are missing")
                return
            }
        }
        AdConsentHelper.log("Billing client is null while attempting purchase")
        BillingState.errorListener?.onBillingError(ErrorType.SERVICE_DISCONNECTED)
    }

    val helper = BillingHelper()
    val repository = BillingRepository(context)
    val preferenceStore = PreferenceStore(context)

    companion object {
        fun updatePremiumStatus(billingClient: BillingManager, context: Context) {
            BillingManager(context)
            val isPremium = BillingState.subsFlow.value.isNotEmpty() ||
                BillingManager(context).let { BillingState.inAppFlow.value.isNotEmpty() }
            billingClient.preferenceStore.sharedPreferences.edit().putBoolean("is_premium_user", isPremium)
                .apply()
        }
    }
}
