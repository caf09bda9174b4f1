/*
 * Binds the dynamic island option sheet: a back arrow and six SwitchCompat toggles. inflate
 * inflates dynamic_island_bottom_sheet and hands it to bind. bind fetches each id through
 * CoroutineScopes.findChildViewById, casts it, throws on the first null in the order the fields
 * are declared, and passes the found views to the constructor. The constructor only stores them,
 * so the fields refer to that one inflated sheet.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;

import util.CoroutineScopes;

/** dynamic_island_bottom_sheet: the island's option sheet, one switch per kind of content. */
public final class BottomSheetLayoutBinding implements ViewBinding {

    /**
     * Named root rather than rootView as in the other bindings; getRoot returns it typed only as
     * View.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView backArrow;

    @NonNull
    public final SwitchCompat batterySwitch;

    @NonNull
    public final SwitchCompat bluetoothSwitch;

    @NonNull
    public final SwitchCompat musicSwitch;

    @NonNull
    public final SwitchCompat navigationSwitch;

    /**
     * Bound from the id notification_switch, singular, unlike the field name.
     */
    @NonNull
    public final SwitchCompat notificationsSwitch;

    /**
     * Bound from the id silence_switch, so the layout knows this switch by that id, not by mute.
     */
    @NonNull
    public final SwitchCompat muteSwitch;

    /**
     * Stores the views without any lookup or check; bind is the entry that verifies each one
     * exists first.
     */
    public BottomSheetLayoutBinding(@NonNull ConstraintLayout root, @NonNull ImageView backArrow, @NonNull SwitchCompat batterySwitch, @NonNull SwitchCompat bluetoothSwitch, @NonNull SwitchCompat musicSwitch, @NonNull SwitchCompat navigationSwitch, @NonNull SwitchCompat notificationsSwitch, @NonNull SwitchCompat muteSwitch) {
        this.root = root;
        this.backArrow = backArrow;
        this.batterySwitch = batterySwitch;
        this.bluetoothSwitch = bluetoothSwitch;
        this.musicSwitch = musicSwitch;
        this.navigationSwitch = navigationSwitch;
        this.notificationsSwitch = notificationsSwitch;
        this.muteSwitch = muteSwitch;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Typed only as View, so callers needing the ConstraintLayout read the root field instead.
        return root;
    }

    @NonNull
    public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with parent only for its LayoutParams; attaching is done below, so bind
        // receives the sheet root rather than parent.
        View view = inflater.inflate(R.layout.dynamic_island_bottom_sheet, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BottomSheetLayoutBinding bind(@NonNull View view) {
        // The back arrow is looked up first, so it is the one reported when it and some switches
        // are all missing; a view of the wrong class under an id fails at its cast.
        ImageView backArrow = (ImageView) CoroutineScopes.findChildViewById(R.id.back_arrow, view);
        if (backArrow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.back_arrow)));
        }
        SwitchCompat batterySwitch = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.battery_switch, view);
        if (batterySwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.battery_switch)));
        }
        SwitchCompat bluetoothSwitch = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.bluetooth_switch, view);
        if (bluetoothSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.bluetooth_switch)));
        }
        SwitchCompat musicSwitch = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.music_switch, view);
        if (musicSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.music_switch)));
        }
        SwitchCompat navigationSwitch = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.navigation_switch, view);
        if (navigationSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.navigation_switch)));
        }
        SwitchCompat notificationsSwitch = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.notification_switch, view);
        if (notificationsSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.notification_switch)));
        }
        SwitchCompat muteSwitch = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.silence_switch, view);
        if (muteSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.silence_switch)));
        }
        // The cast of view to ConstraintLayout comes last, once all seven child lookups have
        // passed.
        return new BottomSheetLayoutBinding((ConstraintLayout) view, backArrow, batterySwitch, bluetoothSwitch, musicSwitch, navigationSwitch, notificationsSwitch, muteSwitch);
    }
}
