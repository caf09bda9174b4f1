/*
 * Opens the details screen for SpaceGreyAnalogLargeClock through openLargeClock and checks two
 * things. First, add on that screen pins ClockLargeWidget1 and shows the widget-added toast.
 * Second, the selected size tab's list survives the activity going through pause, stop, restart,
 * start and resume. Both tests zero or set the shared static state they touch before acting.
 */
package com.example.controlcenter.ui.fragments.wigets.widgetsdetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.models.WidgetsSize;
import com.example.controlcenter.ui.activities.MainActivity;
import com.example.widgetsmodule.widgets.clock.large.ClockLargeWidget1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdHelper;
import common.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class ValnoNiaFragmentTest {

    @Test
    public void addPinsTheOpenedWidgetsProvider() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Without pin support reported by the shadow manager, add could not place a widget, and
        // the id count below would stay zero.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            openLargeClock(activity);

            // With no interstitial loaded the add goes straight on.
            // The app's one click throttle may still hold an earlier test's click time.
            ClickGuard.INSTANCE.setLastClickTime(0L);
            AdHelper.interstitialAd = null;
            // The click must go through the throttle and the empty interstitial straight to the
            // pin request.
            activity.findViewById(R.id.add_widget_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The launcher placed ClockLargeWidget1, and its callback reached the provider.
            assertEquals(1, manager.getAppWidgetIds(new ComponentName(app, ClockLargeWidget1.class)).length);
            // The toast text is compared with the string resource, so the check follows whatever
            // locale the test runs in.
            assertEquals(app.getString(R.string.widget_added_to_home_screen), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Back on screen, the details pager still shows the list of the size tab that is selected. */
    @Test
    public void sizeTabKeepsItsListWhenTheScreenComesBack() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            ValnoNiaFragment details = openLargeClock(activity);
            // The small tab replaces the list, so its first widget has size SMALL.
            activity.findViewById(R.id.small_tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(WidgetsSize.SMALL, details.widgetsDetailAdapter.getWidgets().get(0).getSize());
            activity.findViewById(R.id.large_tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Switching back to the large tab puts the opened widget first again.
            assertEquals("SpaceGreyAnalogLargeClock", details.widgetsDetailAdapter.getWidgets().get(0).getId());
            // The activity is stopped and restarted without being recreated, so the same details
            // fragment stays live. Its adapter is read again below.
            controller.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();

            // After the screen comes back the list is still the large one, not reset to another
            // tab's.
            assertEquals("SpaceGreyAnalogLargeClock", details.widgetsDetailAdapter.getWidgets().get(0).getId());
        }
    }

    /** Opens the details of the large space-grey analogue clock, as the widgets tab does. */
    private static ValnoNiaFragment openLargeClock(MainActivity activity) {
        Bundle args = new Bundle();
        args.putString("widgetId", "SpaceGreyAnalogLargeClock");
        args.putString("widgetCategory", "CLOCK");
        // The widgetId and widgetCategory arguments pick the widget and its category, as the
        // widgets tab passes them.
        activity.navController.navigate(R.id.valnoNiaFragment, args);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the fragment the nav host shows after navigation has settled on the main looper.
        return (ValnoNiaFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
