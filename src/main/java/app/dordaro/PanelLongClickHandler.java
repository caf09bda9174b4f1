/*
 * Long-press handler for a DordaRoViewHelper panel that opens a brightness card in mode 0 and a
 * volume card in other modes. It hides the helper's controlCenterLayout and shows fifthLayout and
 * firstLayout. It then animates firstLayout with anim_cc_card and calls the helper's static
 * dialogBrightnessControl or dialogVolumeControl to fill the card.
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

public final class PanelLongClickHandler implements LongPressCallback {
    public final int mode;
    public final DordaRoViewHelper helper;
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout secondLayout;
    public final ConstraintLayout thirdLayout;
    public final ConstraintLayout fourthLayout;
    public final ConstraintLayout fifthLayout;
    public final Context accService;

    /**
     * The layouts are stored in argument order as firstLayout through fifthLayout, and the
     * AccService is kept as a plain Context for loading the animation.
     */
    public PanelLongClickHandler(DordaRoViewHelper helper, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6, AccService service, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.firstLayout = constraintLayout2;
        this.secondLayout = constraintLayout3;
        this.thirdLayout = constraintLayout4;
        this.fourthLayout = constraintLayout5;
        this.fifthLayout = constraintLayout6;
        this.accService = service;
    }

    @Override
    public final void onLongPress() {
        switch (mode) {
            case 0:
                // The exact visibility values matter: first and fourth must be GONE and second and
                // third INVISIBLE, all non-null. A second or third layout that is GONE, or any
                // that is VISIBLE, keeps the card closed.
                Log.d("DordaRoViewHelper", "onLongClick: Brightness long click");
                // The panel opens only while the other panels are hidden
                if (firstLayout != null && firstLayout.getVisibility() == View.GONE
                        && secondLayout != null && secondLayout.getVisibility() == View.INVISIBLE
                        && thirdLayout != null && thirdLayout.getVisibility() == View.INVISIBLE
                        && fourthLayout != null && fourthLayout.getVisibility() == View.GONE) {
                    // The helper must be non-null here; its main control-center layout is hidden
                    // so the card takes its place.
                    View view = helper.controlCenterLayout;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    // fifthLayout is shown here, where LongClickHandler hides it; a null
                    // fifthLayout is skipped.
                    if (fifthLayout != null) {
                        fifthLayout.setVisibility(View.VISIBLE);
                    }
                    // Once firstLayout is VISIBLE the check fails, so repeated long presses do
                    // nothing until it is GONE again.
                    firstLayout.setVisibility(View.VISIBLE);
                    firstLayout.startAnimation(AnimationUtils.loadAnimation(accService, R.anim.anim_cc_card));
                    // Errors while filling the dialog are printed and swallowed, and the
                    // visibility changes above stay in place.
                    try {
                        DordaRoViewHelper.dialogBrightnessControl(helper);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Any mode other than 0 takes the volume branch, with the same check and layout
            // changes.
            default:
                Log.d("DordaRoViewHelper", "onLongClick: Volume long click");
                if (firstLayout != null && firstLayout.getVisibility() == View.GONE
                        && secondLayout != null && secondLayout.getVisibility() == View.INVISIBLE
                        && thirdLayout != null && thirdLayout.getVisibility() == View.INVISIBLE
                        && fourthLayout != null && fourthLayout.getVisibility() == View.GONE) {
                    View view = helper.controlCenterLayout;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    if (fifthLayout != null) {
                        fifthLayout.setVisibility(View.VISIBLE);
                    }
                    firstLayout.setVisibility(View.VISIBLE);
                    firstLayout.startAnimation(AnimationUtils.loadAnimation(accService, R.anim.anim_cc_card));
                    try {
                        DordaRoViewHelper.dialogVolumeControl(helper);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
