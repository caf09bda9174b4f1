/*
 * Wraps the fragment's context in a ComponentContextWrapper and, once per instance, takes the
 * component from a lazily built ComponentHolder to give a ZenteNixFragment its sharedPrefs and two
 * pager adapters. Both onAttach overloads build the wrapper first and then call injectIfNeeded,
 * whose flag keeps the fields from being replaced on a second attach. It also lists which of two
 * permissions are still missing and passes page and status questions on to getPermissionIndex and
 * checkPermissionStatus.
 */
package app.island;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import app.adapters.NotchPagerAdapter;
import app.adapters.NotchPagerAfterAdapter;
import components.ComponentContextWrapper;
import components.ComponentHolder;
import app.permissions2.PermissionFragment;
import provider.AppEntryPoint;

import com.example.controlcenter.ui.fragments.island.ZenteNixFragment;

import firebase.installation.AdConsentHelper;

import inject.ComponentSupplier;

import coroutines.CoroutineScopes;

/**
 * Base fragment that wraps the fragment context and injects the
 * dependencies of {@link ZenteNixFragment} when it is attached.
 */
public abstract class HiltZenteNixFragmentBase extends PermissionFragment implements ComponentSupplier {

    /**
     * Volatile so the double-checked locking in getComponent publishes a fully built holder to
     * every thread.
     */
    public volatile ComponentHolder generatedComponent;
    public ComponentContextWrapper componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injectIfNeeded; once true, later attaches keep the same sharedPrefs and adapter
     * instances.
     */
    public boolean injected = false;
    /**
     * Copied from AdConsentHelper.isContextFixDisabled; when true, getContext returns the wrapper
     * even after the fragment's own context becomes null.
     */
    public boolean hasComponentContext;

    @Override
    @CallSuper
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initializeContext();
        // Runs after initializeContext, so the wrapper already exists when the component is built.
        injectIfNeeded();
    }

    @Override
    @CallSuper
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Fails when a wrapper already exists for a different activity, since initializeContext
        // never rebuilds it.
        CoroutineScopes.checkState(componentManager == null || ComponentHolder.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initializeContext();
        injectIfNeeded();
    }

    @Override
    @NonNull
    public final Object getComponent() {
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new ComponentHolder(this);
                }
            }
        }
        return generatedComponent.getComponent();
    }

    @Override
    @Nullable
    public final Context getContext() {
        // Returns null only when detached and the flag is false; otherwise it returns the wrapper,
        // creating it if needed.
        if (super.getContext() == null && !hasComponentContext) {
            return null;
        }
        initializeContext();
        return componentManager;
    }

    @Override
    @NonNull
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AdConsentHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }


    public final void initializeContext() {
        if (componentManager == null) {
            componentManager = new ComponentContextWrapper(super.getContext(), this);
            hasComponentContext = AdConsentHelper.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    @NonNull
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a wrapper around the inflater rather than the plain context.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    /**
     * Sets the flag before assigning, so it runs at most once even though both onAttach overloads
     * call it for one attach.
     */
    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ZenteNixComponent component = (ZenteNixComponent) getComponent();
            // Holds only when this instance is a ZenteNixFragment; any other subclass fails
            // here with ClassCastException.
            ZenteNixFragment fragment = (ZenteNixFragment) this;
            fragment.sharedPrefs = ((AppEntryPoint) component).singletonComponent.sharedPrefs();
            fragment.permissionAdapter = new NotchPagerAdapter();
            fragment.islandAdapter = new NotchPagerAfterAdapter();
        }
    }

    /** The island's permission pages still to grant, by name: the accessibility service, then notification access. */
    public final List<String> getPermissions(Activity activity) {
        List<String> pages = new ArrayList<>();
        // Each check adds its page only when that service is not enabled, so with both enabled the
        // list is empty; with only notification access missing it is ["Notification"].
        if (!isAccessibilityServiceEnabled()) pages.add("ACCESSIBILITY");
        if (!isNotificationListenerEnabled()) pages.add("Notification");
        return pages;
    }

    public final int getPermissionPage(int index, boolean back, List<String> pages, boolean controlCentre) {
        // Passes all four arguments unchanged to getPermissionIndex and returns its result.
        return getPermissionIndex(index, back, pages, controlCentre);
    }

    public final boolean getPermissionsStatus(List<String> pages) {
        // Returns checkPermissionStatus for the given pages list unchanged.
        return checkPermissionStatus(pages);
    }
}
