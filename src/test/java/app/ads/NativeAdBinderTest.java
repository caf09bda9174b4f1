/*
 * Drives MainActivity from the splash screen to the language picker and checks that the native ad
 * loaded during the splash ends up inside the picker's ad container. NativeAdBinder is a shared
 * singleton, so its ad, loaded flag and listener are cleared first and premium is turned off. That
 * way only this run can fill the slot. The helper shown returns the first child fragment of the
 * navigation host, which is the screen now displayed.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.MainActivity;
import com.example.controlcenter.ui.fragments.onboarding.SplashFragment;
import com.example.controlcenter.ui.fragments.onboarding.onBoardingLanguage;
import com.google.android.gms.ads.nativead.NativeAdView;

import config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NativeAdBinderTest {

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getFragments().get(0);
    }

    /** The splash's consent preloads the language native ad, and the language picker shows it in its slot. */
    @Test
    public void languageNativeAdFillsThePickersSlot() {
        AppConfig.setPremium(false);
        NativeAdBinder.INSTANCE.setTertiaryNativeAd(null);
        NativeAdBinder.INSTANCE.setTertiaryLoaded(false);
        NativeAdBinder.INSTANCE.setNativeAdListener(null);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Lets the asynchronous consent and ad load run before the preloaded ad is checked.
            AdHelperTest.settle(3);
            assertNotNull(NativeAdBinder.INSTANCE.getTertiaryNativeAd());

            ((SplashFragment) shown(activity)).navigateNext();
            AdHelperTest.settle(3);
            // Confirms the navigation reached the language picker before shown's result is cast to
            // it.
            assertEquals(R.id.onBoardingLanguage, activity.navController.getCurrentDestination().getId());
            FrameLayout slot = ((onBoardingLanguage) shown(activity)).getBinding().nativeLayout.admobNativeContainer;
            // The container's first child must be an inflated NativeAdView and the container must
            // be visible, not only the ad object held in the singleton.
            assertTrue(slot.getChildAt(0) instanceof NativeAdView);
            assertEquals(View.VISIBLE, slot.getVisibility());
        }
    }
}
