/*
 * Wraps the fragment's context in a component-aware ComponentContextWrapper and fills the
 * fragment's dependencies once it is attached. Both onAttach overloads create the wrapper and then
 * inject, and the Activity overload first checks that the fragment is not being re-attached to a
 * different activity. component() builds the ComponentManager on first use under a lock, and
 * injectFragment casts that component and this instance to concrete types. The instance must
 * therefore be a GeneralControlFragment.
 */
package app.meltalin.sheets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;

import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment;

import app.adapters.PermissionAdapter;
import coroutines.CoroutineScopes;
import app.injection.ComponentContextWrapper;
import app.injection.ComponentManager;
import app.permissions2.PermissionFragment;
import app.provider.FragmentComponent;
import app.runtime.ComponentHolder;
import firebase.installation.AdConsentHelper;

/**
 * Base fragment that lazily creates its injection component and injects
 * {@link GeneralControlFragment} when attached.
 */
public abstract class InjectableFragment extends PermissionFragment implements ComponentHolder {

    /**
     * Guards the one-time creation of generatedComponent inside component().
     */
    public final Object componentLock = new Object();
    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * constructed manager.
     */
    public volatile ComponentManager generatedComponent;

    /**
     * Created once by ensureComponentContext and kept afterwards; getContext returns it instead of
     * the plain context.
     */
    public ComponentContextWrapper componentContext;

    /**
     * Taken from AdConsentHelper when the wrapper is created. When true, getContext still returns
     * the wrapper while the framework context is null.
     */
    public boolean usesSuperContext;

    /**
     * Both onAttach overloads call injectFragment, so this flag makes injection run only once.
     */
    public boolean injected = false;

    /** The home screen asks for the notification permission through it. */
    public final ActivityResultLauncher<String> getPermissionLauncher() {
        return notificationPermissionLauncher;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // The check passes when no wrapper exists yet, or when the wrapper's activity is the one
        // being attached. A second attach to another activity fails it.
        CoroutineScopes.checkState(
                componentContext == null || ComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments" + " should not be retained.");

        ensureComponentContext();
        injectFragment();
    }

    @Override
    public final Object component() {
        // Double-checked locking: the unlocked read avoids taking the lock once the manager
        // exists, and the second read inside the lock stops two threads from both creating one.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new ComponentManager(this);
                }
            }
        }
        return generatedComponent.component();
    }

    @Override
    public final Context getContext() {
        // While detached this returns null, unless usesSuperContext was set when the wrapper was
        // built.
        if (super.getContext() == null && !usesSuperContext) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AdConsentHelper.createViewModelFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /** Creates the Context {@link ComponentContextWrapper} if not already created. */
    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = new ComponentContextWrapper(super.getContext(), this);
            usesSuperContext = AdConsentHelper.shouldUseSuperContext(super.getContext());
        }
    }

    /** Adds the {@link ComponentContextWrapper} to Fragments onGetLayoutInflater method. */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call clones the inflater with a new wrapper, so views inflated for this fragment
        // see the component context.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    /**
     * Injected the Fragment.
     */
    public final void injectFragment() {
        if (!injected) {
            // The flag is set before the work, so an exception during injection does not lead to
            // another attempt on the next attach.
            injected = true;
            GeneralControlInjector injector = (GeneralControlInjector) component();
            GeneralControlFragment fragment = (GeneralControlFragment) this ;

            FragmentComponent fragmentComponent = (FragmentComponent) injector;

            fragment.permissionAdapter = new PermissionAdapter();
            // Shared preferences come from the application component, reached through the fragment
            // component.
            fragment.sharedPrefs = fragmentComponent.applicationComponent.sharedPrefs();
        }
    }
}
