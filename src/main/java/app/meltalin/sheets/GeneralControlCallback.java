/*
 * Routes the user onward from the general control screen once an ad step ends, with the branch
 * chosen by an integer action code fixed at construction. onAdNotShown and onAdClosed run the same
 * branch for each code. Codes 0, 1, 3, 4 and 5 navigate to the resize, custom control, background,
 * orientation and video recording screens. Code 2 opens a color picker, and code 6 and any other
 * value call a continuation method on the fragment. onAdShown reports a shown ad only for codes 0
 * through 6.
 */
package app.meltalin.sheets;

import android.util.Log;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment;

import app.ads.AdEventListener;
import androidx.navigation.NavDestination;
import app.companion.GeneralControlCompanion;
import db.NavigationHelper;
import firebase.installation.AdConsentHelper;

public final class GeneralControlCallback implements AdEventListener {
    /**
     * Selects the branch in every callback; 0 to 6 have their own branches and any other value,
     * such as 7 or -1, takes the default branch. The constructor does not check the range.
     */
    public final int action;
    /**
     * Supplies the navigation controller for the screen changes and receives the continueAfterAd
     * and continueAfterInterstitial calls.
     */
    public final GeneralControlFragment fragment;

    public GeneralControlCallback(GeneralControlFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onAdNotShown() {
        switch (action) {
            case 0: {
                // The action ids are defined from the general control destination, so navigation
                // happens only while that is still the current destination. If the user has
                // already left it, or there is no destination, the step is skipped silently
                // instead of asking the navigation library to resolve an action it cannot find
                // from elsewhere.
                NavDestination destination = NavigationHelper.INSTANCE.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.generalControlFragment) {
                    NavigationHelper.INSTANCE.findNavController(fragment).navigate(R.id.action_generalControlFragment_to_resizeFragment, null, null);
                }
                return;
            }
            case 1: {
                NavDestination destination = NavigationHelper.INSTANCE.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.generalControlFragment) {
                    NavigationHelper.INSTANCE.findNavController(fragment).navigate(R.id.action_generalControlFragment_to_customControlFragment, null, null);
                }
                return;
            }
            case 2:
                // Unlike the navigation codes, this opens the picker without checking the current
                // destination.
                GeneralControlFragment.Companion.showColorPicker(fragment);
                return;
            case 3: {
                NavDestination destination = NavigationHelper.INSTANCE.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.generalControlFragment) {
                    NavigationHelper.INSTANCE.findNavController(fragment).navigate(R.id.action_generalControlFragment_to_backgroundFragment, null, null);
                }
                return;
            }
            case 4: {
                NavDestination destination = NavigationHelper.INSTANCE.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.generalControlFragment) {
                    NavigationHelper.INSTANCE.findNavController(fragment).navigate(R.id.action_generalControlFragment_to_orientationFragment, null, null);
                }
                return;
            }
            case 5: {
                NavDestination destination = NavigationHelper.INSTANCE.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.generalControlFragment) {
                    NavigationHelper.INSTANCE.findNavController(fragment).navigate(R.id.action_generalControlFragment_to_videoRecordingFragment, null, null);
                }
                return;
            }
            // Code 6 resumes through continueAfterAd, while every code outside 0 to 6 uses
            // continueAfterInterstitial below.
            case 6: {
                GeneralControlCompanion companion = GeneralControlFragment.Companion;
                fragment.continueAfterAd();
                return;
            }
            // Any unmatched code, for example 9, logs under AD_LISTENER_TAG before continuing
            // through the interstitial path.
            default: {
                Log.d("AD_LISTENER_TAG", "onInterstitialAdImpression: Interstitial Ad Impression received");
                GeneralControlCompanion companion = GeneralControlFragment.Companion;
                fragment.continueAfterInterstitial();
                return;
            }
        }
    }

    @Override
    public final void onAdClosed() {
        // This mirrors onAdNotShown case for case so that a closed ad leads to the same place.
        switch (action) {
            case 0: {
                NavDestination destination = NavigationHelper.INSTANCE.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.generalControlFragment) {
                    NavigationHelper.INSTANCE.findNavController(fragment).navigate(R.id.action_generalControlFragment_to_resizeFragment, null, null);
                }
                return;
            }
            case 1: {
                NavDestination destination = NavigationHelper.INSTANCE.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.generalControlFragment) {
                    NavigationHelper.INSTANCE.findNavController(fragment).navigate(R.id.action_generalControlFragment_to_customControlFragment, null, null);
                }
                return;
            }
            case 2:
                GeneralControlFragment.Companion.showColorPicker(fragment);
                return;
            case 3: {
                NavDestination destination = NavigationHelper.INSTANCE.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.generalControlFragment) {
                    NavigationHelper.INSTANCE.findNavController(fragment).navigate(R.id.action_generalControlFragment_to_backgroundFragment, null, null);
                }
                return;
            }
            case 4: {
                NavDestination destination = NavigationHelper.INSTANCE.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.generalControlFragment) {
                    NavigationHelper.INSTANCE.findNavController(fragment).navigate(R.id.action_generalControlFragment_to_orientationFragment, null, null);
                }
                return;
            }
            case 5: {
                NavDestination destination = NavigationHelper.INSTANCE.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.generalControlFragment) {
                    NavigationHelper.INSTANCE.findNavController(fragment).navigate(R.id.action_generalControlFragment_to_videoRecordingFragment, null, null);
                }
                return;
            }
            case 6: {
                GeneralControlCompanion companion = GeneralControlFragment.Companion;
                fragment.continueAfterAd();
                return;
            }
            default: {
                // Same continuation as in onAdNotShown, but without the log line.
                GeneralControlCompanion companion = GeneralControlFragment.Companion;
                fragment.continueAfterInterstitial();
                return;
            }
        }
    }

    @Override
    public final void onAdShown() {
        // Codes 0 to 6 report the shown ad to AdConsentHelper. Any other code returns without
        // reporting, so the interstitial path sends no notification from here.
        switch (action) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                AdConsentHelper.notifyAdShown();
                return;
            default:
                return;
        }
    }
}
