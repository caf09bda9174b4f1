/*
 * Covers the weather widget picker opened from a WeatherHighLowDay preview. The medium and large
 * size tabs swap the pager's widget list. Add on the large tab pins the large weather provider. A
 * city chosen through the location search is stored in both the widgets' preferences and the app's
 * preferences. openPicker navigates with the widget id and category arguments the picker reads.
 */
package com.example.controlcenter.ui.fragments.wigets.weatherwidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import androidx.viewpager2.widget.ViewPager2;
import app.ads.AdHelper;
import app.adapters.WidgetsDetailAdapter;
import com.example.widgetsmodule.widgets.weather.WeatherLargeWidget;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.prefs.ControlCenterPrefs;
import common.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class WidgetWeatherFragmentTest {

    @Test
    public void sizeTabsLoadTheirWidgetsAndLargeAddPinsTheLargeProvider() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Pin requests go through only when the shadow manager reports support. The provider's
        // widget id count below depends on it.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = openPicker(controller);
            ViewPager2 pager = activity.findViewById(R.id.widgets_slider_viewpager);
            WidgetsDetailAdapter pages = (WidgetsDetailAdapter) pager.getAdapter();

            activity.findViewById(R.id.medium_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The medium tab holds a single page, with WeatherTimelyForecastDay as its widget.
            assertEquals(1, pages.getItemCount());
            assertEquals("WeatherTimelyForecastDay", pages.getWidgets().get(0).getId());

            activity.findViewById(R.id.large_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After the large tab the pager's first widget is WeatherLargeWidgetDay, the one add
            // will pin.
            assertEquals("WeatherLargeWidgetDay", pages.getWidgets().get(0).getId());
            // The throttle time and held interstitial are cleared just before add, so the click
            // reaches the pin request without waiting on an ad.
            ClickGuard.INSTANCE.setLastClickTime(0L);
            AdHelper.interstitialAd = null;
            activity.findViewById(R.id.add_widget_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Exactly one id for WeatherLargeWidget shows that add pinned the large tab's
            // provider, not the small preview that opened the picker.
            assertEquals(1, manager.getAppWidgetIds(new ComponentName(app, WeatherLargeWidget.class)).length);
        }
    }

    @Test
    public void aCityPickedFromTheSearchIsKeptForThePickerAndTheWidgets() {
        Application app = RuntimeEnvironment.getApplication();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = openPicker(controller);

            // The app's one click throttle may still hold an earlier test's click time.
            ClickGuard.INSTANCE.setLastClickTime(0L);
            activity.findViewById(R.id.location_sheet).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The location sheet opens one dialogue, and "pick manually" opens a second.
            // getLatestDialog returns the newest each time.
            ShadowDialog.getLatestDialog().findViewById(R.id.pick_manually_container).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog sheet = ShadowDialog.getLatestDialog();

            ((EditText) sheet.findViewById(R.id.search_edit_text)).setText("lah");
            // The search waits half a second after the typing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // The results list is measured and laid out so its rows bind and can be clicked.
            RecyclerView cities = sheet.findViewById(R.id.location_recycler);
            cities.measure(0, 0);
            cities.layout(0, 0, 1080, 1920);
            // The query "lah" must yield exactly one match, and its row at position 0 is clicked.
            assertEquals(1, cities.getAdapter().getItemCount());
            cities.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The pick is written to two stores, "city" in "widgets_prefs" for the widgets and the
            // user location in ControlCenterPrefs for the picker.
            assertEquals("Lahore", app.getSharedPreferences("widgets_prefs", Context.MODE_PRIVATE).getString("city", null));
            assertEquals("Lahore", new ControlCenterPrefs(app).getUserLocation());
        }
    }

    /** The picker as a small weather preview opens it. */
    private static MainActivity openPicker(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.get();
        Bundle args = new Bundle();
        // The id and category arguments are those of a small weather preview in the widgets tab.
        args.putString("widgetId", "WeatherHighLowDay");
        args.putString("widgetCategory", "WEATHER");
        activity.navController.navigate(R.id.widgetWeatherFragment, args);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
