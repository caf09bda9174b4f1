/*
 * Binds the fragment_dynamic_island layout into typed fields so the dynamic island screen reaches
 * its switches, style images, seek bars and step buttons without repeated lookups. inflate loads
 * the layout, adds it to a parent when asked, and hands the root to bind. bind finds each required
 * view in turn, throws for the first one absent, and passes them all with the root to the
 * constructor, which only stores them. Many fields are named unlike their ids, so bind is the
 * place to match a field to the layout. Two accessors return switches: one is a stored field under
 * a second name, the other is searched under root on each call and is not checked by bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;
import com.google.android.material.button.MaterialButton;

import util.CoroutineScopes;

/** fragment_dynamic_island: the dynamic island screen: switch, style cards, position and size seek bars. */
public final class ZenteNixLayoutBinding implements ViewBinding {

    /**
     * The layout root, cast to ConstraintLayout in bind; getRoot returns it typed as View.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Found under curved_dynamic_island_img; the checked field below is a separate view under the
     * same id with a _checked suffix.
     */
    @NonNull
    public final ImageView curvedZenteNixImg;

    @NonNull
    public final ImageView curvedZenteNixImgChecked;

    /**
     * Container found under customize_island_cl.
     */
    @NonNull
    public final ConstraintLayout customizeIslandCl;

    /**
     * Found under customize_island_tv; no id containing notch is involved.
     */
    @NonNull
    public final TextView notchTitle;

    /**
     * An ImageView, found under go_premium_tv even though that id ends in tv.
     */
    @NonNull
    public final ImageView premiumButton;

    /**
     * Found under height_arrow_down_iv; the plus button is height_arrow_up_iv and the bar in
     * zenteNixHeight is height_seekbar.
     */
    @NonNull
    public final ImageView heightMinusButton;

    @NonNull
    public final ImageView heightPlusButton;

    @NonNull
    public final SeekBar zenteNixHeight;

    /**
     * Found under horizontal_arrow_down_iv, with horizontal_arrow_up_iv for the plus button; the
     * bar's id is horizontal_seekBar with a capital B.
     */
    @NonNull
    public final ImageView horizontalMinusButton;

    @NonNull
    public final ImageView horizontalPlusButton;

    @NonNull
    public final SeekBar zenteNixHorizontalPosition;

    /**
     * Found under info_icon_dynamic_island.
     */
    @NonNull
    public final ImageView infoIconZenteNix;

    /**
     * The on/off switch, found under notch_switch; getIslandSwitch returns this same object.
     */
    @NonNull
    public final SwitchCompat zenteNixVisibility;

    /**
     * Found under notification_card; the switch below is notification_switch.
     */
    @NonNull
    public final ConstraintLayout notificationCard;

    @NonNull
    public final SwitchCompat notificationPermissionSwitch;

    /**
     * Found under reset_position_btn; resetPositionBtnSize is a separate button under
     * reset_position_btn_size.
     */
    @NonNull
    public final MaterialButton resetPositionBtn;

    @NonNull
    public final MaterialButton resetPositionBtnSize;

    /**
     * Found under rounded_dynamic_island_img, with the _checked id for the next field.
     */
    @NonNull
    public final ImageView roundedZenteNixImg;

    @NonNull
    public final ImageView roundedZenteNixImgChecked;

    /**
     * Found under setting_button_dynamic_island.
     */
    @NonNull
    public final ImageView settingButtonZenteNix;

    /**
     * Declared as plain View and found under vBg, an id that does not mention the island.
     */
    @NonNull
    public final View island;

    /**
     * Found under vertical_arrow_down_iv and vertical_arrow_up_iv; this bar's id,
     * vertical_seekbar, is all lower case, unlike horizontal_seekBar.
     */
    @NonNull
    public final ImageView verticalMinusButton;

    @NonNull
    public final ImageView verticalPlusButton;

    @NonNull
    public final SeekBar zenteNixVerticalPosition;

    /**
     * Found under width_arrow_down_iv and width_arrow_up_iv; the bar is width_seekBar with a
     * capital B.
     */
    @NonNull
    public final ImageView widthMinusButton;

    @NonNull
    public final ImageView widthPlusButton;

    @NonNull
    public final SeekBar zenteNixWidth;

    /**
     * Stores each argument as given and checks nothing; bind is the path that makes sure every
     * view exists first.
     */
    public ZenteNixLayoutBinding(@NonNull ConstraintLayout root, @NonNull ImageView curvedZenteNixImg, @NonNull ImageView curvedZenteNixImgChecked, @NonNull ConstraintLayout customizeIslandCl, @NonNull TextView notchTitle, @NonNull ImageView premiumButton, @NonNull ImageView heightMinusButton, @NonNull ImageView heightPlusButton, @NonNull SeekBar zenteNixHeight, @NonNull ImageView horizontalMinusButton, @NonNull ImageView horizontalPlusButton, @NonNull SeekBar zenteNixHorizontalPosition, @NonNull ImageView infoIconZenteNix, @NonNull SwitchCompat zenteNixVisibility, @NonNull ConstraintLayout notificationCard, @NonNull SwitchCompat notificationPermissionSwitch, @NonNull MaterialButton resetPositionBtn, @NonNull MaterialButton resetPositionBtnSize, @NonNull ImageView roundedZenteNixImg, @NonNull ImageView roundedZenteNixImgChecked, @NonNull ImageView settingButtonZenteNix, @NonNull View island, @NonNull ImageView verticalMinusButton, @NonNull ImageView verticalPlusButton, @NonNull SeekBar zenteNixVerticalPosition, @NonNull ImageView widthMinusButton, @NonNull ImageView widthPlusButton, @NonNull SeekBar zenteNixWidth) {
        this.root = root;
        this.curvedZenteNixImg = curvedZenteNixImg;
        this.curvedZenteNixImgChecked = curvedZenteNixImgChecked;
        this.customizeIslandCl = customizeIslandCl;
        this.notchTitle = notchTitle;
        this.premiumButton = premiumButton;
        this.heightMinusButton = heightMinusButton;
        this.heightPlusButton = heightPlusButton;
        this.zenteNixHeight = zenteNixHeight;
        this.horizontalMinusButton = horizontalMinusButton;
        this.horizontalPlusButton = horizontalPlusButton;
        this.zenteNixHorizontalPosition = zenteNixHorizontalPosition;
        this.infoIconZenteNix = infoIconZenteNix;
        this.zenteNixVisibility = zenteNixVisibility;
        this.notificationCard = notificationCard;
        this.notificationPermissionSwitch = notificationPermissionSwitch;
        this.resetPositionBtn = resetPositionBtn;
        this.resetPositionBtnSize = resetPositionBtnSize;
        this.roundedZenteNixImg = roundedZenteNixImg;
        this.roundedZenteNixImgChecked = roundedZenteNixImgChecked;
        this.settingButtonZenteNix = settingButtonZenteNix;
        this.island = island;
        this.verticalMinusButton = verticalMinusButton;
        this.verticalPlusButton = verticalPlusButton;
        this.zenteNixVerticalPosition = zenteNixVerticalPosition;
        this.widthMinusButton = widthMinusButton;
        this.widthPlusButton = widthPlusButton;
        this.zenteNixWidth = zenteNixWidth;
    }

    /**
     * Returns root as View, a wider type than the ConstraintLayout kept in the field.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** The island on/off switch, under the name the permission callbacks use. */
    @NonNull
    public SwitchCompat getIslandSwitch() {
        return zenteNixVisibility;
    }

    /** The lock-screen switch the permission callbacks tick once access is granted. */
    @NonNull
    public SwitchCompat getLockScreenSwitch() {
        // Not held in a field and not checked by bind: each call searches under root again, and
        // findViewById yields null when no view carries lock_screen_switch.
        return root.findViewById(R.id.lock_screen_switch);
    }

    /**
     * Passes no parent, so the root gets no layout params from a container and nothing is
     * attached.
     */
    @NonNull
    public static ZenteNixLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZenteNixLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is the layout root, which
        // bind casts to ConstraintLayout; a given parent only supplies layout params.
        View view = inflater.inflate(R.layout.fragment_dynamic_island, parent, false);
        if (attachToParent) {
            // The manual addView stands in for attaching during inflation and needs a non-null
            // parent.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ZenteNixLayoutBinding bind(@NonNull View view) {
        // Each result is cast to its field's type before the null check, so a view with the right
        // id but a different class fails with ClassCastException here rather than with the
        // missing-view message.
        ImageView curvedZenteNixImg = (ImageView) CoroutineScopes.findChildViewById(R.id.curved_dynamic_island_img, view);
        if (curvedZenteNixImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.curved_dynamic_island_img)));
        }
        ImageView curvedZenteNixImgChecked = (ImageView) CoroutineScopes.findChildViewById(R.id.curved_dynamic_island_img_checked, view);
        if (curvedZenteNixImgChecked == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.curved_dynamic_island_img_checked)));
        }
        ConstraintLayout customizeIslandCl = (ConstraintLayout) CoroutineScopes.findChildViewById(R.id.customize_island_cl, view);
        if (customizeIslandCl == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.customize_island_cl)));
        }
        // From here on, several lookups use ids unlike the local name they fill, such as
        // customize_island_tv for notchTitle and go_premium_tv for premiumButton.
        TextView notchTitle = (TextView) CoroutineScopes.findChildViewById(R.id.customize_island_tv, view);
        if (notchTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.customize_island_tv)));
        }
        ImageView premiumButton = (ImageView) CoroutineScopes.findChildViewById(R.id.go_premium_tv, view);
        if (premiumButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.go_premium_tv)));
        }
        ImageView heightMinusButton = (ImageView) CoroutineScopes.findChildViewById(R.id.height_arrow_down_iv, view);
        if (heightMinusButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.height_arrow_down_iv)));
        }
        ImageView heightPlusButton = (ImageView) CoroutineScopes.findChildViewById(R.id.height_arrow_up_iv, view);
        if (heightPlusButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.height_arrow_up_iv)));
        }
        SeekBar zenteNixHeight = (SeekBar) CoroutineScopes.findChildViewById(R.id.height_seekbar, view);
        if (zenteNixHeight == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.height_seekbar)));
        }
        ImageView horizontalMinusButton = (ImageView) CoroutineScopes.findChildViewById(R.id.horizontal_arrow_down_iv, view);
        if (horizontalMinusButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.horizontal_arrow_down_iv)));
        }
        ImageView horizontalPlusButton = (ImageView) CoroutineScopes.findChildViewById(R.id.horizontal_arrow_up_iv, view);
        if (horizontalPlusButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.horizontal_arrow_up_iv)));
        }
        SeekBar zenteNixHorizontalPosition = (SeekBar) CoroutineScopes.findChildViewById(R.id.horizontal_seekBar, view);
        if (zenteNixHorizontalPosition == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.horizontal_seekBar)));
        }
        ImageView infoIconZenteNix = (ImageView) CoroutineScopes.findChildViewById(R.id.info_icon_dynamic_island, view);
        if (infoIconZenteNix == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.info_icon_dynamic_island)));
        }
        // The switch at notch_switch becomes zenteNixVisibility; the lock-screen switch is not
        // looked up here at all.
        SwitchCompat zenteNixVisibility = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.notch_switch, view);
        if (zenteNixVisibility == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.notch_switch)));
        }
        ConstraintLayout notificationCard = (ConstraintLayout) CoroutineScopes.findChildViewById(R.id.notification_card, view);
        if (notificationCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.notification_card)));
        }
        SwitchCompat notificationPermissionSwitch = (SwitchCompat) CoroutineScopes.findChildViewById(R.id.notification_switch, view);
        if (notificationPermissionSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.notification_switch)));
        }
        MaterialButton resetPositionBtn = (MaterialButton) CoroutineScopes.findChildViewById(R.id.reset_position_btn, view);
        if (resetPositionBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.reset_position_btn)));
        }
        MaterialButton resetPositionBtnSize = (MaterialButton) CoroutineScopes.findChildViewById(R.id.reset_position_btn_size, view);
        if (resetPositionBtnSize == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.reset_position_btn_size)));
        }
        ImageView roundedZenteNixImg = (ImageView) CoroutineScopes.findChildViewById(R.id.rounded_dynamic_island_img, view);
        if (roundedZenteNixImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.rounded_dynamic_island_img)));
        }
        ImageView roundedZenteNixImgChecked = (ImageView) CoroutineScopes.findChildViewById(R.id.rounded_dynamic_island_img_checked, view);
        if (roundedZenteNixImgChecked == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.rounded_dynamic_island_img_checked)));
        }
        ImageView settingButtonZenteNix = (ImageView) CoroutineScopes.findChildViewById(R.id.setting_button_dynamic_island, view);
        if (settingButtonZenteNix == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.setting_button_dynamic_island)));
        }
        // vBg is cast to plain View, which any found view passes, so only a missing id can fail
        // this step.
        View island = (View) CoroutineScopes.findChildViewById(R.id.vBg, view);
        if (island == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.vBg)));
        }
        ImageView verticalMinusButton = (ImageView) CoroutineScopes.findChildViewById(R.id.vertical_arrow_down_iv, view);
        if (verticalMinusButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.vertical_arrow_down_iv)));
        }
        ImageView verticalPlusButton = (ImageView) CoroutineScopes.findChildViewById(R.id.vertical_arrow_up_iv, view);
        if (verticalPlusButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.vertical_arrow_up_iv)));
        }
        SeekBar zenteNixVerticalPosition = (SeekBar) CoroutineScopes.findChildViewById(R.id.vertical_seekbar, view);
        if (zenteNixVerticalPosition == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.vertical_seekbar)));
        }
        ImageView widthMinusButton = (ImageView) CoroutineScopes.findChildViewById(R.id.width_arrow_down_iv, view);
        if (widthMinusButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.width_arrow_down_iv)));
        }
        ImageView widthPlusButton = (ImageView) CoroutineScopes.findChildViewById(R.id.width_arrow_up_iv, view);
        if (widthPlusButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.width_arrow_up_iv)));
        }
        // Last lookup; reaching the return means every required id was found.
        SeekBar zenteNixWidth = (SeekBar) CoroutineScopes.findChildViewById(R.id.width_seekBar, view);
        if (zenteNixWidth == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.width_seekBar)));
        }
        // The root cast happens only here, after all child checks, so a wrong root type is
        // reported after the child lookups succeed. Arguments follow the constructor's order
        // exactly; swapping two of the same type, such as two ImageViews, would still compile and
        // bind the wrong view.
        return new ZenteNixLayoutBinding((ConstraintLayout) view, curvedZenteNixImg, curvedZenteNixImgChecked, customizeIslandCl, notchTitle, premiumButton, heightMinusButton, heightPlusButton, zenteNixHeight, horizontalMinusButton, horizontalPlusButton, zenteNixHorizontalPosition, infoIconZenteNix, zenteNixVisibility, notificationCard, notificationPermissionSwitch, resetPositionBtn, resetPositionBtnSize, roundedZenteNixImg, roundedZenteNixImgChecked, settingButtonZenteNix, island, verticalMinusButton, verticalPlusButton, zenteNixVerticalPosition, widthMinusButton, widthPlusButton, zenteNixWidth);
    }
}
