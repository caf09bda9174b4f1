package com.example.controlcenter.ui.fragments.wigets.jalvevio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.AdHelper;

@RunWith(RobolectricTestRunner.class)
public class JalveVioFragmentTest {

    @Test
    public void tapOnAPreviewOpensItsDetails() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            activity.navController.navigate(R.id.jalveVioFragment);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment current = activity.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            RecyclerView previews = ((JalveVioFragment) current).getBinding().widgetsRecycler;
            previews.measure(0, 0);
            previews.layout(0, 0, 1080, 1920);

            // The first preview is a clock. With no interstitial loaded the tap goes straight on.
            AdHelper.interstitialAd = null;
            previews.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.id.valnoNiaFragment, activity.navController.getCurrentDestination().getId());
        }
    }
}
