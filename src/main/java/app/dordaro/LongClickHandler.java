/*
 * Long-press handler that opens a card on a DordaRoViewHelper2 panel, for brightness in mode 0 or
 * volume in any other mode. The card opens only when firstLayout through fourthLayout are all
 * non-null and exactly GONE; INVISIBLE does not count. It then hides fifthLayout, shows and
 * animates firstLayout with anim_cc_card, and calls the helper's static updateDialogBrightness or
 * updateDialogVolumes to fill it.
 */
package app.dordaro;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.services.AccService;

import seekbar.LongPressCallback;

public final class LongClickHandler implements LongPressCallback {
    public final int mode;
    public final DordaRoViewHelper2 helper;
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout secondLayout;
    public final ConstraintLayout thirdLayout;
    public final ConstraintLayout fourthLayout;
    public final ConstraintLayout fifthLayout;
    /**
     * Holds the AccService passed in, kept only as a Context for loading the card animation.
     */
    public final Context context;

    /**
     * The mode comes first and the helper last, the reverse of PanelLongClickHandler, which takes
     * the helper first and the mode last.
     */
    public LongClickHandler(int mode, AccService service, ConstraintLayout firstLayout, ConstraintLayout secondLayout, ConstraintLayout thirdLayout, ConstraintLayout fourthLayout, ConstraintLayout fifthLayout, DordaRoViewHelper2 helper) {
        this.mode = mode;
        this.helper = helper;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.context = service;
    }

    @Override
    public final void onLongPress() {
        switch (mode) {
            case 0:
                Log.d("DordaRoViewHelper", "onLongClick: Brightness long click");
                // The panel opens only while all four panels are hidden
                if (firstLayout != null && firstLayout.getVisibility() == View.GONE
                        && secondLayout != null && secondLayout.getVisibility() == View.GONE
                        && thirdLayout != null && thirdLayout.getVisibility() == View.GONE
                        && fourthLayout != null && fourthLayout.getVisibility() == View.GONE) {
                    // fifthLayout is hidden before the card is shown. A null fifthLayout is
                    // skipped, while the other four must be non-null for the check above to pass.
                    if (fifthLayout != null) {
                        fifthLayout.setVisibility(View.GONE);
                    }
                    // The card becomes VISIBLE before its animation starts. From then on the check
                    // fails, so further long presses do nothing until firstLayout is GONE again.
                    firstLayout.setVisibility(View.VISIBLE);
                    firstLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_cc_card));
                    // Errors while filling the dialog are printed and swallowed, so the card stays
                    // open even if its values fail to load.
                    try {
                        DordaRoViewHelper2.updateDialogBrightness(helper);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            // Every mode other than 0 takes this volume branch, with the same check and layout
            // changes.
            default:
                Log.d("DordaRoViewHelper", "onLongClick: Volume long click");
                if (firstLayout != null && firstLayout.getVisibility() == View.GONE
                        && secondLayout != null && secondLayout.getVisibility() == View.GONE
                        && thirdLayout != null && thirdLayout.getVisibility() == View.GONE
                        && fourthLayout != null && fourthLayout.getVisibility() == View.GONE) {
                    if (fifthLayout != null) {
                        fifthLayout.setVisibility(View.GONE);
                    }
                    firstLayout.setVisibility(View.VISIBLE);
                    firstLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_cc_card));
                    try {
                        DordaRoViewHelper2.updateDialogVolumes(helper);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
        }
    }
}
