/*
 * Creates a CalendarLargeWidget9 instance through the shadow AppWidgetManager and checks its
 * rendered view. The header must read the current month and year in English. The grid cell for
 * today, found by its day_N id, must show today's date. The test reads the real clock, so the
 * expected cell is recomputed on each run.
 */
package com.example.widgetsmodule.widgets.calendar.large;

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
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalendarLargeWidget9Test {

    @Test
    public void updateFillsTheMonthGridWithTodayInItsCell() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's update and inflates the given layout. getViewFor then
        // returns the view built from the provider's RemoteViews.
        int id = widgets.createWidget(CalendarLargeWidget9.class, R.layout.calendar_large_widget9);
        View view = widgets.getViewFor(id);

        Calendar today = Calendar.getInstance();
        // The expected header is formatted with Locale.ENGLISH, so it does not depend on the JVM
        // default locale.
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(today.getTime()),
                ((TextView) view.findViewById(R.id.current_month_and_year)).getText().toString());
        // The grid starts on Monday: it leaves (weekday of the 1st - 2) cells blank before day 1,
        // and six for a Sunday 1st.
        Calendar first = (Calendar) today.clone();
        // The clone keeps today unchanged while the copy moves to the 1st of the month.
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. A Wednesday 1st gives (4 + 5) % 7 = 2
        // blanks, and a Monday 1st gives 0.
        int blanks = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int cell = blanks + today.get(Calendar.DAY_OF_MONTH);
        // With a Wednesday 1st and today the 10th, the cell is 2 + 10 = 12, so view day_12 must
        // read "10".
        int dayId = app.getResources().getIdentifier("day_" + cell, "id", app.getPackageName());
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)),
                ((TextView) view.findViewById(dayId)).getText().toString());
    }
}
