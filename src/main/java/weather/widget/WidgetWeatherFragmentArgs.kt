/*
 * Reads the weather widget fragment's navigation arguments from a Bundle. Each missing string
 * defaults to empty, and an explicit null is rejected.
 */
package weather.widget

import android.os.Bundle
import androidx.navigation.NavArgs

data class WidgetWeatherFragmentArgs(
    val widgetId: String = "",
    val widgetCategory: String = ""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WidgetWeatherFragmentArgs {
            // The class loader is set before any value is read, so the bundle unparcels its
            // contents with this class's loader.
            bundle.classLoader = WidgetWeatherFragmentArgs::class.java.classLoader
            val __widgetId : String?
            if (bundle.containsKey("widgetId")) {
                __widgetId = bundle.getString("widgetId")
                // A key that is present but holds null is an error, unlike a key that is absent.
                if (__widgetId == null) {
                    throw IllegalArgumentException("Argument \"widgetId\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key falls back to the same empty default as the constructor.
                __widgetId = ""
            }
            val __widgetCategory : String?
            if (bundle.containsKey("widgetCategory")) {
                __widgetCategory = bundle.getString("widgetCategory")
                if (__widgetCategory == null) {
                    throw IllegalArgumentException("Argument \"widgetCategory\" is marked as non-null but was passed a null value.")
                }
            } else {
                __widgetCategory = ""
            }
            return WidgetWeatherFragmentArgs(__widgetId, __widgetCategory)
        }
    }
}
