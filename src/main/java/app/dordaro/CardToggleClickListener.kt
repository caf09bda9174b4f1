/*
 * Tests the Wi-Fi, music, brightness and ringtone cards in that fixed order and acts only on the
 * first one found visible. That card is set to GONE with a fade_out animation, and the main
 * section is made VISIBLE with the anim_cc_card animation. All views are nullable, and a null card
 * never counts as visible. If no card is visible, a click does nothing.
 */
package app.dordaro

import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.control.center.ioscontrol.R
import com.example.controlcenter.services.AccService

//Closes whichever expanded card is visible and shows the main section again;
//the music, brightness and volume cards also refresh their controls
class CardToggleClickListener(
    private val buttonOptionWiFiContainer: ConstraintLayout?,
    private val context: AccService,
    private val mainSectionElementsConstraintLayout: ConstraintLayout?,
    private val musPlayViewContainer: ConstraintLayout?,
    private val controls: DordaRoViewHelper2,
    private val mubStateChangeContainer: ConstraintLayout?,
    private val ringtoneVolumeContainer: ConstraintLayout?,
    ) : View.OnClickListener {

    /**
     * Because the branches are an else-if chain, at most one card closes per click, even if more
     * than one is visible.
     */
    override fun onClick(v: View?) {
        if (buttonOptionWiFiContainer?.visibility == View.VISIBLE) {
            buttonOptionWiFiContainer?.apply {
                visibility = View.GONE
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
                // The main section is shown from inside the card's apply block. It is still
                // referenced through its own field, not through the card.
                mainSectionElementsConstraintLayout?.visibility = View.VISIBLE
                mainSectionElementsConstraintLayout?.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.anim_cc_card
                    )
                )
            }
        } else if (musPlayViewContainer?.visibility == View.VISIBLE) {
            musPlayViewContainer?.apply {
                visibility = View.GONE
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
                mainSectionElementsConstraintLayout?.visibility = View.VISIBLE
                mainSectionElementsConstraintLayout?.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.anim_cc_card
                    )
                )
            }
            // The refresh is called only after the main section is visible again, and only in this
            // branch. Closing the Wi-Fi card triggers no refresh.
            controls.musicPlayerControl(context)
        } else if (mubStateChangeContainer?.visibility == View.VISIBLE) {
            mubStateChangeContainer?.apply {
                visibility = View.GONE
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
                mainSectionElementsConstraintLayout?.visibility = View.VISIBLE
                mainSectionElementsConstraintLayout?.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.anim_cc_card
                    )
                )
            }
            // The mub container is the brightness card, so closing it re-runs brightnessControl on
            // the helper.
            controls.brightnessControl()
        } else if (ringtoneVolumeContainer?.visibility == View.VISIBLE) {
            ringtoneVolumeContainer?.apply {
                visibility = View.GONE
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
                mainSectionElementsConstraintLayout?.visibility = View.VISIBLE
                mainSectionElementsConstraintLayout?.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.anim_cc_card
                    )
                )
            }
            // The ringtone card's branch re-runs volumeControl on the helper; it is the last check
            // in the chain.
            controls.volumeControl()
        }
    }
}
