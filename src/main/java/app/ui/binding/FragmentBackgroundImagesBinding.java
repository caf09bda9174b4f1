/*
 * Holds the image grid screen's views. Three come from the caller, and the fourth, the
 * choose-photo button, is found by the constructor under the root, so building an instance can
 * fail.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;
import com.google.android.material.button.MaterialButton;

import util.CoroutineScopes;

/**
 * Background image grid (fragment_background_images); DispatchFunction 11 inflates it.
 */
public final class FragmentBackgroundImagesBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvBackground;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RecyclerView recyclerView;

    // The "choose photo" button is not one of the views DispatchFunction hands over, so it is
    // looked up here, under the root.
    @NonNull
    public final MaterialButton choosePhotoBtn;

    @NonNull
    public final TextView versionName;

    public FragmentBackgroundImagesBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvBackground, @NonNull Toolbar toolbar,
            @NonNull TextView tvTitle) {
        // rootView must already contain choose_photo_btn when the constructor runs.
        this.rootView = rootView;
        this.rvBackground = rvBackground;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        // recyclerView and versionName are second names for rvBackground and tvTitle; they hold
        // the same objects.
        this.recyclerView = rvBackground;
        this.versionName = tvTitle;
        // The lookup runs after the plain fields are set, but a missing button still throws
        // NullPointerException naming choose_photo_btn, so the constructor never completes without
        // it.
        MaterialButton choosePhotoBtn = (MaterialButton) CoroutineScopes.findChildViewById(R.id.choose_photo_btn, rootView);
        if (choosePhotoBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.choose_photo_btn)));
        }
        this.choosePhotoBtn = choosePhotoBtn;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
