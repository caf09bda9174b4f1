/*
 * Click listener that passes each click on to a ConstraintLayout by calling its performClick,
 * whatever the mode. The clicked view itself is not used.
 */
package app.dordaro;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ClickForwarder implements View.OnClickListener {
    public final int mode;
    public final ConstraintLayout target;

    public ClickForwarder(ConstraintLayout target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // A null target makes the click a no-op. An exception raised while the target
                // handles the click is printed and stops there, so it never reaches the clicked
                // view's dispatch.
                if (target != null) {
                    try {
                        target.performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                if (target != null) {
                    try {
                        target.performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
