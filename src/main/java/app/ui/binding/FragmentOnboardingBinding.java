/*
 * Holds the intro screen's views and builds them either from a layout inflater or from an already
 * inflated root. Both inflate methods end in bind, which looks up the nine children by id in a
 * fixed order and throws at the first one that is absent. bind hands the ad slot's view to
 * AdContainerBinding, so the result holds that nested binding instead of a raw view. The
 * constructor is called with the root cast to ConstraintLayout only when every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.control.center.ioscontrol.R;
import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Binding of fragment_onboarding: the intro pager with its dots, the texts and buttons around it and
 * the intro native ad slot.
 */
public final class FragmentOnboardingBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView bottomText;

    @NonNull
    public final TextView btnSkip;

    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final TextView exploreApp;

    /**
     * Not a view but a binding of the ad slot's own subtree, built in bind from the view with id
     * layout_native_ad_intro.
     */
    @NonNull
    public final AdContainerBinding nativeAdLayout;

    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final ViewPager2 onboardingViewPager;

    @NonNull
    public final TextView topText;

    public FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animationView,
            @NonNull TextView bottomText,
            @NonNull TextView btnSkip,
            @NonNull DotsIndicator dotsIndicator,
            @NonNull TextView exploreApp,
            @NonNull AdContainerBinding nativeAdLayout,
            @NonNull MaterialButton nextButton,
            @NonNull ViewPager2 onboardingViewPager,
            @NonNull TextView topText) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.bottomText = bottomText;
        this.btnSkip = btnSkip;
        this.dotsIndicator = dotsIndicator;
        this.exploreApp = exploreApp;
        this.nativeAdLayout = nativeAdLayout;
        this.nextButton = nextButton;
        this.onboardingViewPager = onboardingViewPager;
        this.topText = topText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Declared to return View, unlike the other bindings here, though the object is the same
        // ConstraintLayout held in rootView.
        return rootView;
    }

    /** The intro pager, under the name the page listeners use. */
    @NonNull
    public ViewPager2 getViewPager() {
        return onboardingViewPager;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent.
     */
    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false even when attachToParent is true: with true, inflate
        // would return the parent, and bind would then search and cast the wrong view. Passing
        // parent still lets the root take its layout params from it.
        View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
        // When attachToParent is true, parent must be non-null, since the root is added to it
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first required view that is missing throws NullPointerException naming its id. */
    @NonNull
    public static FragmentOnboardingBinding bind(@NonNull View rootView) {
        // ViewBindings.findChildViewById searches under rootView and returns null when no view
        // there has the id. The type is inferred from the variable, so a view of another class
        // fails at this assignment with ClassCastException.
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, R.id.animation_view);
        if (animationView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.animation_view)));
        }
        TextView bottomText = ViewBindings.findChildViewById(rootView, R.id.bottom_text);
        if (bottomText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottom_text)));
        }
        TextView btnSkip = ViewBindings.findChildViewById(rootView, R.id.btn_skip);
        if (btnSkip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_skip)));
        }
        DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, R.id.dots_indicator);
        if (dotsIndicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dots_indicator)));
        }
        TextView exploreApp = ViewBindings.findChildViewById(rootView, R.id.explore_app);
        if (exploreApp == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.explore_app)));
        }
        View nativeAdLayoutView = ViewBindings.findChildViewById(rootView, R.id.layout_native_ad_intro);
        if (nativeAdLayoutView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_native_ad_intro)));
        }
        // The ad slot is only checked for presence above; its own children are bound by
        // AdContainerBinding.bind. Anything that call throws propagates out of this bind before
        // nextButton is looked up.
        AdContainerBinding nativeAdLayout = AdContainerBinding.bind(nativeAdLayoutView);
        MaterialButton nextButton = ViewBindings.findChildViewById(rootView, R.id.next_button);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.next_button)));
        }
        ViewPager2 onboardingViewPager = ViewBindings.findChildViewById(rootView, R.id.onboardingViewPager);
        if (onboardingViewPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.onboardingViewPager)));
        }
        TextView topText = ViewBindings.findChildViewById(rootView, R.id.top_text);
        if (topText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.top_text)));
        }
        // rootView is cast only now, after all lookups, so a root that is not a ConstraintLayout
        // fails here with ClassCastException even when every child was found.
        return new FragmentOnboardingBinding((ConstraintLayout) rootView, animationView, bottomText, btnSkip, dotsIndicator, exploreApp, nativeAdLayout, nextButton, onboardingViewPager, topText);
    }
}
