/*
 * Binds fragment_languages. inflate builds the tree, optionally adds it to a parent, and passes it
 * to bind. bind uses ViewBindings.findChildViewById to fetch the list, the next button and the
 * toolbar, then builds the binding. Field names differ from the layout ids, so a changed id must
 * be updated in bind; renaming a field does not change what is looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.control.center.ioscontrol.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of fragment_languages, the language setting screen: toolbar, language list and next button.
 */
public final class LanguagesBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvLanguages;

    /**
     * This field is typed MaterialButton despite the Tv in its name. The element with id
     * nextTvLanguage must be a MaterialButton or a subclass, or the generic lookup's implicit cast
     * fails.
     */
    @NonNull
    public final MaterialButton nextTvLanguage;

    @NonNull
    public final Toolbar tbLanguages;

    public LanguagesBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvLanguages,
            @NonNull MaterialButton nextTvLanguage,
            @NonNull Toolbar tbLanguages) {
        this.rootView = rootView;
        this.rvLanguages = rvLanguages;
        this.nextTvLanguage = nextTvLanguage;
        this.tbLanguages = tbLanguages;
    }

    /**
     * Returns View even though rootView is a ConstraintLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LanguagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is kept false so that the returned view is the fragment_languages root itself,
        // not the parent. Adding happens below, and it needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_languages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first required view that is missing throws NullPointerException naming its id. */
    @NonNull
    public static LanguagesBinding bind(@NonNull View rootView) {
        // The list is found by the id languageRecyclerView; rvLanguages is only the field name.
        RecyclerView rvLanguages = ViewBindings.findChildViewById(rootView, R.id.languageRecyclerView);
        if (rvLanguages == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.languageRecyclerView)));
        }
        MaterialButton nextTvLanguage = ViewBindings.findChildViewById(rootView, R.id.nextTvLanguage);
        if (nextTvLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.nextTvLanguage)));
        }
        // The toolbar is found by the generic toolbar id, not one named after this screen.
        Toolbar tbLanguages = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (tbLanguages == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
        }
        // Casting rootView requires the layout root to be a ConstraintLayout; otherwise a
        // ClassCastException is thrown here instead of the NullPointerException above.
        return new LanguagesBinding((ConstraintLayout) rootView, rvLanguages, nextTvLanguage, tbLanguages);
    }
}
