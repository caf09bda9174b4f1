/*
 * Long-press handler that acts only from the collapsed state, where the first two cards are
 * invisible and the third and fourth are gone. It marks the selected icon, hides the helper's
 * control-center layout, shows the first, fifth and sixth cards and animates the first in. It then
 * asks the helper to set up music controls, using the service as context.
 */
package app.dordaro

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.control.center.ioscontrol.R
import com.example.controlcenter.services.AccService

class SelectedCardLongClickListener(
    private val firstCard: ConstraintLayout?,
    private val secondCard: ConstraintLayout?,
    private val thirdCard: ConstraintLayout?,
    private val fourthCard: ConstraintLayout?,
    private val selectedIcon: ImageView?,
    private val helper: DordaRoViewHelper,
    private val fifthCard: ConstraintLayout?,
    private val sixthCard: ConstraintLayout?,
    private val accService: AccService
) : View.OnLongClickListener {

    private val context = accService

    override fun onLongClick(view: View): Boolean {
        if (firstCard?.visibility == View.INVISIBLE

            && secondCard?.visibility == View.INVISIBLE
            && thirdCard?.visibility == View.GONE
            && fourthCard?.visibility == View.GONE
        ) {
            selectedIcon?.isSelected = true
            helper.controlCenterLayout?.visibility = View.GONE
            fifthCard?.visibility = View.VISIBLE

            firstCard.visibility = View.VISIBLE
            sixthCard?.visibility = View.VISIBLE
            firstCard.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_cc_card))

            helper.setupMusicControls(context)

        }

        // Returns true even when the state check fails, so the press is consumed.
        return true
    }
}
