/*
 * Handles a click that collapses whichever expanded card is showing and returns to the helper's
 * control-center layout. If that layout is already visible, the overlay is removed and the volume
 * receiver unregistered first. The when then picks the first visible card in the order one, four,
 * six, seven. It hides that card with its companion cards, fades it out and animates the
 * control-center layout in. The four, six and seven branches then call the helper to set up the
 * music player, brightness or volume control.
 */
package app.dordaro

import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.control.center.ioscontrol.R
import com.example.controlcenter.services.AccService

class IosHelperClickListener(
    private val helper: DordaRoViewHelper,
    private val accService: AccService,
    private val cardOne: ConstraintLayout?,
    private val cardTwo: ConstraintLayout?,
    private val cardThree: ConstraintLayout?,
    private val cardFour: ConstraintLayout?,
    private val cardFive: ConstraintLayout?,
    private val cardSix: ConstraintLayout?,
    private val cardSeven: ConstraintLayout?
) : View.OnClickListener {

    private val context = accService

    override fun onClick(view: View?) {

        Log.i(
            "IOS_18_HELPER_TAG",
            "longClickListenersDordaRoElement: 0"
        )

        // With a null control-center layout this check is false, so no removal is attempted.
        if (helper.controlCenterLayout?.visibility == View.VISIBLE) {

            Log.i(
                "IOS_18_HELPER_TAG",
                "longClickListenersDordaRoElement: remove view"
            )

            helper.removeOverlayView()

            // unregisterReceiver throws when the receiver is not registered, so the failure is
            // printed rather than ending the click.
            try {
                context.unregisterReceiver(helper.volumeReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        when {

            /* ------------------- CARD ONE ------------------- */
            cardOne?.visibility == View.VISIBLE -> {

                // Only the first matching branch runs; if none of the listed cards is visible,
                // nothing beyond the removal step above happens.
                Log.i(
                    "IOS_18_HELPER_TAG",
                    "longClickListenersDordaRoElement: 1"
                )

                // Cards two and three are hidden along with card one, and the fade-out starts
                // after card one is already gone.
                cardOne.visibility = View.GONE
                cardTwo?.visibility = View.GONE
                cardThree?.visibility = View.GONE

                cardOne.startAnimation(
                    AnimationUtils.loadAnimation(context, R.anim.fade_out)
                )

                helper.controlCenterLayout?.visibility = View.VISIBLE

                helper.controlCenterLayout
                    ?.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.anim_cc_card)
                    )
            }

            /* ------------------- CARD FOUR ------------------- */
            cardFour?.visibility == View.VISIBLE -> {

                // Card four closes together with cards five and three.
                cardFour.visibility = View.GONE
                cardFive?.visibility = View.GONE
                cardThree?.visibility = View.GONE

                cardFour.startAnimation(
                    AnimationUtils.loadAnimation(context, R.anim.fade_out)
                )

                helper.controlCenterLayout?.visibility = View.VISIBLE
                cardThree?.visibility = View.GONE

                helper.controlCenterLayout
                    ?.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.anim_cc_card)
                    )

                // Each of the last three branches ends with a different helper setup call, made
                // after the control-center layout is shown again.
                helper.setupMusicPlayer(context)
            }

            /* ------------------- CARD SIX ------------------- */
            cardSix?.visibility == View.VISIBLE -> {

                cardSix.visibility = View.GONE
                cardThree?.visibility = View.GONE

                cardSix.startAnimation(
                    AnimationUtils.loadAnimation(context, R.anim.fade_out)
                )

                helper.controlCenterLayout?.visibility = View.VISIBLE

                helper.controlCenterLayout
                    ?.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.anim_cc_card)
                    )

                helper.brightnessControl()
            }

            /* ------------------- CARD SEVEN ------------------- */
            cardSeven?.visibility == View.VISIBLE -> {

                cardSeven.visibility = View.GONE
                cardThree?.visibility = View.GONE

                cardSeven.startAnimation(
                    AnimationUtils.loadAnimation(context, R.anim.fade_out)
                )

                helper.controlCenterLayout?.visibility = View.VISIBLE

                helper.controlCenterLayout
                    ?.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.anim_cc_card)
                    )

                helper.volumeControl()
            }
        }
    }
}
