/*
 * Holds the home screen's views and can inflate fragment_general_control itself. inflate always
 * leads to bind, which finds twenty-five child views under the root in a fixed order, null-checks
 * each one, and passes them with the root to the constructor. The constructor stores each view
 * once and then adds five alias fields for three of them: three more names for onOffSwitch, one
 * for blurBgSwitch and one for generalCard. Because the aliases share one object, state set
 * through one name is seen through all of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;
import com.google.android.material.card.MaterialCardView;

import util.CoroutineScopes;

/**
 * Home screen: the control centre switch, the iOS 17/18 cards and the option cards. Some callers
 * use other names for the two switches and the card; those fields hold the same views.
 */
public final class GeneralControlBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView goPremiumTv;

    @NonNull
    public final ImageView infoIcon;

    @NonNull
    public final ImageView settingsImg;

    /**
     * Found as a ConstraintLayout under the root; the constructor also stores it as controlButton.
     */
    @NonNull
    public final ConstraintLayout generalCard;

    @NonNull
    public final TextView generalCardTitle;

    /**
     * This SwitchCompat is also activateButton, controlCenterSwitch and enableSwitch. A
     * CompoundButton keeps a single checked-change listener, so a listener set through any of the
     * four names replaces one set through another.
     */
    @NonNull
    public final SwitchCompat onOffSwitch;

    @NonNull
    public final MaterialCardView ios17Card;

    /**
     * ios17Card and ios18Card are MaterialCardViews, unlike the option cards below, which are
     * LinearLayouts each paired with an ImageView.
     */
    @NonNull
    public final MaterialCardView ios18Card;

    @NonNull
    public final LinearLayout resizeEmptyCard;

    @NonNull
    public final ImageView resizeEmptyCardImg;

    @NonNull
    public final LinearLayout colorEmptyCard;

    @NonNull
    public final ImageView colorEmptyCardImg;

    @NonNull
    public final LinearLayout blurBgCard;

    @NonNull
    public final ImageView blurCardImg;

    /**
     * Also stored as blurSwitch. The blur card is the only option card with a switch of its own,
     * and bind finds that switch right after the card's image.
     */
    @NonNull
    public final SwitchCompat blurBgSwitch;

    @NonNull
    public final LinearLayout customControlsCard;

    @NonNull
    public final ImageView customControlsCardImg;

    @NonNull
    public final LinearLayout orientationCard;

    @NonNull
    public final ImageView orientationCardImg;

    @NonNull
    public final LinearLayout recordingCard;

    @NonNull
    public final ImageView recordingCardImg;

    @NonNull
    public final LinearLayout bgCard;

    @NonNull
    public final ImageView bgCardImg;

    /**
     * Set from the onOffSwitch argument; no view is looked up under this name.
     */
    @NonNull
    public final SwitchCompat activateButton;

    @NonNull
    public final SwitchCompat blurSwitch;

    // The switch's click handler clicks this card, so it must not be the switch itself.
    @NonNull
    public final ConstraintLayout controlButton;

    @NonNull
    public final SwitchCompat controlCenterSwitch;

    @NonNull
    public final SwitchCompat enableSwitch;

    /**
     * Twenty-six parameters with long runs of alternating LinearLayout and ImageView, so a swapped
     * pair still compiles and binds the wrong view. The order must stay in step with the argument
     * list at the end of bind.
     */
    public GeneralControlBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout topLayout, @NonNull TextView toolbarTitle,
            @NonNull TextView goPremiumTv, @NonNull ImageView infoIcon,
            @NonNull ImageView settingsImg, @NonNull ConstraintLayout generalCard,
            @NonNull TextView generalCardTitle, @NonNull SwitchCompat onOffSwitch,
            @NonNull MaterialCardView ios17Card, @NonNull MaterialCardView ios18Card,
            @NonNull LinearLayout resizeEmptyCard, @NonNull ImageView resizeEmptyCardImg,
            @NonNull LinearLayout colorEmptyCard, @NonNull ImageView colorEmptyCardImg,
            @NonNull LinearLayout blurBgCard, @NonNull ImageView blurCardImg,
            @NonNull SwitchCompat blurBgSwitch, @NonNull LinearLayout customControlsCard,
            @NonNull ImageView customControlsCardImg, @NonNull LinearLayout orientationCard,
            @NonNull ImageView orientationCardImg, @NonNull LinearLayout recordingCard,
            @NonNull ImageView recordingCardImg, @NonNull LinearLayout bgCard,
            @NonNull ImageView bgCardImg) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.toolbarTitle = toolbarTitle;
        this.goPremiumTv = goPremiumTv;
        this.infoIcon = infoIcon;
        this.settingsImg = settingsImg;
        this.generalCard = generalCard;
        this.generalCardTitle = generalCardTitle;
        this.onOffSwitch = onOffSwitch;
        this.ios17Card = ios17Card;
        this.ios18Card = ios18Card;
        this.resizeEmptyCard = resizeEmptyCard;
        this.resizeEmptyCardImg = resizeEmptyCardImg;
        this.colorEmptyCard = colorEmptyCard;
        this.colorEmptyCardImg = colorEmptyCardImg;
        this.blurBgCard = blurBgCard;
        this.blurCardImg = blurCardImg;
        this.blurBgSwitch = blurBgSwitch;
        this.customControlsCard = customControlsCard;
        this.customControlsCardImg = customControlsCardImg;
        this.orientationCard = orientationCard;
        this.orientationCardImg = orientationCardImg;
        this.recordingCard = recordingCard;
        this.recordingCardImg = recordingCardImg;
        this.bgCard = bgCard;
        this.bgCardImg = bgCardImg;
        // Aliases are assigned last from the parameters, not looked up again. Since every field is
        // final, enableSwitch == onOffSwitch, for example, holds for the whole life of the
        // binding.
        this.activateButton = onOffSwitch;
        this.blurSwitch = blurBgSwitch;
        this.controlButton = generalCard;
        this.controlCenterSwitch = onOffSwitch;
        this.enableSwitch = onOffSwitch;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout type, narrower than ViewBinding's View, so callers need no
        // cast.
        return rootView;
    }

    /**
     * Shortcut for a root that is not yet placed in any parent.
     */
    @NonNull
    public static GeneralControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach. The returned root therefore has no parent, and its
        // XML layout_ attributes are not turned into layout params until something adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GeneralControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so inflate returns the layout root
        // rather than the parent. The parent, when given, still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_general_control, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so an absent view throws with the root already inside the
        // parent.
        return bind(root);
    }

    /**
     * Looks the views up one by one; the first one missing throws NullPointerException naming its
     * id.
     */
    @NonNull
    public static GeneralControlBinding bind(@NonNull View view) {
        // Views are checked in constructor order, and the first null ends bind. For example, if
        // both top_layout and bg_card are absent, only top_layout is named in the message.
        LinearLayout topLayout = (LinearLayout) CoroutineScopes.findChildViewById(R.id.top_layout, view);
        if (topLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.top_layout)));
        }
        TextView toolbarTitle = (TextView) CoroutineScopes.findChildViewById(R.id.toolbar_title, view);
        if (toolbarTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.toolbar_title)));
        }
        TextView goPremiumTv = (TextView) CoroutineScopes.findChildViewById(R.id.go_premium_tv, view);
        if (goPremiumTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.go_premium_tv)));
        }
        ImageView infoIcon = (ImageView) CoroutineScopes.findChildViewById(R.id.info_icon, view);
        if (infoIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.info_icon)));
        }
        ImageView settingsImg = (ImageView) CoroutineScopes.findChildViewById(R.id.settings_img, view);
        if (settingsImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.settings_img)));
        }
        // The cast comes before the null check: a view with this id that is not a ConstraintLayout
        // throws ClassCastException here rather than the NullPointerException below.
        ConstraintLayout generalCard = (ConstraintLayout) CoroutineScopes.findChildViewById(R.id.general_card, view);
        if (generalCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.general_card)));
        }
        TextView generalCardTitle = (TextView) CoroutineScopes.findChildViewById(R.id.general_card_title, view);
        if (generalCardTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.general_card_title)));
        }
        // Found once here; the constructor later files it under four field names.
        SwitchCompat onOffSwitch = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.on_off_switch, view);
        if (onOffSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.on_off_switch)));
        }
        // ios17_card and ios18_card are read as MaterialCardView, so a change to another card
        // class in the layout must change these casts and the field types together.
        MaterialCardView ios17Card = (MaterialCardView) CoroutineScopes.findChildViewById(R.id.ios17_card, view);
        if (ios17Card == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ios17_card)));
        }
        MaterialCardView ios18Card = (MaterialCardView) CoroutineScopes.findChildViewById(R.id.ios18_card, view);
        if (ios18Card == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ios18_card)));
        }
        // From here on, each of the seven option cards is looked up just before its image, in the
        // same order as the constructor's parameters.
        LinearLayout resizeEmptyCard = (LinearLayout) CoroutineScopes.findChildViewById(R.id.resize_empty_card, view);
        if (resizeEmptyCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.resize_empty_card)));
        }
        ImageView resizeEmptyCardImg = (ImageView) CoroutineScopes.findChildViewById(R.id.resize_empty_card_img, view);
        if (resizeEmptyCardImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.resize_empty_card_img)));
        }
        LinearLayout colorEmptyCard = (LinearLayout) CoroutineScopes.findChildViewById(R.id.color_empty_card, view);
        if (colorEmptyCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.color_empty_card)));
        }
        ImageView colorEmptyCardImg = (ImageView) CoroutineScopes.findChildViewById(R.id.color_empty_card_img, view);
        if (colorEmptyCardImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.color_empty_card_img)));
        }
        LinearLayout blurBgCard = (LinearLayout) CoroutineScopes.findChildViewById(R.id.blur_bg_card, view);
        if (blurBgCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.blur_bg_card)));
        }
        ImageView blurCardImg = (ImageView) CoroutineScopes.findChildViewById(R.id.blur_card_img, view);
        if (blurCardImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.blur_card_img)));
        }
        // blur_bg_switch comes between the blur card's image and the next card, matching its place
        // in the constructor.
        SwitchCompat blurBgSwitch = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.blur_bg_switch, view);
        if (blurBgSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.blur_bg_switch)));
        }
        LinearLayout customControlsCard = (LinearLayout) CoroutineScopes.findChildViewById(R.id.custom_controls_card, view);
        if (customControlsCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.custom_controls_card)));
        }
        ImageView customControlsCardImg = (ImageView) CoroutineScopes.findChildViewById(R.id.custom_controls_card_img, view);
        if (customControlsCardImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.custom_controls_card_img)));
        }
        LinearLayout orientationCard = (LinearLayout) CoroutineScopes.findChildViewById(R.id.orientation_card, view);
        if (orientationCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.orientation_card)));
        }
        ImageView orientationCardImg = (ImageView) CoroutineScopes.findChildViewById(R.id.orientation_card_img, view);
        if (orientationCardImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.orientation_card_img)));
        }
        LinearLayout recordingCard = (LinearLayout) CoroutineScopes.findChildViewById(R.id.recording_card, view);
        if (recordingCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recording_card)));
        }
        ImageView recordingCardImg = (ImageView) CoroutineScopes.findChildViewById(R.id.recording_card_img, view);
        if (recordingCardImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recording_card_img)));
        }
        LinearLayout bgCard = (LinearLayout) CoroutineScopes.findChildViewById(R.id.bg_card, view);
        if (bgCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.bg_card)));
        }
        // Last lookup; reaching the return means all twenty-five views were found.
        ImageView bgCardImg = (ImageView) CoroutineScopes.findChildViewById(R.id.bg_card_img, view);
        if (bgCardImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.bg_card_img)));
        }
        // The passed view is taken as the root and cast to ConstraintLayout, so bind must get the
        // layout's top view; a root of another class throws ClassCastException.
        return new GeneralControlBinding((ConstraintLayout) view, topLayout, toolbarTitle, goPremiumTv, infoIcon, settingsImg, generalCard, generalCardTitle, onOffSwitch, ios17Card, ios18Card, resizeEmptyCard, resizeEmptyCardImg, colorEmptyCard, colorEmptyCardImg, blurBgCard, blurCardImg, blurBgSwitch, customControlsCard, customControlsCardImg, orientationCard, orientationCardImg, recordingCard, recordingCardImg, bgCard, bgCardImg);
    }
}
