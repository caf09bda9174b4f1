/*
 * Opens the widgets tab on JalveVioFragment, taps the category at position 1 and then the first
 * preview. It checks that the cancel button shows and that navigation reaches the details
 * destination. The click throttle and the held interstitial are reset before the taps so neither
 * holds them up. The selected category lives app-wide, so the finally block restores ALL for later
 * tests.
 */
package com.example.controlcenter.ui.fragments.wigets.jalvevio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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
import com.example.controlcenter.models.WidgetCategory;
import com.example.controlcenter.models.WidgetItem;
import common.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class JalveVioFragmentTest {

    @Test
    public void tapOnAPreviewOpensItsDetails() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Navigates straight to the tab by id, without going through the bottom navigation.
            activity.navController.navigate(R.id.jalveVioFragment);
            shadowOf(Looper.getMainLooper()).idle();
            // Reads the primary navigation fragment of the nav host's child manager, the screen
            // currently shown.
            Fragment current = activity.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            JalveVioFragment tab = (JalveVioFragment) current;
            RecyclerView categories = tab.getBinding().categoriesRecycler;
            RecyclerView previews = tab.getBinding().widgetsRecycler;
            for (RecyclerView list : new RecyclerView[] {categories, previews}) {
                // Robolectric gives views no size by default. Measuring and laying out at
                // 1080×1920 makes each RecyclerView bind rows, so findViewHolderForAdapterPosition
                // returns non-null.
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
            }
            // With no interstitial loaded the taps go straight on (each tap loads the next one).
            AdHelper.interstitialAd = null;
            // Zeroing the throttle's last click time lets the first tap through whatever time an
            // earlier test left.
            ClickGuard.INSTANCE.setLastClickTime(0L);

            // The clock category filters the previews and shows the cancel button.
            categories.findViewHolderForAdapterPosition(1).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, tab.getBinding().cancel.getVisibility());

            // The category tap loads a new interstitial, so it is cleared again before the preview
            // tap.
            AdHelper.interstitialAd = null;
            // The filter replaced the preview list's data, so it is laid out again to bind the new
            // rows.
            previews.measure(0, 0);
            previews.layout(0, 0, 1080, 1920);
            previews.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The preview tap must land on the details screen.
            assertEquals(R.id.valnoNiaFragment, activity.navController.getCurrentDestination().getId());
        } finally {
            // The chosen category is kept app-wide for the tab's next opening.
            WidgetItem.Companion.setSelectedCategory(WidgetCategory.ALL);
        }
    }
}
