/*
 * Holds the preview screen's views and builds them either from a layout inflater or from an
 * already inflated root. Both inflate methods end in bind, which finds the four children by id in
 * a fixed order. It calls the constructor only once all four are present, with the root cast to
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.control.center.ioscontrol.R;
import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import util.CoroutineScopes;

/**
 * Background preview (fragment_preview_images): a pager of previews with its dots, a back
 * button and the button that opens the apply sheet.
 */
public final class FragmentPreviewImagesBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Field names differ from the ids: actionView holds back_button, panel holds dots_indicator
     * and title holds apply_button.
     */
    @NonNull
    public final ImageView actionView;

    @NonNull
    public final ViewPager2 previewViewPager;

    @NonNull
    public final DotsIndicator panel;

    @NonNull
    public final MaterialButton title;

    public FragmentPreviewImagesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView actionView, @NonNull ViewPager2 previewViewPager,
            @NonNull DotsIndicator panel, @NonNull MaterialButton title) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.previewViewPager = previewViewPager;
        this.panel = panel;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreviewImagesBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPreviewImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout's own root, which
        // bind must receive; the parent only supplies layout params, and attaching happens next
        // when asked.
        View root = inflater.inflate(R.layout.fragment_preview_images, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up one by one; the first one missing throws NullPointerException naming its
     * id.
     */
    @NonNull
    public static FragmentPreviewImagesBinding bind(@NonNull View view) {
        // Each result is cast to the field type at once, so a view of another class under the id
        // fails with ClassCastException instead of reaching the null check.
        ImageView actionView = (ImageView) CoroutineScopes.findChildViewById(R.id.back_button, view);
        if (actionView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.back_button)));
        }
        ViewPager2 previewViewPager = (ViewPager2) CoroutineScopes.findChildViewById(R.id.preview_view_pager, view);
        if (previewViewPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.preview_view_pager)));
        }
        DotsIndicator panel = (DotsIndicator) CoroutineScopes.findChildViewById(R.id.dots_indicator, view);
        if (panel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.dots_indicator)));
        }
        MaterialButton title = (MaterialButton) CoroutineScopes.findChildViewById(R.id.apply_button, view);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.apply_button)));
        }
        // The root cast comes last, so a root that is not a ConstraintLayout fails only after all
        // four children are found.
        return new FragmentPreviewImagesBinding((ConstraintLayout) view, actionView, previewViewPager, panel, title);
    }
}
