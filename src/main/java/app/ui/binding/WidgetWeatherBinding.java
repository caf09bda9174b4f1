/*
 * Wraps the inflated widget_weather layout in typed fields so the weather widget picker reaches
 * its views without repeated lookups. inflate loads the layout, adds it to a parent when asked,
 * and passes its root to bind. bind finds each required view in turn, stops at the first absent
 * one, and only then builds the binding through the constructor. The constructor stores every view
 * and fills the second set of names from the same arguments, so both names point at one object.
 * getRoot hands back the root ConstraintLayout, which is the view bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.control.center.ioscontrol.R;
import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import util.CoroutineScopes;

/**
 * Weather widget picker (widget_weather): size buttons, the preview pager with its dots, the location
 * row, the unit buttons and the add button. smallTab/mediumTab/largeTab, tempInCentigrade/
 * tempInFarenheit and locationText are the helpers' names for the same views.
 */
public final class WidgetWeatherBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView widgetNameText;

    @NonNull
    public final TextView smallBtn;

    @NonNull
    public final TextView mediumBtn;

    @NonNull
    public final TextView largeBtn;

    @NonNull
    public final ViewPager2 widgetsSliderViewpager;

    @NonNull
    public final DotsIndicator dotsIndicator;

    /**
     * Typed as plain View because bind keeps it as one, so only View methods are reachable here
     * without a cast.
     */
    @NonNull
    public final View locationSheet;

    @NonNull
    public final TextView locationTextView;

    @NonNull
    public final TextView celsiusBtn;

    @NonNull
    public final TextView farenHeitTempBtn;

    /**
     * A MaterialButton, found under add_widget_layout, not a layout container.
     */
    @NonNull
    public final MaterialButton addWidgetLayout;

    /**
     * Same object as smallBtn, not a second view, so text or listeners set through either name
     * show on both.
     */
    @NonNull
    public final TextView smallTab;

    @NonNull
    public final TextView mediumTab;

    @NonNull
    public final TextView largeTab;

    /**
     * Same object as celsiusBtn; tempInFarenheit below is likewise farenHeitTempBtn.
     */
    @NonNull
    public final TextView tempInCentigrade;

    @NonNull
    public final TextView tempInFarenheit;

    /**
     * Same object as locationTextView.
     */
    @NonNull
    public final TextView locationText;

    /**
     * Takes only the views bind finds plus the root; the six alias fields get no parameters of
     * their own.
     */
    public WidgetWeatherBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView widgetNameText, @NonNull TextView smallBtn, @NonNull TextView mediumBtn, @NonNull TextView largeBtn, @NonNull ViewPager2 widgetsSliderViewpager, @NonNull DotsIndicator dotsIndicator, @NonNull View locationSheet, @NonNull TextView locationTextView, @NonNull TextView celsiusBtn, @NonNull TextView farenHeitTempBtn, @NonNull MaterialButton addWidgetLayout) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.widgetNameText = widgetNameText;
        this.smallBtn = smallBtn;
        this.mediumBtn = mediumBtn;
        this.largeBtn = largeBtn;
        this.widgetsSliderViewpager = widgetsSliderViewpager;
        this.dotsIndicator = dotsIndicator;
        this.locationSheet = locationSheet;
        this.locationTextView = locationTextView;
        this.celsiusBtn = celsiusBtn;
        this.farenHeitTempBtn = farenHeitTempBtn;
        this.addWidgetLayout = addWidgetLayout;
        // Aliases are assigned from the same parameters after the originals, with no lookup of
        // their own, so they can never differ from the fields they mirror.
        this.smallTab = smallBtn;
        this.mediumTab = mediumBtn;
        this.largeTab = largeBtn;
        this.tempInCentigrade = celsiusBtn;
        this.tempInFarenheit = farenHeitTempBtn;
        this.locationText = locationTextView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a container and nothing is
     * attached.
     */
    @NonNull
    public static WidgetWeatherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false: a given parent only supplies layout params, and
        // the returned view stays the layout root instead of the parent, which bind needs so it
        // can cast it to ConstraintLayout.
        View root = inflater.inflate(R.layout.widget_weather, parent, false);
        // The manual addView stands in for attaching during inflation and needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a view is missing the exception is thrown with the
        // layout already added to parent.
        return bind(root);
    }

    /**
     * Looks the views up one by one; the first one missing throws NullPointerException naming its
     * id.
     */
    @NonNull
    public static WidgetWeatherBinding bind(@NonNull View view) {
        // Lookups run from toolbar through to the add button; when several views are missing, only
        // the first in this order is reported.
        Toolbar toolbar = (Toolbar) CoroutineScopes.findChildViewById(R.id.toolbar, view);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.toolbar)));
        }
        TextView widgetNameText = (TextView) CoroutineScopes.findChildViewById(R.id.widget_name_text, view);
        if (widgetNameText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.widget_name_text)));
        }
        TextView smallBtn = (TextView) CoroutineScopes.findChildViewById(R.id.small_btn, view);
        if (smallBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.small_btn)));
        }
        TextView mediumBtn = (TextView) CoroutineScopes.findChildViewById(R.id.medium_btn, view);
        if (mediumBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.medium_btn)));
        }
        TextView largeBtn = (TextView) CoroutineScopes.findChildViewById(R.id.large_btn, view);
        if (largeBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.large_btn)));
        }
        ViewPager2 widgetsSliderViewpager = (ViewPager2) CoroutineScopes.findChildViewById(R.id.widgets_slider_viewpager, view);
        if (widgetsSliderViewpager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.widgets_slider_viewpager)));
        }
        DotsIndicator dotsIndicator = (DotsIndicator) CoroutineScopes.findChildViewById(R.id.dots_indicator, view);
        if (dotsIndicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.dots_indicator)));
        }
        // location_sheet is cast to plain View, which any found view passes, so only a missing id
        // fails here.
        View locationSheet = (View) CoroutineScopes.findChildViewById(R.id.location_sheet, view);
        if (locationSheet == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.location_sheet)));
        }
        TextView locationTextView = (TextView) CoroutineScopes.findChildViewById(R.id.location_text_view, view);
        if (locationTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.location_text_view)));
        }
        TextView celsiusBtn = (TextView) CoroutineScopes.findChildViewById(R.id.celsius_btn, view);
        if (celsiusBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.celsius_btn)));
        }
        // The id is spelled farenheit_temp_btn while the field is farenHeitTempBtn.
        TextView farenHeitTempBtn = (TextView) CoroutineScopes.findChildViewById(R.id.farenheit_temp_btn, view);
        if (farenHeitTempBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.farenheit_temp_btn)));
        }
        MaterialButton addWidgetLayout = (MaterialButton) CoroutineScopes.findChildViewById(R.id.add_widget_layout, view);
        if (addWidgetLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.add_widget_layout)));
        }
        // The root is cast to ConstraintLayout only here, after every child lookup has passed; a
        // root of another type throws ClassCastException at this point.
        return new WidgetWeatherBinding((ConstraintLayout) view, toolbar, widgetNameText, smallBtn, mediumBtn, largeBtn, widgetsSliderViewpager, dotsIndicator, locationSheet, locationTextView, celsiusBtn, farenHeitTempBtn, addWidgetLayout);
    }
}
