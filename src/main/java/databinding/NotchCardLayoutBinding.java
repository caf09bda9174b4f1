/*
 * Holds the notch card's root and its switch. bind finds the switch under a view that is already
 * inflated and casts the root, and the constructor stores both.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;

import util.CoroutineScopes;

/** notch_card_layout: the "enable the dynamic island" card that the island stubs inflate. */
public final class NotchCardLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwitchCompat viewstubNotchSwitch;

    public NotchCardLayoutBinding(@NonNull ConstraintLayout root, @NonNull SwitchCompat viewstubNotchSwitch) {
        this.root = root;
        this.viewstubNotchSwitch = viewstubNotchSwitch;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * There is no inflate here, so the view must come already inflated. A missing switch throws a
     * NullPointerException naming viewstub_notch_switch, and a root that is not a ConstraintLayout
     * throws ClassCastException.
     */
    @NonNull
    public static NotchCardLayoutBinding bind(@NonNull View view) {
        SwitchCompat viewstubNotchSwitch = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.viewstub_notch_switch, view);
        if (viewstubNotchSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.viewstub_notch_switch)));
        }
        return new NotchCardLayoutBinding((ConstraintLayout) view, viewstubNotchSwitch);
    }
}
