/*
 * Inflates the notification permission sheet and exposes its two buttons, title, message and icon.
 * inflate looks up seven ids one by one and throws NullPointerException with the resource name at
 * the first one missing. It then casts the root and passes the views it keeps to the constructor.
 * The constructor takes the buttons positive first and stores them as given, so callers wire
 * actions through positiveButton and negativeButton.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;
import com.google.android.material.button.MaterialButton;

import util.CoroutineScopes;

public final class DynamicNotificationsSheetBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton negativeButton;

    @NonNull
    public final MaterialButton positiveButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView title;

    /**
     * Parameter order is root, positive, negative, title, message, icon. Both buttons share one
     * type and all three text-like arguments share types pairwise, so a swapped argument compiles
     * without error.
     */
    public DynamicNotificationsSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton positiveButton, @NonNull MaterialButton negativeButton,
            @NonNull TextView title, @NonNull TextView message, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.title = title;
        this.message = message;
        this.icon = icon;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicNotificationsSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // The sheet is inflated with no parent, so it comes back detached, and the caller owns
        // adding it to a dialog or window.
        View view = inflater.inflate(R.layout.dynamic_notifications_sheet_layout, null, false);
        MaterialButton positiveButton = (MaterialButton) CoroutineScopes.findChildViewById(R.id.permission_dialog_allow, view);
        if (positiveButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.permission_dialog_allow)));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) CoroutineScopes.findChildViewById(R.id.permission_dialog_cl_img, view);
        if (constraintLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.permission_dialog_cl_img)));
        }
        MaterialButton negativeButton = (MaterialButton) CoroutineScopes.findChildViewById(R.id.permission_dialog_deny, view);
        if (negativeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.permission_dialog_deny)));
        }
        ImageView icon = (ImageView) CoroutineScopes.findChildViewById(R.id.permission_dialog_icon, view);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.permission_dialog_icon)));
        }
        // The view with id permission_dialog_message is kept as title, and the view with id
        // permission_dialog_message_desc, looked up next, is kept as message.
        TextView title = (TextView) CoroutineScopes.findChildViewById(R.id.permission_dialog_message, view);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.permission_dialog_message)));
        }
        TextView message = (TextView) CoroutineScopes.findChildViewById(R.id.permission_dialog_message_desc, view);
        if (message == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.permission_dialog_message_desc)));
        }
        // The view with id permission_icon is the one stored in the icon field.
        ImageView permissionIcon = (ImageView) CoroutineScopes.findChildViewById(R.id.permission_icon, view);
        if (permissionIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.permission_icon)));
        }
        // The root cast runs only after every child check has passed, so a layout missing a child
        // fails with NullPointerException before any ClassCastException could occur.
        ConstraintLayout root = (ConstraintLayout) view;
        return new DynamicNotificationsSheetBinding(root, positiveButton, negativeButton, title, message, permissionIcon);
    }
}
