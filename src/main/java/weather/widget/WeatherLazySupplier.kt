/*
 * Backs the lazy properties and deferred actions of the weather widget screen, with kind choosing
 * the body. Kinds 0, 3 and 4 build and return the screen binding, the manual location binding and
 * a bottom sheet dialog. Kind 1, kind 2 and any other value run an action and return Unit. Kind 1
 * puts adding a widget behind a saved location and an interstitial, whose outcome reaches
 * WeatherAddWidgetListener.
 */
package weather.widget

import app.ads.AdHelper
import app.permissions2.PermissionFragment
import app.ui.binding.PickLocationManualBinding
import app.ui.binding.WidgetWeatherBinding
import app.util2.DeviceUtils
import com.control.center.ioscontrol.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment

/**
 * Lazy values and actions of the weather widget screen; [kind] selects
 * which body runs.
 */
class WeatherLazySupplier(
    private val f: WidgetWeatherFragment,
    private val kind: Int
    ) : () -> Any? {

    override fun invoke(): Any? {
        val androidX: Unit = Unit
        when (kind) {
            0 -> {
                val inflater = f.layoutInflater
                val binding = WidgetWeatherBinding.inflate(inflater)
                return binding
            }
            1 -> if (f.activity != null) {
                val activity = f.activity
                if (activity != null) {
                    // With no saved location, the picker opens instead of an ad, and nothing is
                    // added on this path.
                    if (f.getSharedPrefs().getLocation().isEmpty()) {
                        WidgetWeatherFragment.showLocationPicker(f)
                    } else if (DeviceUtils.isXiaomi() || DeviceUtils.isRedmi()) {
                        // On Xiaomi and Redmi devices, PermissionFragment.canShowAd is checked
                        // first, and when it returns false, onAdSkipped takes over.
                        if (PermissionFragment.canShowAd(activity)) {
                            if (activity is MainActivity) {
                                val string = activity.getString(R.string.admob_interstitial)
                                AdHelper.showInterstitial(
                                    activity,
                                    string,
                                    eventName = "add_widget",
                                    listener = WeatherAddWidgetListener(f, activity, 0)
                                )
                            }
                        } else {
                            f.onAdSkipped()
                        }
                    } else if (activity is MainActivity) {
                        val string = activity.getString(R.string.admob_interstitial)
                        AdHelper.showInterstitial(
                            activity,
                            string,
                            eventName = "add_widget",
                            listener = WeatherAddWidgetListener(f, activity, 1)
                        )
                    }
                }
            }
            2 -> WidgetWeatherFragment.showLocationPicker(f)
            3 -> {
                val locationC= PickLocationManualBinding.inflate(f.layoutInflater)
                return locationC
            }
            4 -> {
                return BottomSheetDialog(f.requireContext())
            }
            else -> {
                // Any kind above 4 or below 0 lands here.
                f.locationBinding.searchEditText.setText("")
                f.locationDialog.dismiss()
            }
        }
        return  androidX
    }
}
