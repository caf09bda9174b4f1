/*
 * Base activity that lazily builds one ActivityComponentManager per instance and uses its
 * generated component to fill fields on the concrete activity. The constructor registers a
 * ContextAvailableCallback, which calls inject once a context exists. inject reads
 * getGeneratedComponent, which goes through the double-checked creation in getComponentManager.
 * The subclass's kind decides which concrete activity type inject casts to, so kind and subclass
 * must agree. The default ViewModel factory is wrapped by AdConsentHelper.
 */
package app.permissions;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import app.adapters.PermissionAdapter;
import appcompat.CompatActivity;
import components.ActivityComponentManager;
import di.ActivityComponent;
import firebase.installation.AdConsentHelper;
import hilt.ComponentManager;

import com.example.controlcenter.ui.activities.NewPremiumActivity;
import com.example.controlcenter.ui.activities.PremiumActivity;

public abstract class InjectableActivity extends CompatActivity implements ComponentManager {
    /**
     * Written at most once, under lock; volatile so a thread that sees it non-null also sees the
     * fully built manager.
     */
    public volatile ActivityComponentManager component;
    public final int kind;
    public final Object lock = new Object();
    /**
     * Keeps inject from setting fields twice if it is reached again on the same instance.
     */
    public boolean injected = false;

    public InjectableActivity(int kind) {
        this.kind = kind;
        // kind is assigned first because the switch in registerContextListener reads it; before
        // assignment it would read 0 and always take case 0.
        registerContextListener();
    }

    @Override
    public final Object getGeneratedComponent() {
        switch (kind) {
            case 0:
                return getComponentManager().getGeneratedComponent();
            case 1:
                return getComponentManager().getGeneratedComponent();
            default:
                return getComponentManager().getGeneratedComponent();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (kind) {
            case 0:
                // Every kind hands the superclass factory to
                // AdConsentHelper.createViewModelFactory and returns the result as the default
                // factory.
                ViewModelProvider.Factory base = super.getDefaultViewModelProviderFactory();
                return AdConsentHelper.createViewModelFactory(this, base);
            case 1:
                ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
                return AdConsentHelper.createViewModelFactory(this, factory);
            default:
                ViewModelProvider.Factory factory2 = super.getDefaultViewModelProviderFactory();
                return AdConsentHelper.createViewModelFactory(this, factory2);
        }
    }

    public final void registerContextListener() {
        // Kind 0 maps to callback kind 0, kind 1 to 2 and others to 3; each of these ends in a
        // call to inject on this instance.
        switch (kind) {
            case 0:
                addOnContextAvailableListener(new ContextAvailableCallback(this, 0));
                return;
            case 1:
                addOnContextAvailableListener(new ContextAvailableCallback(this, 2));
                return;
            default:
                addOnContextAvailableListener(new ContextAvailableCallback(this, 3));
                return;
        }
    }

    public final ActivityComponentManager getComponentManager() {
        switch (kind) {
            case 0:
                // Double-checked locking: the unsynchronized check skips the lock once the manager
                // exists, and the second check inside stops two threads that both saw null from
                // creating two managers.
                if (component == null) {
                    synchronized (lock) {
                        if (component == null) {
                            component = createComponentManager();
                        }
                    }
                }
                return component;
            case 1:
                if (component == null) {
                    synchronized (lock) {
                        if (component == null) {
                            component = createComponentManager();
                        }
                    }
                }
                return component;
            default:
                if (component == null) {
                    synchronized (lock) {
                        if (component == null) {
                            component = createComponentManager();
                        }
                    }
                }
                return component;
        }
    }

    public final ActivityComponentManager createComponentManager() {
        switch (kind) {
            case 0:
                return new ActivityComponentManager((Activity) this);
            case 1:
                return new ActivityComponentManager((Activity) this);
            default:
                return new ActivityComponentManager((Activity) this);
        }
    }

    public void inject() {
        switch (kind) {
            case 0:
                if (!injected) {
                    injected = true;
                    // The cast checks the generated component's type and throws ClassCastException
                    // on a mismatch; the adapter itself is built directly.
                    PermissionSheetActivityInjector injector = (PermissionSheetActivityInjector) getGeneratedComponent();
                    PermissionSheetActivity activity = (PermissionSheetActivity) this;
                    activity.permissionAdapter = new PermissionAdapter();
                }
                return;
            case 1:
                if (!injected) {
                    injected = true;
                    // Kind 1 requires this to be a NewPremiumActivity; its prefs come from the
                    // singleton component reached through the activity component.
                    NewPremiumActivityInjector injector1 = (NewPremiumActivityInjector) getGeneratedComponent();
                    ((NewPremiumActivity) this).sharedPrefs = ((ActivityComponent) injector1).singletonComponent.sharedPrefs();
                }
                return;
            default:
                if (!injected) {
                    injected = true;
                    // Any other kind requires a PremiumActivity and fills its sharedPrefs the same
                    // way.
                    PremiumActivityInjector injector2 = (PremiumActivityInjector) getGeneratedComponent();
                    ((PremiumActivity) this).sharedPrefs = ((ActivityComponent) injector2).singletonComponent.sharedPrefs();
                }
                return;
        }
    }
}
