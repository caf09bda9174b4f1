/*
 * Holds the views of the widgets tab layout for whoever inflates it. The constructor takes the
 * root and five child views and stores each one. The three extra fields point at the same view
 * objects as the recycler and title fields, so no view is copied or looked up twice.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Widgets tab (fragment_widgets_home); JalveVioViewLambda 0 inflates it. titleText,
 * categoriesRecycler and widgetsRecycler are JalveVioFragment's names for the same views.
 */
public final class FragmentWidgetsHomeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView cancel;

    @NonNull
    public final RecyclerView categoriesRecyclerView;

    @NonNull
    public final ImageView settingsImg;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final RecyclerView widgetsRecyclerView;

    @NonNull
    public final RecyclerView categoriesRecycler;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView widgetsRecycler;

    public FragmentWidgetsHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView cancel, @NonNull RecyclerView categoriesRecyclerView,
            @NonNull ImageView settingsImg, @NonNull TextView toolbarTitle,
            @NonNull RecyclerView widgetsRecyclerView) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.categoriesRecyclerView = categoriesRecyclerView;
        this.settingsImg = settingsImg;
        this.toolbarTitle = toolbarTitle;
        this.widgetsRecyclerView = widgetsRecyclerView;
        // These three assignments alias fields that are already set. Setting an adapter through
        // widgetsRecycler therefore changes widgetsRecyclerView too, since both name one
        // RecyclerView.
        this.categoriesRecycler = categoriesRecyclerView;
        this.titleText = toolbarTitle;
        this.widgetsRecycler = widgetsRecyclerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout given to the constructor, the view that an activity or
        // fragment puts on screen.
        return rootView;
    }
}
