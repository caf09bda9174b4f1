/*
 * Handles a long press that expands the card view only from the collapsed state, where the first
 * two cards are invisible and the third and fourth are gone. It hides the helper's control-center
 * layout, shows the first, fifth and sixth cards, and animates the first in. It then has the
 * helper refresh connectivity states and set up click listeners, using the service as context.
 */
package app.dordaro

import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.control.center.ioscontrol.R
import com.example.controlcenter.services.AccService

class CardLongClickListener(
    private val firstCard: ConstraintLayout?,
    private val secondCard: ConstraintLayout?,
    private val thirdCard: ConstraintLayout?,
    private val fourthCard: ConstraintLayout?,
    private val helper: DordaRoViewHelper,
    private val fifthCard: ConstraintLayout?,
    private val sixthCard: ConstraintLayout?,
    private val accService: AccService
) : View.OnLongClickListener {

    private val context = accService

    override fun onLongClick(view: View?): Boolean {
        if (firstCard?.visibility == View.INVISIBLE
            && secondCard?.visibility == View.INVISIBLE
            && thirdCard?.visibility == View.GONE
            && fourthCard?.visibility == View.GONE
        ) {
            helper.controlCenterLayout?.visibility = View.GONE
            fifthCard?.visibility = View.VISIBLE
            firstCard.visibility = View.VISIBLE
            sixthCard?.visibility = View.VISIBLE
            firstCard.startAnimation(
                AnimationUtils.loadAnimation(
                    context, R.anim.anim_cc_card
                )
            )

            helper.updateConnectivityStates(context)
            helper.setupClickListeners(context)
        }
        // The press is consumed even when the state check fails and nothing changes.
        return true
    }
}
