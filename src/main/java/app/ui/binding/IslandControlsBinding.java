/*
 * Wraps the island_controls layout. inflate creates the view tree and bind finds the toolbar, the
 * subtitle and six switches in it; the constructor stores them in final fields and getRoot returns
 * the top view. Control flows inflate, then bind, then the constructor, so a caller that already
 * has an inflated view can call bind directly. Every lookup goes through
 * CoroutineScopes.findChildViewById. A null result stops binding with a NullPointerException, so a
 * binding that gets built has all nine fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;

import util.CoroutineScopes;

/** island_controls: the island's feature switches, one per kind of content. */
public final class IslandControlsBinding implements ViewBinding {

    /**
     * bind casts the view it is given to this type, so the root element of island_controls must be
     * a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Toolbar tbIslandControls;

    @NonNull
    public final TextView tvSubtitle;

    /**
     * The six switches each stand for one kind of island content. This class only holds them and
     * sets no listener or checked state on any of them.
     */
    @NonNull
    public final SwitchCompat switchDynamicNotifications;

    @NonNull
    public final SwitchCompat switchDynamicNavigation;

    @NonNull
    public final SwitchCompat switchDynamicBluetooth;

    @NonNull
    public final SwitchCompat switchDynamicMusic;

    @NonNull
    public final SwitchCompat switchDynamicCharging;

    @NonNull
    public final SwitchCompat switchDynamicMute;

    /**
     * Stores the views as given, without checks. bind calls it only after all eight child lookups
     * have returned non-null.
     */
    public IslandControlsBinding(@NonNull ConstraintLayout root, @NonNull Toolbar tbIslandControls, @NonNull TextView tvSubtitle, @NonNull SwitchCompat switchDynamicNotifications, @NonNull SwitchCompat switchDynamicNavigation, @NonNull SwitchCompat switchDynamicBluetooth, @NonNull SwitchCompat switchDynamicMusic, @NonNull SwitchCompat switchDynamicCharging, @NonNull SwitchCompat switchDynamicMute) {
        this.root = root;
        this.tbIslandControls = tbIslandControls;
        this.tvSubtitle = tvSubtitle;
        this.switchDynamicNotifications = switchDynamicNotifications;
        this.switchDynamicNavigation = switchDynamicNavigation;
        this.switchDynamicBluetooth = switchDynamicBluetooth;
        this.switchDynamicMusic = switchDynamicMusic;
        this.switchDynamicCharging = switchDynamicCharging;
        this.switchDynamicMute = switchDynamicMute;
    }

    /**
     * Declared as View even though the field holds a ConstraintLayout; use the root field directly
     * when the narrower type is needed.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * This shortcut passes no parent, so the inflated root gets no layout params from a parent and
     * stays detached.
     */
    @NonNull
    public static IslandControlsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IslandControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always passed as false, even when attachToParent is true. LayoutInflater then
        // returns the layout's own root rather than the parent, and that root is what bind must
        // cast. The parent, when given, still supplies layout params.
        View view = inflater.inflate(R.layout.island_controls, parent, false);
        // Attaching is done by hand afterwards. A true flag needs a non-null parent, because
        // addView is called on it directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static IslandControlsBinding bind(@NonNull View view) {
        // Lookups run in field order: toolbar, subtitle, then the switches from notifications to
        // mute. If several views are missing, only the earliest one in this order is reported.
        Toolbar tbIslandControls = (Toolbar) CoroutineScopes.findChildViewById(R.id.tb_island_controls, view);
        if (tbIslandControls == null) {
            // getResourceName turns the int id into its full name, such as
            // <package>:id/tb_island_controls, so the message says which view is absent.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tb_island_controls)));
        }
        TextView tvSubtitle = (TextView) CoroutineScopes.findChildViewById(R.id.tv_subtitle, view);
        if (tvSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_subtitle)));
        }
        SwitchCompat switchDynamicNotifications = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.switch_dynamic_notifications, view);
        if (switchDynamicNotifications == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.switch_dynamic_notifications)));
        }
        SwitchCompat switchDynamicNavigation = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.switch_dynamic_navigation, view);
        if (switchDynamicNavigation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.switch_dynamic_navigation)));
        }
        SwitchCompat switchDynamicBluetooth = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.switch_dynamic_bluetooth, view);
        if (switchDynamicBluetooth == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.switch_dynamic_bluetooth)));
        }
        SwitchCompat switchDynamicMusic = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.switch_dynamic_music, view);
        if (switchDynamicMusic == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.switch_dynamic_music)));
        }
        SwitchCompat switchDynamicCharging = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.switch_dynamic_charging, view);
        if (switchDynamicCharging == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.switch_dynamic_charging)));
        }
        SwitchCompat switchDynamicMute = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.switch_dynamic_mute, view);
        if (switchDynamicMute == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.switch_dynamic_mute)));
        }
        // All eight child views are non-null at this point. The cast of view throws
        // ClassCastException if the layout root is not a ConstraintLayout.
        return new IslandControlsBinding((ConstraintLayout) view, tbIslandControls, tvSubtitle, switchDynamicNotifications, switchDynamicNavigation, switchDynamicBluetooth, switchDynamicMusic, switchDynamicCharging, switchDynamicMute);
    }
}
