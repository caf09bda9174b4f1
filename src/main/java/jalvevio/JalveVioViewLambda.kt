/*
 * Runs one of two actions, chosen by mode. Mode 0 inflates fragment_widgets_home and builds its
 * FragmentWidgetsHomeBinding, checking that each required child view exists. Any other mode opens
 * the settings screen. The result is returned as Any: the binding in mode 0 and Unit otherwise.
 */
package jalvevio

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.FragmentWidgetsHomeBinding
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.fragments.wigets.jalvevio.JalveVioFragment

internal class JalveVioViewLambda(
    private val fragment: JalveVioFragment,
    private val mode: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                    val inflater = fragment.layoutInflater
                    // The layout is inflated with no parent and left unattached, so its root is
                    // the ConstraintLayout that the binding's root view is cast to.
                    val rootView = inflater.inflate(R.layout.fragment_widgets_home, null, false)
                    var rootId = 0

                    // Find child view by ID and remember the ID for the error message
                    fun <T : View> View.findBindingView(id: Int): T? {
                        // Each lookup records its ID before searching. If settings_img is absent,
                        // for example, rootId still holds R.id.settings_img and the thrown message
                        // names that resource.
                        rootId = id
                        return ViewBindings.findChildViewById(this, id)
                    }

                    // Fails for the ID looked up last
                    fun missingView(): Nothing {
                        val resourceName = rootView.resources.getResourceName(rootId)
                        throw NullPointerException("Missing required view with ID: $resourceName")
                    }

                    val cancel = rootView.findBindingView<ImageView>(R.id.cancel) ?: missingView()
                    val categoriesRecyclerView = rootView.findBindingView<RecyclerView>(R.id.categories_recycler_view) ?: missingView()
                    val settingsImg = rootView.findBindingView<ImageView>(R.id.settings_img) ?: missingView()
                    // The toolbar and toolbar_title_desc are only checked for presence. The
                    // binding constructor takes no parameter for them, so neither is kept.
                    rootView.findBindingView<Toolbar>(R.id.toolbar) ?: missingView()
                    val toolbarTitle = rootView.findBindingView<TextView>(R.id.toolbar_title) ?: missingView()
                    rootView.findBindingView<TextView>(R.id.toolbar_title_desc) ?: missingView()
                    val widgetsRecyclerView = rootView.findBindingView<RecyclerView>(R.id.widgets_recycler_view) ?: missingView()

                    return FragmentWidgetsHomeBinding(
                        rootView as ConstraintLayout,
                        cancel,
                        categoriesRecyclerView,
                        settingsImg,
                        toolbarTitle,
                        widgetsRecyclerView
                    )

            }
            else -> {
                // Navigation runs only from jalveVioFragment, because an action the current
                // destination doesn't define makes navigate throw. A second quick tap after
                // leaving the screen is therefore ignored.
                val currentDestination = fragment.findNavController().currentDestination
                if (currentDestination != null && currentDestination.id == R.id.jalveVioFragment) {
                    fragment.findNavController().navigate(R.id.action_jalveVioFragment_to_settingsFragment, null, null)
                }
                return Unit
            }
        }

    }
}
