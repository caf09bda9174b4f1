package com.example.controlcenter.ui.fragments.onboarding;

import androidx.fragment.app.Fragment;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.MainActivity;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What the onboarding tests share: settling the main looper and the fragment the nav host shows. */
public final class OnboardingTestSupport {
    private OnboardingTestSupport() {
    }

    /**
     * Runs the main looper on by the given seconds. The interstitial's show waits on an IO thread
     * in real time, so each second also leaves it a little real time to post back.
     */
    public static void settle(long seconds) {
        for (long i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    public static int destination(MainActivity activity) {
        return activity.navController.getCurrentDestination().getId();
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
