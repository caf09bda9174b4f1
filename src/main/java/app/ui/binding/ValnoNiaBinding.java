/*
 * Binds the widget_details layout. inflate builds it with no parent and passes it to bind, which
 * fetches seven child views through CoroutineScopes.findChildViewById and hands them to the
 * constructor. The preview pager and its dots indicator are only held here; this class does not
 * link them or fill any pages. Two extra fields repeat the tab views, so each tab is reachable
 * under two names that refer to one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.control.center.ioscontrol.R;
import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import util.CoroutineScopes;

/**
 * Widget details (widget_details): the preview pager with its dots, the small/large size tabs,
 * the category title and the add button. smallButton/largeButton are ValnoNiaFragment's names for
 * the tabs.
 */
public final class ValnoNiaBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView categoryTitle;

    /**
     * smallTab and largeTab are TextViews acting as tabs. This class keeps no record of which one
     * is selected.
     */
    @NonNull
    public final TextView smallTab;

    @NonNull
    public final TextView largeTab;

    @NonNull
    public final ViewPager2 widgetsSliderViewpager;

    @NonNull
    public final DotsIndicator pageIndicator;

    /**
     * Typed and cast as MaterialButton even though the name says layout, so the add_widget_layout
     * element must be a MaterialButton or a subclass.
     */
    @NonNull
    public final MaterialButton addWidgetLayout;

    @NonNull
    public final TextView largeButton;

    @NonNull
    public final TextView smallButton;

    /**
     * Takes eight views; the two button aliases are set from the tab arguments rather than passed
     * in separately.
     */
    public ValnoNiaBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
            @NonNull TextView categoryTitle, @NonNull TextView smallTab,
            @NonNull TextView largeTab, @NonNull ViewPager2 widgetsSliderViewpager,
            @NonNull DotsIndicator pageIndicator, @NonNull MaterialButton addWidgetLayout) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.categoryTitle = categoryTitle;
        this.smallTab = smallTab;
        this.largeTab = largeTab;
        this.widgetsSliderViewpager = widgetsSliderViewpager;
        this.pageIndicator = pageIndicator;
        this.addWidgetLayout = addWidgetLayout;
        // largeButton is largeTab and smallButton is smallTab, so styling either alias styles the
        // same TextView.
        this.largeButton = largeTab;
        this.smallButton = smallTab;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ValnoNiaBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the only inflate variant here. It uses a null parent with attach false, so the
        // root has no parent layout params and the caller must add it to a container itself.
        return bind(inflater.inflate(R.layout.widget_details, null, false));
    }

    /**
     * Looks the views up one by one; the first one missing throws NullPointerException naming its
     * id.
     */
    @NonNull
    public static ValnoNiaBinding bind(@NonNull View view) {
        // Uses the shared toolbar id. Lookups run in this order: toolbar, title, small tab, large
        // tab, pager, indicator, add button.
        Toolbar toolbar = (Toolbar) CoroutineScopes.findChildViewById(R.id.toolbar, view);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.toolbar)));
        }
        TextView categoryTitle = (TextView) CoroutineScopes.findChildViewById(R.id.category_title, view);
        if (categoryTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.category_title)));
        }
        TextView smallTab = (TextView) CoroutineScopes.findChildViewById(R.id.small_tab, view);
        if (smallTab == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.small_tab)));
        }
        TextView largeTab = (TextView) CoroutineScopes.findChildViewById(R.id.large_tab, view);
        if (largeTab == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.large_tab)));
        }
        // A wrong element type for the pager or indicator shows up as a ClassCastException at
        // these casts, before the null check runs.
        ViewPager2 widgetsSliderViewpager = (ViewPager2) CoroutineScopes.findChildViewById(R.id.widgets_slider_viewpager, view);
        if (widgetsSliderViewpager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.widgets_slider_viewpager)));
        }
        DotsIndicator pageIndicator = (DotsIndicator) CoroutineScopes.findChildViewById(R.id.page_indicator, view);
        if (pageIndicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.page_indicator)));
        }
        MaterialButton addWidgetLayout = (MaterialButton) CoroutineScopes.findChildViewById(R.id.add_widget_layout, view);
        if (addWidgetLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.add_widget_layout)));
        }
        // The root cast needs the top element of widget_details to be a ConstraintLayout.
        return new ValnoNiaBinding((ConstraintLayout) view, toolbar, categoryTitle, smallTab, largeTab, widgetsSliderViewpager, pageIndicator, addWidgetLayout);
    }
}
