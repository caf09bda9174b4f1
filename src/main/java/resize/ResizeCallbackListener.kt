package resize

import android.util.Log
import com.example.controlcenter.ui.fragments.home.resize.ResizeFragment

/**
 * kind 0: back on the resize screen (registered on the activity's back dispatcher) leaves it;
 * kind 1: the native ad at the top was loaded (or not).
 */
class ResizeCallbackListener(private val fragment: ResizeFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> fragment.navigateBack()
            else -> Log.d(fragment.TAG, "native ad loaded: ${arg != null}")
        }
    }
}
