package app.dordaro

import kotlinx.coroutines.delay

/**
 * Leaves the panel up for three seconds after the Screen Record tile is toggled, then closes it
 * and hands over to the recording start, as the iOS 18 panel's countdown does.
 */
suspend fun DelayedHideAction(helper: DordaRoViewHelper2) {
    delay(3000)
    helper.removeDordaRoView()
    helper.actionListener?.onActionCompleted()
}
