/*
 * Holds the custom controls screen's views as final fields, filled only by the constructor from
 * views the caller has found; the class does no lookups or checks itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Custom controls list (fragment_custom_control); DispatchFunction 13 inflates it.
 */
public final class FragmentCustomControlBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvCustomControl;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    /**
     * Five views in, seven fields out; the two extra fields are filled from these parameters.
     */
    public FragmentCustomControlBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView rvCustomControl,
            @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.rvCustomControl = rvCustomControl;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        // recyclerView and titleText are aliases: the constructor stores rvCustomControl and
        // tvTitle a second time, so an adapter or text set through either name lands on the same
        // view.
        this.recyclerView = rvCustomControl;
        this.titleText = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
