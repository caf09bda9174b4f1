/*
 * Puts two deferred actions behind one zero-argument function, chosen by caseName: inflating the
 * details screen's binding, or showing an interstitial ad.
 */
package app.valnonia

import app.ads.AdHelper
import app.onboarding.FragmentActionListener
import app.ui.binding.ValnoNiaBinding
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.wigets.widgetsdetails.ValnoNiaFragment
import kotlin.jvm.internal.Lambda

class ValnoNiaLambda(private val fragment: ValnoNiaFragment, private val caseName: Int) :
    Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (caseName) {
            // Case 0 returns a new ValnoNiaBinding inflated from the fragment's layoutInflater.
            0 -> {
                ValnoNiaBinding.inflate(fragment.layoutInflater)
            }

            else -> {
                // Any other case shows the ad only when the fragment is attached to a
                // MainActivity; otherwise it does nothing, and it always returns Unit.
                val currentActivity =
                    fragment.activity
                if (currentActivity != null) {
                    if (currentActivity is MainActivity) {
                        val adKey = currentActivity.getString(R.string.admob_interstitial)
                        // The ad key comes from the admob_interstitial string resource, and a
                        // FragmentActionListener built with the fragment and case 1 is handed over
                        // with the other fixed arguments.
                        AdHelper.showInterstitialAd(
                            currentActivity,
                            adKey,
                            false,
                            "add_widgets",
                            FragmentActionListener(
                                fragment,
                                1
                            ),
                            4
                        )

                    }

                }
                Unit
            }
        }
    }
}
