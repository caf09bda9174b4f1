/*
 * Gives the island fragments FragmentContextWrapper under their own type, so
 * ComponentHolder.findActivity can accept it; both constructors pass straight to the parent's.
 */
package components;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/** The island fragments' name for FragmentContextWrapper. */
public class ComponentContextWrapper extends FragmentContextWrapper {
    public ComponentContextWrapper(Context base, Fragment fragment) {
        super(base, fragment);
    }

    public ComponentContextWrapper(LayoutInflater inflater, Fragment fragment) {
        super(inflater, fragment);
    }
}
