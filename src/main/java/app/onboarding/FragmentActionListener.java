/*
 * Routes ad events to one of two fragments, chosen by the type given at construction. For type 0,
 * navigateNext runs both when an ad is shown and when it is not, and a closed ad only releases
 * resources. For any other type, a shown ad does nothing. A not-shown or closed ad runs the
 * add-widget confirmation flow instead, which on Redmi or Xiaomi devices first checks the overlay
 * permission.
 */
package app.onboarding;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AdEventListener;
import com.example.controlcenter.ui.fragments.onboarding.SplashFragment;
import com.example.controlcenter.ui.fragments.wigets.widgetsdetails.ValnoNiaFragment;
import firebase.installation.AdConsentHelper;
import app.permissions2.PermissionFragment;
import app.util2.DeviceUtils;

/**
 * Type 0 expects a SplashFragment and any other type expects a ValnoNiaFragment. A mismatched
 * fragment throws ClassCastException.
 */
public final class FragmentActionListener implements AdEventListener {

    public final int type;
    public final Fragment fragment;

    public FragmentActionListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onAdShown() {
        switch (type) {
            case 0:
                SplashFragment splashFragment = (SplashFragment) fragment;
                boolean hasNetwork = SplashFragment.hasNetwork;
                splashFragment.navigateNext();
                break;
            // The widget type waits for onAdNotShown or onAdClosed, so nothing runs at the
            // impression.
            default:
                break;
        }
    }

    @Override
    public final void onAdNotShown() {
        switch (type) {

            case 0:
                SplashFragment splashFragment = (SplashFragment) fragment;
                boolean hasNetwork = SplashFragment.hasNetwork;
                splashFragment.navigateNext();
                break;
            default:
                ValnoNiaFragment widgetFragment = (ValnoNiaFragment) fragment;
                Log.d(widgetFragment.logTag, "initListeners: add widget clicked");
                FragmentActivity activity = widgetFragment.getActivity();
                // With no attached activity the widget flow is skipped without any message.
                if (activity != null) {
                    // On Redmi or Xiaomi devices the selection is confirmed only if the overlay
                    // operation is allowed, and otherwise the home-screen shortcut dialog appears.
                    // Other devices confirm directly.
                    if (DeviceUtils.isRedmi() || DeviceUtils.isXiaomi()) {
                        if (PermissionFragment.isOverlayOpAllowed(activity)) {
                            ValnoNiaFragment.confirmSelection(widgetFragment, activity);
                        } else {
                            widgetFragment.showHomeScreenShortcutDialog();
                        }
                    } else {
                        ValnoNiaFragment.confirmSelection(widgetFragment, activity);
                    }
                }
                break;
        }
    }

    @Override
    public final void onAdClosed() {
        switch (type) {

            case 0:
                // For splash, a closed ad only releases resources; navigateNext ran at the
                // impression.
                AdConsentHelper.releaseResources();
                break;
            default:
                // Resources are released first, then the widget flow continues exactly as when
                // no ad is shown.
                AdConsentHelper.releaseResources();
                // These steps match the default branch of onAdNotShown, so the widget flow behaves
                // the same whether or not an ad was displayed. A change to one branch belongs in
                // both.
                ValnoNiaFragment widgetFragment = (ValnoNiaFragment) fragment;
                Log.d(widgetFragment.logTag, "initListeners: add widget clicked");
                FragmentActivity activity = widgetFragment.getActivity();
                if (activity != null) {
                    if (DeviceUtils.isRedmi() || DeviceUtils.isXiaomi()) {
                        if (PermissionFragment.isOverlayOpAllowed(activity)) {
                            ValnoNiaFragment.confirmSelection(widgetFragment, activity);
                        } else {
                            widgetFragment.showHomeScreenShortcutDialog();
                        }
                    } else {
                        ValnoNiaFragment.confirmSelection(widgetFragment, activity);
                    }
                }
                break;
        }
    }
}
