/*
 * Gives the background screen's views to its code as final fields, built only through the
 * constructor from views the caller has already found. Sixteen views come in, and every field from
 * backgroundPreview down is an alias that the constructor points at one of them. The class
 * therefore holds sixteen distinct views behind thirty-one names. Writing through one name changes
 * what every other name for that view shows.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Background screen (fragment_background); DispatchFunction 10 inflates it. The second set of
 * names is BackgroundFragment's for the same views.
 */
public final class FragmentBackgroundBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clBackground;

    @NonNull
    public final RecyclerView ios16Rv;

    @NonNull
    public final RecyclerView ios17Rv;

    @NonNull
    public final RecyclerView ios183Rv;

    @NonNull
    public final RecyclerView ios18Rv;

    @NonNull
    public final ScrollView scrollViewHome;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final SwitchCompat transparentBgSwitch;

    @NonNull
    public final TextView tvBackground;

    @NonNull
    public final TextView tvBackgroundDesc;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView viewAllIos16;

    @NonNull
    public final TextView viewAllIos17;

    @NonNull
    public final TextView viewAllIos18;

    @NonNull
    public final TextView viewAllIos183;

    @NonNull
    public final ConstraintLayout backgroundPreview;

    @NonNull
    public final ConstraintLayout backgroundView;

    @NonNull
    public final RecyclerView backgroundsRecycler;

    @NonNull
    public final Toolbar bgTopAppBar;

    @NonNull
    public final TextView ios16Layout;

    @NonNull
    public final TextView ios17Layout;

    @NonNull
    public final TextView ios18_3_layout;

    @NonNull
    public final TextView ios18layout;

    @NonNull
    public final RecyclerView rvIos16;

    @NonNull
    public final RecyclerView rvIos17;

    @NonNull
    public final RecyclerView rvIos18;

    @NonNull
    public final SwitchCompat switchTransparent;

    @NonNull
    public final SwitchCompat toggleSwitch;

    @NonNull
    public final SwitchCompat transparencySwitch;

    @NonNull
    public final TextView versionName;

    public FragmentBackgroundBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBackground, @NonNull RecyclerView ios16Rv,
            @NonNull RecyclerView ios17Rv, @NonNull RecyclerView ios183Rv,
            @NonNull RecyclerView ios18Rv, @NonNull ScrollView scrollViewHome,
            @NonNull Toolbar toolbar, @NonNull SwitchCompat transparentBgSwitch,
            @NonNull TextView tvBackground, @NonNull TextView tvBackgroundDesc,
            @NonNull TextView tvTitle, @NonNull TextView viewAllIos16,
            @NonNull TextView viewAllIos17, @NonNull TextView viewAllIos18,
            @NonNull TextView viewAllIos183) {
        this.rootView = rootView;
        this.clBackground = clBackground;
        this.ios16Rv = ios16Rv;
        this.ios17Rv = ios17Rv;
        this.ios183Rv = ios183Rv;
        this.ios18Rv = ios18Rv;
        this.scrollViewHome = scrollViewHome;
        this.toolbar = toolbar;
        this.transparentBgSwitch = transparentBgSwitch;
        this.tvBackground = tvBackground;
        this.tvBackgroundDesc = tvBackgroundDesc;
        this.tvTitle = tvTitle;
        this.viewAllIos16 = viewAllIos16;
        this.viewAllIos17 = viewAllIos17;
        this.viewAllIos18 = viewAllIos18;
        this.viewAllIos183 = viewAllIos183;
        // backgroundPreview and backgroundView both point at clBackground, the inner container,
        // not at rootView.
        this.backgroundPreview = clBackground;
        this.backgroundView = clBackground;
        // backgroundsRecycler is ios183Rv, the one list without an rvIos alias; the other three
        // lists are also reachable as rvIos16, rvIos17 and rvIos18.
        this.backgroundsRecycler = ios183Rv;
        this.bgTopAppBar = toolbar;
        // The ios…Layout names point at the view-all TextViews, not at layouts; note that
        // ios18_3_layout is viewAllIos183 while ios18layout is viewAllIos18.
        this.ios16Layout = viewAllIos16;
        this.ios17Layout = viewAllIos17;
        this.ios18_3_layout = viewAllIos183;
        this.ios18layout = viewAllIos18;
        this.rvIos16 = ios16Rv;
        this.rvIos17 = ios17Rv;
        this.rvIos18 = ios18Rv;
        // Three names, one switch: switchTransparent, toggleSwitch and transparencySwitch all hold
        // transparentBgSwitch, so a checked-change listener set through one replaces a listener
        // set through another.
        this.switchTransparent = transparentBgSwitch;
        this.toggleSwitch = transparentBgSwitch;
        this.transparencySwitch = transparentBgSwitch;
        // versionName is tvTitle, the title TextView, not a separate label.
        this.versionName = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
