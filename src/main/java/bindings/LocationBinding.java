/*
 * Binds the city search sheet layout. inflate builds R.layout.location, adds it to the parent if
 * asked, then hands the root to bind. bind finds the four child views by id and wraps them, with
 * the root, in a LocationBinding. Callers reach the views through its final fields, and getRoot
 * gives back the root.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.control.center.ioscontrol.R;
import util.CoroutineScopes;

/**
 * City search sheet (location): its title, close icon, search field and the list of matching cities.
 */
public final class LocationBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView locationTitle;

    @NonNull
    public final ImageView crossIcon;

    @NonNull
    public final EditText searchEditText;

    @NonNull
    public final RecyclerView locationRecycler;

    public LocationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView locationTitle, @NonNull ImageView crossIcon, @NonNull EditText searchEditText, @NonNull RecyclerView locationRecycler) {
        this.rootView = rootView;
        this.locationTitle = locationTitle;
        this.crossIcon = crossIcon;
        this.searchEditText = searchEditText;
        this.locationRecycler = locationRecycler;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout's root layout_ attributes are not resolved against any
        // container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent. That root is what bind needs, and the optional addView below does the
        // attaching.
        View root = inflater.inflate(R.layout.location, parent, false);
        if (attachToParent) {
            // This line needs a non-null parent whenever attachToParent is true; with a null
            // parent it throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up one by one; the first one missing throws NullPointerException naming its
     * id.
     */
    @NonNull
    public static LocationBinding bind(@NonNull View view) {
        TextView locationTitle = (TextView) CoroutineScopes.findChildViewById(R.id.location_title, view);
        if (locationTitle == null) {
            // getResourceName gives the full "package:id/entry" form, so the message names the
            // exact id that was not found.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.location_title)));
        }
        ImageView crossIcon = (ImageView) CoroutineScopes.findChildViewById(R.id.cross_icon, view);
        if (crossIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cross_icon)));
        }
        EditText searchEditText = (EditText) CoroutineScopes.findChildViewById(R.id.search_edit_text, view);
        if (searchEditText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.search_edit_text)));
        }
        RecyclerView locationRecycler = (RecyclerView) CoroutineScopes.findChildViewById(R.id.location_recycler, view);
        if (locationRecycler == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.location_recycler)));
        }
        // The root itself must be a ConstraintLayout, or this cast throws ClassCastException, and
        // only after all four children were found.
        return new LocationBinding((ConstraintLayout) view, locationTitle, crossIcon, searchEditText, locationRecycler);
    }
}
