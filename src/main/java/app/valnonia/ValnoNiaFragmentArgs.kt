/*
 * Holds the two string navigation arguments of the widget details screen and rebuilds them from a
 * Bundle.
 */
package app.valnonia

import android.os.Bundle
import androidx.navigation.NavArgs

data class ValnoNiaFragmentArgs(
    val widgetId: String,
    val widgetCategory: String
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle:Bundle) : ValnoNiaFragmentArgs {
            // Sets the bundle's class loader before any read, so unparcelling uses this class's
            // loader.
            bundle.classLoader = ValnoNiaFragmentArgs::class.java.classLoader
            val __widgetId : String
             // A missing key falls back to an empty string, but a key that is present with a null
             // value throws IllegalArgumentException; widgetCategory follows the same rule.
             __widgetId= if(bundle.containsKey("widgetId")) {
                bundle.getString("widgetId")
                ?: throw IllegalArgumentException ("Argument \"widgetId\" is marked as non-null but was passed a null value.")
            } else ""
            val __widgetCategory : String
             __widgetCategory=if(bundle.containsKey("widgetCategory")) {
                bundle.getString("widgetCategory")
                ?: throw IllegalArgumentException ("Argument \"widgetCategory\" is marked as non-null but was passed a null value.")
            } else ""
            return ValnoNiaFragmentArgs(widgetId = __widgetId,widgetCategory = __widgetCategory)
        }
    }
}
