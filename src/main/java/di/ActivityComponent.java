/*
 * Wraps the application object so that the four activity injector interfaces this class implements
 * can all reach application-wide singletons through one field.
 */
package di;

import com.example.controlcenter.MyApplication;

import app.permissions.MainActivityInjector;
import app.permissions.NewPremiumActivityInjector;
import app.permissions.PermissionSheetActivityInjector;
import app.permissions.PremiumActivityInjector;

/** An activity's component: it reaches the application-wide singletons. */
public final class ActivityComponent implements PermissionSheetActivityInjector, NewPremiumActivityInjector,
        PremiumActivityInjector, MainActivityInjector {
    /**
     * Final, so a component keeps the same application for its whole life.
     */
    public final MyApplication singletonComponent;

    public ActivityComponent(MyApplication singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
