/*
 * Turns the onboarding language layout into typed view references. Both inflate overloads end in
 * bind, which looks each id up under the root, stops at the first one absent, and wraps the
 * included native ad view in its own AdContainerBinding. It then passes everything to the
 * constructor. Nothing is looked up again afterwards, so the fields keep pointing at the views of
 * that one inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.control.center.ioscontrol.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of fragment_on_boarding_language: the language list, the next button with its loading
 * spinner, and the two ad slots (banner or native) under the list.
 */
public final class ActivityLanguageBinding implements ViewBinding {

    /**
     * bind casts the view it receives to ConstraintLayout, so a layout whose root is another type
     * fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adViewContainer;

    @NonNull
    public final ConstraintLayout bannerParentContainer;

    @NonNull
    public final RecyclerView languageRecyclerView;

    /**
     * A nested binding rather than a view: its own fields reach the views inside the included
     * native ad layout.
     */
    @NonNull
    public final AdContainerBinding nativeLayout;

    @NonNull
    public final MaterialButton nextTvLanguage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvLoadingAd;

    /**
     * Only stores the views, with no lookups or checks; bind is the path that verifies each view
     * exists first.
     */
    public ActivityLanguageBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adViewContainer,
            @NonNull ConstraintLayout bannerParentContainer,
            @NonNull RecyclerView languageRecyclerView,
            @NonNull AdContainerBinding nativeLayout,
            @NonNull MaterialButton nextTvLanguage,
            @NonNull ProgressBar progressBar,
            @NonNull TextView tvLoadingAd) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.bannerParentContainer = bannerParentContainer;
        this.languageRecyclerView = languageRecyclerView;
        this.nativeLayout = nativeLayout;
        this.nextTvLanguage = nextTvLanguage;
        this.progressBar = progressBar;
        this.tvLoadingAd = tvLoadingAd;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent: the root gets no LayoutParams from a
        // parent and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets parent supply the root's
        // LayoutParams while still returning the layout's own root, which bind needs; attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.fragment_on_boarding_language, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first required view that is missing throws NullPointerException naming its id. */
    @NonNull
    public static ActivityLanguageBinding bind(@NonNull View rootView) {
        // ViewBindings.findChildViewById searches only the root's descendants and returns null
        // when the id is absent, which the check below turns into the exception.
        FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, R.id.adView_container);
        if (adViewContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.adView_container)));
        }
        ConstraintLayout bannerParentContainer = ViewBindings.findChildViewById(rootView, R.id.banner_parent_container);
        if (bannerParentContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.banner_parent_container)));
        }
        RecyclerView languageRecyclerView = ViewBindings.findChildViewById(rootView, R.id.languageRecyclerView);
        if (languageRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.languageRecyclerView)));
        }
        View nativeLayoutView = ViewBindings.findChildViewById(rootView, R.id.layout_native_ad_onboarding);
        if (nativeLayoutView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_native_ad_onboarding)));
        }
        // The include is fetched as a plain View and bound as a whole here, so any check on the
        // views inside it is left to this call.
        AdContainerBinding nativeLayout = AdContainerBinding.bind(nativeLayoutView);
        MaterialButton nextTvLanguage = ViewBindings.findChildViewById(rootView, R.id.nextTvLanguage);
        if (nextTvLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.nextTvLanguage)));
        }
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progressBar)));
        }
        TextView tvLoadingAd = ViewBindings.findChildViewById(rootView, R.id.tv_loading_ad);
        if (tvLoadingAd == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_loading_ad)));
        }
        // The root is cast only after every child has been found, so a missing id is reported
        // before a wrong root type would be.
        return new ActivityLanguageBinding((ConstraintLayout) rootView, adViewContainer, bannerParentContainer, languageRecyclerView, nativeLayout, nextTvLanguage, progressBar, tvLoadingAd);
    }
}
