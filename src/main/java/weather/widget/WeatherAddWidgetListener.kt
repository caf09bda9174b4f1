/*
 * Receives the outcome of the add-widget interstitial. Whether the ad was not shown or was closed,
 * it adds the selected widget through WidgetWeatherFragment.addSelectedWidget, so the widget is
 * added either way. A kind of 0 and any other kind lead to the same steps.
 */
package weather.widget

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.ads.AdEventListener
import firebase.installation.AdConsentHelper
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment

class WeatherAddWidgetListener(
    private val f: WidgetWeatherFragment,
    private val activity: FragmentActivity,
    private val kind: Int
) : AdEventListener {

    /**
     * Nothing happens while the ad is on screen; the widget is added only after the ad is closed.
     */
    override fun onAdShown() {
    }

    override fun onAdNotShown() {
        when (kind) {
            0 -> {
                Log.d(f.TAG, "initListeners: add widget clicked")
                WidgetWeatherFragment.addSelectedWidget(f,activity)
            }
            else -> {
                Log.d(f.TAG, "initListeners: add widget clicked")
                WidgetWeatherFragment.addSelectedWidget(f,activity)
            }
        }
    }

    override fun onAdClosed() {
        when (kind) {
            0 -> {
                AdConsentHelper.logInterstitialDismissed()
                WidgetWeatherFragment.addSelectedWidget(f,activity)
            }
            else -> {
                AdConsentHelper.logInterstitialDismissed()
                WidgetWeatherFragment.addSelectedWidget(f,activity)
            }
        }
    }
}
