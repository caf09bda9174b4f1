/*
 * Base fragment that lazily builds a dependency component and injects shared preferences into the
 * onboarding fragment on first attach. Each onAttach overload wraps the host context once in a
 * FragmentContextWrapper, then injects at most once, guarded by the injected flag. Injection casts
 * this to onBoardingFragment, so any other subclass fails with ClassCastException on attach.
 * getContext and onGetLayoutInflater hand out wrapped contexts, and the view-model factory is
 * wrapped through AdConsentHelper.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.example.controlcenter.ui.fragments.onboarding.onBoardingFragment;
import components.ComponentManager;
import components.FragmentContextWrapper;
import coroutines.CoroutineScopes;
import firebase.installation.AdConsentHelper;
import internal.GeneratedComponentHolder;
import app.permissions2.PermissionFragment;
import provider.AppComponent;

public abstract class HiltFragmentBase extends PermissionFragment implements GeneratedComponentHolder {
    public FragmentContextWrapper contextWrapper;
    public boolean contextInjected;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so a later onAttach call returns early and does not inject again.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (injected) {
            return;
        }
        injected = true;
        FragmentComponent fragmentComponent = (FragmentComponent) generatedComponent();
        ((onBoardingFragment) this).sharedPrefs = ((AppComponent) fragmentComponent).prefsHolder.get();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Fails when a wrapper already exists for a different activity, because the wrapper is
        // built once and never rebuilt for a new host.
        CoroutineScopes.check(fragmentContextWrapper == null || ComponentManager.unwrap(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (injected) {
            return;
        }
        injected = true;
        FragmentComponent fragmentComponent = (FragmentComponent) generatedComponent();
        ((onBoardingFragment) this).sharedPrefs = ((AppComponent) fragmentComponent).prefsHolder.get();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets later calls skip the lock, and the
        // second null check under componentLock ensures that racing threads create only one
        // ComponentManager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, when the base context is null and no fragment context was detected, this
        // returns null rather than wrapping a null context.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AdConsentHelper.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContext() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = new FragmentContextWrapper(superContext, this);
            contextInjected = AdConsentHelper.isFragmentContext(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(bundle);
        FragmentContextWrapper fragmentContextWrapper = new FragmentContextWrapper(baseLayoutInflater, this);
        return baseLayoutInflater.cloneInContext(fragmentContextWrapper);
    }
}
