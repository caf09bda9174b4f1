/*
 * Runs a RepeatOnLifecycleBlock each time the fragment reaches CREATED, and cancels it when the
 * lifecycle drops below that state.
 */
package app.valnonia

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.controlcenter.ui.fragments.wigets.widgetsdetails.ValnoNiaFragment

suspend fun collectLifecycle(fragment: ValnoNiaFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED, RepeatOnLifecycleBlock(fragment, null))
}
