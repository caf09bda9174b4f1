/*
 * Holds the settings screen's views and builds them from an already inflated layout. bind looks up
 * eleven child views by resource id in a fixed order, checks each for null, and then passes them
 * with the root view to the constructor, which stores each one once. The class takes no part in
 * inflating: the caller inflates the layout and hands its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import util.CoroutineScopes;

/**
 * Settings screen (fragment_settings); SettingsActionLambda 0 inflates it and binds it here.
 */
public final class FragmentSettingsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView settingsTab;

    @NonNull
    public final TextView premiumTab;

    @NonNull
    public final ImageView premiumBanner;

    @NonNull
    public final TextView premiumDescription;

    @NonNull
    public final MaterialCardView ivPremiumCard;

    @NonNull
    public final LinearLayout llRateUs;

    @NonNull
    public final LinearLayout llFeedback;

    @NonNull
    public final ConstraintLayout generalCl;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final LinearLayout llPrivacyPolicy;

    /**
     * Parameter order must match the argument list in bind. Several neighbours share a type
     * (settingsTab and premiumTab, llRateUs and llFeedback, llShare and llPrivacyPolicy), so a
     * swapped pair would still compile and silently bind the wrong view.
     */
    public FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialToolbar toolbar, @NonNull TextView settingsTab,
            @NonNull TextView premiumTab, @NonNull ImageView premiumBanner,
            @NonNull TextView premiumDescription, @NonNull MaterialCardView ivPremiumCard,
            @NonNull LinearLayout llRateUs, @NonNull LinearLayout llFeedback,
            @NonNull ConstraintLayout generalCl, @NonNull LinearLayout llShare,
            @NonNull LinearLayout llPrivacyPolicy) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.settingsTab = settingsTab;
        this.premiumTab = premiumTab;
        this.premiumBanner = premiumBanner;
        this.premiumDescription = premiumDescription;
        this.ivPremiumCard = ivPremiumCard;
        this.llRateUs = llRateUs;
        this.llFeedback = llFeedback;
        this.generalCl = generalCl;
        this.llShare = llShare;
        this.llPrivacyPolicy = llPrivacyPolicy;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Declared as ConstraintLayout rather than the interface's View, so callers get the layout
        // type without a cast.
        return rootView;
    }

    /**
     * Looks the views up one by one; the first one missing throws NullPointerException naming its
     * id.
     */
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View view) {
        // The cast runs before the null check. A view with this id but of another class therefore
        // throws ClassCastException here, not the NullPointerException below.
        MaterialToolbar toolbar = (MaterialToolbar) CoroutineScopes.findChildViewById(R.id.toolbar, view);
        if (toolbar == null) {
            // getResourceName turns the numeric id into its package:type/entry form, so the
            // message is "Missing required view with ID: " followed by a name ending in
            // id/toolbar.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.toolbar)));
        }
        TextView settingsTab = (TextView) CoroutineScopes.findChildViewById(R.id.settings_tab, view);
        if (settingsTab == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.settings_tab)));
        }
        TextView premiumTab = (TextView) CoroutineScopes.findChildViewById(R.id.premium_tab, view);
        if (premiumTab == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.premium_tab)));
        }
        ImageView premiumBanner = (ImageView) CoroutineScopes.findChildViewById(R.id.premium_banner, view);
        if (premiumBanner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.premium_banner)));
        }
        TextView premiumDescription = (TextView) CoroutineScopes.findChildViewById(R.id.premium_description, view);
        if (premiumDescription == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.premium_description)));
        }
        MaterialCardView ivPremiumCard = (MaterialCardView) CoroutineScopes.findChildViewById(R.id.iv_premium_card, view);
        if (ivPremiumCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_premium_card)));
        }
        LinearLayout llRateUs = (LinearLayout) CoroutineScopes.findChildViewById(R.id.ll_rate_us, view);
        if (llRateUs == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ll_rate_us)));
        }
        LinearLayout llFeedback = (LinearLayout) CoroutineScopes.findChildViewById(R.id.ll_feedback, view);
        if (llFeedback == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ll_feedback)));
        }
        // Checks stop at the first null, so when several views are absent only the earliest in
        // this order is reported. For example, with both general_cl and ll_share gone, the message
        // names general_cl.
        ConstraintLayout generalCl = (ConstraintLayout) CoroutineScopes.findChildViewById(R.id.general_cl, view);
        if (generalCl == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.general_cl)));
        }
        LinearLayout llShare = (LinearLayout) CoroutineScopes.findChildViewById(R.id.ll_share, view);
        if (llShare == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ll_share)));
        }
        LinearLayout llPrivacyPolicy = (LinearLayout) CoroutineScopes.findChildViewById(R.id.ll_privacy_policy, view);
        if (llPrivacyPolicy == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ll_privacy_policy)));
        }
        // The root is not looked up: the passed view itself is cast to ConstraintLayout. bind
        // therefore needs the layout's top view, and a root of any other class throws
        // ClassCastException.
        return new FragmentSettingsBinding((ConstraintLayout) view, toolbar, settingsTab, premiumTab, premiumBanner, premiumDescription, ivPremiumCard, llRateUs, llFeedback, generalCl, llShare, llPrivacyPolicy);
    }
}
