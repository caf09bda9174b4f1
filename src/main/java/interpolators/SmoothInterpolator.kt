package interpolators

import android.view.animation.Interpolator

/**
 * Ease-out: fast at first, settling gently (cubic), for the tiles' touch "pop".
 */
class SmoothInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val rest = 1f - input
        return 1f - rest * rest * rest
    }
}
