package effects

import android.view.View
import java.lang.ref.WeakReference

/**
 * A press effect on one view: it shrinks a little while pressed and springs back on release. The
 * view is held weakly so the effect never keeps a destroyed screen alive.
 */
class PushEffect(view: View) {
    val viewReference = WeakReference(view)

    fun press() {
        viewReference.get()?.animate()?.scaleX(PRESSED_SCALE)?.scaleY(PRESSED_SCALE)?.setDuration(100)?.start()
    }

    fun release() {
        viewReference.get()?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(100)?.start()
    }

    private companion object {
        const val PRESSED_SCALE = 0.95f
    }
}
