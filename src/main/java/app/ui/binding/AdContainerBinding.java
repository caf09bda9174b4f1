/*
 * Holds the views of a native ad slot: a frame that receives the ad, a shimmer placeholder shown
 * while loading, and the root layout. bind checks each required child in turn and builds the
 * binding with variant 1. Other layouts that share this class go through the public constructor
 * and pass their own variant. getRoot hands back the content layout, which is the view to attach
 * or return as the slot's view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import util.CoroutineScopes;

public final class AdContainerBinding implements ViewBinding {

    // Tells which of the layouts sharing this class the binding was made for.
    public final int variant;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final FrameLayout admobNativeContainer;

    @NonNull
    public final ShimmerFrameLayout loadingAd;

    @NonNull
    public final ConstraintLayout parentNativeContainer;

    /**
     * When bind builds the binding, it passes the same root layout as both content and
     * parentNativeContainer. Callers of this constructor may pass two different layouts.
     */
    public AdContainerBinding(@NonNull ConstraintLayout content,
            @NonNull FrameLayout adContainer, @NonNull ShimmerFrameLayout loadingAd,
            @NonNull ConstraintLayout container, int variant) {
        this.variant = variant;
        this.content = content;
        this.admobNativeContainer = adContainer;
        this.loadingAd = loadingAd;
        this.parentNativeContainer = container;
    }

    @NonNull
    @Override
    public View getRoot() {
        return content;
    }

    @NonNull
    public static AdContainerBinding bind(@NonNull View root) {
        // Each lookup is checked before the next one runs. The first absent id throws
        // NullPointerException carrying its full resource name, and no binding is made.
        FrameLayout adContainer = (FrameLayout) CoroutineScopes.findChildViewById(R.id.admob_native_container, root);
        if (adContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.admob_native_container)));
        }
        MaterialCardView backgroundCard = (MaterialCardView) CoroutineScopes.findChildViewById(R.id.background_card, root);
        if (backgroundCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.background_card)));
        }
        ShimmerFrameLayout loadingAd = (ShimmerFrameLayout) CoroutineScopes.findChildViewById(R.id.loading_ad, root);
        if (loadingAd == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.loading_ad)));
        }
        // The cast throws ClassCastException when the root is not a ConstraintLayout, and only
        // after every child check has passed.
        ConstraintLayout rootView = (ConstraintLayout) root;
        // Variant 1 marks bindings made from this layout.
        return new AdContainerBinding(rootView, adContainer, loadingAd, rootView, 1);
    }
}
