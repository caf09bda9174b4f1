/*
 * Wraps the application object for the fragments' injection component, storing it once in a public
 * final field that nothing reassigns.
 */
package app.provider;

import com.example.controlcenter.MyApplication;

import app.meltalin.sheets.GeneralControlInjector;

/** The component of the fragments built on app.meltalin.sheets.InjectableFragment. */
public final class FragmentComponent implements GeneralControlInjector {
    public final MyApplication applicationComponent;

    public FragmentComponent(MyApplication applicationComponent) {
        this.applicationComponent = applicationComponent;
    }
}
