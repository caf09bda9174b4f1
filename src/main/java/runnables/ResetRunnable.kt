package runnables

import com.example.controlcenter.rotate.RotateActionView

/**
 * Runs when a tile's tap animation ends, by kind. 15 ends the rotation tile's turn: the rotation
 * lock flips and the tile takes taps again.
 */
class ResetRunnable(private val view: RotateActionView, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            15 -> {
                view.rotateState.setState(1 - view.rotateState.getState())
                view.rotating = false
            }
        }
    }
}
