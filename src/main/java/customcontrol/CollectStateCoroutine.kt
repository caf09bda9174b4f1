/*
 * Collects the view model's state flow, passing each emission to a ForwardingCollector wrapping
 * this fragment.
 */
package customcontrol

import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlFragment
import app.dynamic.dispatch.ForwardingCollector

internal suspend fun CustomControlFragment.collectState() {
        viewModel.stateFlow.collect(ForwardingCollector(this, 2))
}
