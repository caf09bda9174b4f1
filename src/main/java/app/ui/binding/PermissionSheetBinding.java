/*
 * Inflates the permission bottom sheet, checks that its five required children exist, and keeps
 * the allow button, the cancel button and the pager. The constructor copies those three views into
 * further fields under other names, so different callers can use their own names while every alias
 * refers to the same view object. Setting a listener or adapter through one name therefore
 * replaces one set through another.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.control.center.ioscontrol.R;
import com.google.android.material.button.MaterialButton;

import util.CoroutineScopes;

public final class PermissionSheetBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton allowButton;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final ViewPager2 pager;

    // Other names callers use for the pager and the two buttons: the same views.
    @NonNull
    public final ViewPager2 permissionViewPager;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ViewPager2 viewPagerMultiNextHand1;

    @NonNull
    public final MaterialButton closeBtn;

    @NonNull
    public final MaterialButton no;

    @NonNull
    public final MaterialButton backBtn;

    @NonNull
    public final MaterialButton yes;

    /**
     * backBtn and yes are the allow button, closeBtn and no are the cancel button, and all three
     * pager names refer to the pager. None of them is looked up separately.
     */
    public PermissionSheetBinding(@NonNull ConstraintLayout root,
            @NonNull MaterialButton allowButton, @NonNull MaterialButton cancelButton,
            @NonNull ViewPager2 pager) {
        this.root = root;
        this.allowButton = allowButton;
        this.cancelButton = cancelButton;
        this.pager = pager;
        this.permissionViewPager = pager;
        this.viewPager = pager;
        this.viewPagerMultiNextHand1 = pager;
        this.closeBtn = cancelButton;
        this.no = cancelButton;
        this.backBtn = allowButton;
        this.yes = allowButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PermissionSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // The sheet is inflated without a parent, so its root comes back detached and the caller
        // attaches it.
        View view = inflater.inflate(R.layout.permission_sheet, null, false);
        MaterialButton allowButton = (MaterialButton) CoroutineScopes.findChildViewById(R.id.allow_button, view);
        if (allowButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.allow_button)));
        }
        ImageView icon = (ImageView) CoroutineScopes.findChildViewById(R.id.bottom_sheet_icon, view);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.bottom_sheet_icon)));
        }
        MaterialButton cancelButton = (MaterialButton) CoroutineScopes.findChildViewById(R.id.cancel_button, view);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cancel_button)));
        }
        // The pager id here is permission_viewpager. A layout whose pager has a different id fails
        // at this check with NullPointerException.
        ViewPager2 pager = (ViewPager2) CoroutineScopes.findChildViewById(R.id.permission_viewpager, view);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.permission_viewpager)));
        }
        Guideline verticalGuideline = (Guideline) CoroutineScopes.findChildViewById(R.id.vertical_guideline, view);
        if (verticalGuideline == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.vertical_guideline)));
        }
        // The root cast runs last, so a root that is not a ConstraintLayout throws
        // ClassCastException only after every child check passes.
        return new PermissionSheetBinding((ConstraintLayout) view, allowButton, cancelButton, pager);
    }
}
