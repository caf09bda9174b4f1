/*
 * Lets the held splash fragment go on to load ads and navigate when the consent form reports an
 * error, then logs the error message, or null when no error object was passed.
 */
package app.onboarding;

import android.util.Log;

import app.ads.ConsentFormListener;
import com.example.controlcenter.ui.fragments.onboarding.SplashFragment;
import com.google.android.ump.FormError;

public final class ConsentFormErrorListener implements ConsentFormListener {
    public final SplashFragment fragment;

    public ConsentFormErrorListener(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }

    @Override
    public final void onFormError(FormError formError) {
        boolean hasNetwork = SplashFragment.hasNetwork;
        this.fragment.loadAdsAndNavigate();
        Log.i("CMP", "onViewCreated: Error is 2 " + (formError != null ? formError.getMessage() : null));
    }
}
