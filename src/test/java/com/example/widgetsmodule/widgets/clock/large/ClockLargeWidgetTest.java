/*
 * Places the large clock widget through Robolectric's AppWidgetManager shadow and reads the view
 * it was given. It checks the day name, the day of month and the month with year against the
 * current date formatted in English. It then clicks the container and expects the package's launch
 * activity to be the next one started.
 */
package com.example.widgetsmodule.widgets.clock.large;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.control.center.ioscontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ClockLargeWidgetTest {

    @Test
    public void updateShowsTodaysDayDateAndMonthAndTapOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget places the widget and runs the provider's onUpdate, as the launcher does.
        int id = widgets.createWidget(ClockLargeWidget1.class, R.layout.clock_large_widget1);
        View view = widgets.getViewFor(id);

        // The expected texts use Locale.ENGLISH, so the widget must write English names to match,
        // and "d" has no leading zero, so the third of a month expects "3", not "03".
        Date now = new Date();
        assertEquals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now), text(view, R.id.current_day));
        assertEquals(new SimpleDateFormat("d", Locale.ENGLISH).format(now), text(view, R.id.current_date));
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(now), text(view, R.id.current_month_year));

        // performClick fires the PendingIntent the provider set on the container; Robolectric
        // records the activity start instead of running it.
        view.findViewById(R.id.clock_parent_container).performClick();
        // Only the components are compared, so flags or extras on the widget's intent do not
        // matter.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * layout lacks it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
