/*
 * Injection for the main activity, setting both the permission adapter and the shared preferences
 * on MainActivity from the generated component.
 */
package app.permissions;

import app.adapters.PermissionAdapter;
import di.ActivityComponent;

import com.example.controlcenter.ui.activities.MainActivity;

public abstract class MainBaseActivity extends PermissionSheetActivity {
    public boolean mainInjected = false;

    public MainBaseActivity() {
        // Runs after the superclass constructor; mainInjected keeps repeated inject calls from
        // reassigning the fields.
        addOnContextAvailableListener(new ContextAvailableCallback(this, 1));
    }

    @Override
    public final void inject() {
        if (!mainInjected) {
            mainInjected = true;
            MainActivityInjector component = (MainActivityInjector) getGeneratedComponent();
            MainActivity mainActivity = (MainActivity) this;
            ActivityComponent provider = (ActivityComponent) component;
            mainActivity.permissionAdapter = new PermissionAdapter();
            mainActivity.sharedPrefs = provider.singletonComponent.sharedPrefs();
        }
    }
}
