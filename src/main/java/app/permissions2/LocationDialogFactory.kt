/*
 * Builds one of two objects for a fragment, chosen by type: type 0 inflates the fetching-location
 * dialog layout and returns a binding around its root, and any other type returns a
 * ControlCenterPrefs for the fragment's context. Callers receive Any and must cast it to the
 * object they asked for.
 */
package app.permissions2

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.RootOnlyBinding
import com.airbnb.lottie.LottieAnimationView
import com.control.center.ioscontrol.R
import app.prefs.ControlCenterPrefs

class LocationDialogFactory(val fragment: BaseControlFragment, val type: Int) :
    () -> Any {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                val view: View =
                    fragment.layoutInflater.inflate(R.layout.fetching_location_dialogue, null, false)

                // Each required view is checked, and a missing one throws NullPointerException
                // naming its resource ID.
                val heading = view.findViewById<TextView>(R.id.heading)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                (R.id.heading)
                            )
                        )
                    )
                view.findViewById<LottieAnimationView>(R.id.logo_id) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            (R.id.logo_id)
                        )
                    )
                )
                // The layout root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                return RootOnlyBinding(view as ConstraintLayout)
            }

            else -> {
                return ControlCenterPrefs(fragment.requireContext())
            }
        }

    }
}
