/*
 * Gives the fragment context wrapper a name in this package; both constructors pass their
 * arguments unchanged to FragmentContextWrapper, one wrapping a Context and the other a
 * LayoutInflater.
 */
package app.injection;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import components.FragmentContextWrapper;

/** GeneralControlFragment's name for components.FragmentContextWrapper. */
public class ComponentContextWrapper extends FragmentContextWrapper {
    public ComponentContextWrapper(Context base, Fragment fragment) {
        super(base, fragment);
    }

    public ComponentContextWrapper(LayoutInflater inflater, Fragment fragment) {
        super(inflater, fragment);
    }
}
