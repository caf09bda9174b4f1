/*
 * Binds activity_premium. inflate creates the view tree, and bind pulls eight views from it with
 * ViewBindings.findChildViewById and passes them, with the root, to the constructor; getRoot
 * returns the root. The fields are final and set once, so a binding refers to the views of a
 * single inflation only. Inflating again produces new views and needs a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.control.center.ioscontrol.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of activity_premium, the subscription screen: marquee texts, price line, terms link,
 * purchase button and the close icons.
 */
public final class PremiumBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * crossIcon and premiumIcon are plain ImageViews, and this class sets no image or click
     * handling on either of them.
     */
    @NonNull
    public final ImageView crossIcon;

    /**
     * The three marquee TextViews are stored exactly as found; this class sets no text or
     * scrolling state on them.
     */
    @NonNull
    public final TextView marqueeCaption;

    @NonNull
    public final TextView marqueeSubtitle;

    @NonNull
    public final TextView marqueeTitle;

    @NonNull
    public final ImageView premiumIcon;

    @NonNull
    public final TextView premiumPrivacyTv;

    /**
     * Typed MaterialButton, so the premium_purchase_btn element must be a MaterialButton or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final MaterialButton premiumPurchaseBtn;

    @NonNull
    public final TextView priceText;

    /**
     * Stores the views without checks. bind calls it only after all eight lookups have returned
     * non-null.
     */
    public PremiumBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView crossIcon,
            @NonNull TextView marqueeCaption,
            @NonNull TextView marqueeSubtitle,
            @NonNull TextView marqueeTitle,
            @NonNull ImageView premiumIcon,
            @NonNull TextView premiumPrivacyTv,
            @NonNull MaterialButton premiumPurchaseBtn,
            @NonNull TextView priceText) {
        this.rootView = rootView;
        this.crossIcon = crossIcon;
        this.marqueeCaption = marqueeCaption;
        this.marqueeSubtitle = marqueeSubtitle;
        this.marqueeTitle = marqueeTitle;
        this.premiumIcon = premiumIcon;
        this.premiumPrivacyTv = premiumPrivacyTv;
        this.premiumPurchaseBtn = premiumPurchaseBtn;
        this.priceText = priceText;
    }

    /**
     * Returns View even though rootView is a ConstraintLayout; use the field when the narrower
     * type is needed.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so the root gets no layout params from one and stays detached.
     */
    @NonNull
    public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so that the returned view is the layout root that bind casts. A parent,
        // when given, still supplies layout params.
        View root = inflater.inflate(R.layout.activity_premium, parent, false);
        // Passing true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first required view that is missing throws NullPointerException naming its id. */
    @NonNull
    public static PremiumBinding bind(@NonNull View rootView) {
        // Lookups run in field order, starting with cross_icon and ending with price_text, so the
        // error names the earliest view missing in that order.
        ImageView crossIcon = ViewBindings.findChildViewById(rootView, R.id.cross_icon);
        if (crossIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cross_icon)));
        }
        TextView marqueeCaption = ViewBindings.findChildViewById(rootView, R.id.marquee_caption);
        if (marqueeCaption == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.marquee_caption)));
        }
        TextView marqueeSubtitle = ViewBindings.findChildViewById(rootView, R.id.marquee_subtitle);
        if (marqueeSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.marquee_subtitle)));
        }
        TextView marqueeTitle = ViewBindings.findChildViewById(rootView, R.id.marquee_title);
        if (marqueeTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.marquee_title)));
        }
        ImageView premiumIcon = ViewBindings.findChildViewById(rootView, R.id.premium_icon);
        if (premiumIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.premium_icon)));
        }
        TextView premiumPrivacyTv = ViewBindings.findChildViewById(rootView, R.id.premium_privacy_tv);
        if (premiumPrivacyTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.premium_privacy_tv)));
        }
        MaterialButton premiumPurchaseBtn = ViewBindings.findChildViewById(rootView, R.id.premium_purchase_btn);
        if (premiumPurchaseBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.premium_purchase_btn)));
        }
        TextView priceText = ViewBindings.findChildViewById(rootView, R.id.price_text);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.price_text)));
        }
        // The root cast needs activity_premium's top element to be a ConstraintLayout.
        return new PremiumBinding((ConstraintLayout) rootView, crossIcon, marqueeCaption, marqueeSubtitle, marqueeTitle, premiumIcon, premiumPrivacyTv, premiumPurchaseBtn, priceText);
    }
}
