/*
 * Holds the application's provider of ControlCenterPrefs, taken once at construction, so the
 * onboarding fragments can get the prefs through this component.
 */
package provider;

import com.example.controlcenter.MyApplication;

import javax.inject.Provider;

import app.onboarding.FragmentComponent;
import app.prefs.ControlCenterPrefs;

/** The component of the fragments built on app.onboarding.HiltFragmentBase. */
public final class AppComponent implements FragmentComponent {
    public final Provider<ControlCenterPrefs> prefsHolder;

    public AppComponent(MyApplication application) {
        this.prefsHolder = application.getPrefsHolder();
    }
}
