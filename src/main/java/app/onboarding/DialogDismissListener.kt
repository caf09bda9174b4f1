/*
 * Forwards a dialog's dismiss event to its owner, using type to choose how the untyped target is
 * cast and what is closed.
 */
package app.onboarding

import android.content.DialogInterface
import com.example.controlcenter.ui.fragments.onboarding.onBoardingFragment
import com.example.controlcenter.ui.fragments.onboarding.onBoardingLanguage
import com.vungle.ads.internal.presenter.x_2

/**
 * A type that does not match target's real class throws ClassCastException when the dialog is
 * dismissed.
 */
internal class DialogDismissListener(private val target: Any, private val type: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        when (type) {
            0 -> {
                (target as onBoardingFragment).exitDialog.dismiss()
            }
            1 -> {
                (target as onBoardingLanguage).dialog?.dismiss()
            }
            else -> {
                // The same listener also serves the ad presenter's dialog
                x_2.b(target as x_2, dialog)
            }
        }
    }
}
