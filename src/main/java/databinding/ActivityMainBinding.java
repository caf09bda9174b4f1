/*
 * Holds typed references to the main activity's views. bind looks each one up under the given
 * root, checks that it is present and casts it, and the constructor stores them as final fields.
 * The extra getters return some of the stubs and the bottom navigation as plain Views, under the
 * names the back-press code uses.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.binding.AdContainerBinding;
import util.CoroutineScopes;

/** activity_main: the nav host, the bottom navigation, the home banner and the guide/card stubs. */
public final class ActivityMainBinding implements ViewBinding {

    /**
     * The root of activity_main; bind casts the inflated view itself to this type, so a root of
     * another class throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout content;

    /** The home banner include: adContainer holds the AdView, loadingAd the shimmer. */
    @NonNull
    public final AdContainerBinding bannerAdLayout;

    @NonNull
    public final BottomNavigationView bottomNavView;

    /**
     * A ViewStub removes itself from its parent once inflated, so these fields keep pointing at
     * the removed stub, not at the inflated layout.
     */
    @NonNull
    public final ViewStub overlayViewStub;

    @NonNull
    public final ViewStub zenteNixNotificationViewStub;

    @NonNull
    public final ViewStub enableCcViewStub;

    @NonNull
    public final ViewStub enableZenteNixLayout;

    @NonNull
    public final ViewStub enableZenteNixLayoutCopy;

    @NonNull
    public final ViewStub swipeGuideStub;

    public ActivityMainBinding(@NonNull ConstraintLayout content, @NonNull AdContainerBinding bannerAdLayout,
            @NonNull BottomNavigationView bottomNavView, @NonNull ViewStub overlayViewStub,
            @NonNull ViewStub zenteNixNotificationViewStub, @NonNull ViewStub enableCcViewStub,
            @NonNull ViewStub enableZenteNixLayout, @NonNull ViewStub enableZenteNixLayoutCopy,
            @NonNull ViewStub swipeGuideStub) {
        this.content = content;
        this.bannerAdLayout = bannerAdLayout;
        this.bottomNavView = bottomNavView;
        this.overlayViewStub = overlayViewStub;
        this.zenteNixNotificationViewStub = zenteNixNotificationViewStub;
        this.enableCcViewStub = enableCcViewStub;
        this.enableZenteNixLayout = enableZenteNixLayout;
        this.enableZenteNixLayoutCopy = enableZenteNixLayoutCopy;
        this.swipeGuideStub = swipeGuideStub;
    }

    @NonNull
    @Override
    public View getRoot() {
        return content;
    }

    /*
     * The names MainActivity's back-press callback (ActionCallback 6 and 7) uses: the guide, ad,
     * notification and notch stubs it closes one by one, and the bottom navigation it falls back to.
     */
    @NonNull
    public View getMainFragmentLayout() {
        return enableCcViewStub;
    }

    /**
     * Like its neighbours, this returns a field under another name: the dark-mode name hands back
     * the swipe-from-top guide stub.
     */
    @NonNull
    public View getDarkModeLayout() {
        return swipeGuideStub;
    }

    @NonNull
    public View getAdLayout() {
        return enableZenteNixLayout;
    }

    @NonNull
    public View getNotificationLayout() {
        return zenteNixNotificationViewStub;
    }

    @NonNull
    public View getNotchLayout() {
        return enableZenteNixLayoutCopy;
    }

    @NonNull
    public View getNavigationContainer() {
        return bottomNavView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent, so layout params on the root tag are not applied;
        // the caller attaches the root itself.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    /** Each required id is checked in turn; the first missing one throws, naming it. */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        // The banner's children are searched under the banner view, not under the activity root.
        View banner = find(R.id.banner_ad_home, view);
        // The banner ConstraintLayout is passed both as the include's root and as its fourth
        // argument.
        AdContainerBinding bannerAdLayout = new AdContainerBinding((ConstraintLayout) banner,
                (FrameLayout) find(R.id.llBottom, banner), (ShimmerFrameLayout) find(R.id.loading_ad, banner),
                (ConstraintLayout) banner, 0);
        // Only the presence of the nav host is checked: no field keeps it, but a layout without it
        // still fails here.
        find(R.id.nav_host_fragment_activity_main, view);
        return new ActivityMainBinding((ConstraintLayout) view, bannerAdLayout,
                (BottomNavigationView) find(R.id.bottom_nav_view, view),
                (ViewStub) find(R.id.dynamic_island_hepler_view_stub, view),
                (ViewStub) find(R.id.dynamic_island_notification_view_stub, view),
                (ViewStub) find(R.id.enable_cc_view_stub, view),
                (ViewStub) find(R.id.enable_dynamic_island_layout, view),
                (ViewStub) find(R.id.enable_dynamic_island_layout_copy, view),
                (ViewStub) find(R.id.swipe_from_top_view_stub, view));
    }

    /**
     * Every lookup in bind goes through this method. A null from findChildViewById becomes a
     * NullPointerException with the full resource name, ending for instance in id/llBottom.
     */
    private static View find(int id, View root) {
        View child = CoroutineScopes.findChildViewById(id, root);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }
}
