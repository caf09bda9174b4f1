/*
 * Holds typed references to the card and switch inside an inflated notification card layout. bind
 * looks up each child by id under the given root, stops at the first missing one, and passes the
 * root, cast to ConstraintLayout, to the constructor along with both children. getRoot hands that
 * same root back.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;

import util.CoroutineScopes;

/** notification_card_layout: the "enable island notifications" card. */
public final class NotificationCardLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CardView notificationCard;

    @NonNull
    public final SwitchCompat notificationSwitch;

    public NotificationCardLayoutBinding(@NonNull ConstraintLayout root, @NonNull CardView notificationCard,
            @NonNull SwitchCompat notificationSwitch) {
        this.root = root;
        this.notificationCard = notificationCard;
        this.notificationSwitch = notificationSwitch;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static NotificationCardLayoutBinding bind(@NonNull View view) {
        // The card is checked before the switch, so when both are missing the exception names
        // notification_card.
        CardView notificationCard = (CardView) CoroutineScopes.findChildViewById(R.id.notification_card, view);
        if (notificationCard == null) {
            // getResourceName turns the numeric id into its full package:id/name form, which makes
            // the message readable.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.notification_card)));
        }
        SwitchCompat notificationSwitch = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.notification_switch, view);
        if (notificationSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.notification_switch)));
        }
        // The cast expects view to be the layout's root ConstraintLayout, and any other view type
        // throws ClassCastException here.
        return new NotificationCardLayoutBinding((ConstraintLayout) view, notificationCard, notificationSwitch);
    }
}
