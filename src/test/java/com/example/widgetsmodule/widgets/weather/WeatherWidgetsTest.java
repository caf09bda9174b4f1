/*
 * Runs a local ForecastServer fed from stubs/weather/forecast.csv and points ServiceProvider at it
 * before each test, so the weather widgets fetch from it. The first test stores a city and the
 * Fahrenheit unit, reads the server's own forecast for that city, and checks that five widget
 * kinds show its temperature converted and the city name, then checks the sun widget's time. The
 * second test drives WeatherWidgetUpdater2 directly for a city the server does not know and checks
 * that the widget's temperature text stays as it was. The widgets draw asynchronously, so await
 * polls the view while pumping the main looper.
 */
package com.example.widgetsmodule.widgets.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.control.center.ioscontrol.R;
import com.example.widgetsmodule.widgets.weather.dto.weather.WeatherResponse;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import api.ServiceProvider;
import app.widget.weather2.WeatherWidgetUpdater2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import weather.ForecastServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetsTest {
    /**
     * Created in startReplacement and stopped in stopReplacement, so each test gets its own
     * server.
     */
    private ForecastServer server;
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void startReplacement() throws Exception {
        // Asks for port 0; the address actually used is read back through baseUrl().
        server = ForecastServer.start(0, new File("stubs/weather/forecast.csv"));
        // Set before any widget is created, because createWidget runs the provider's update, which
        // fetches.
        ServiceProvider.setBaseUrl(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void stopReplacement() {
        server.stop();
    }

    @Test
    public void eachWeatherWidgetShowsTheStoredCitysForecastInTheChosenUnit() throws Exception {
        // commit writes synchronously, so both values are in place before the widgets read them.
        app.getSharedPreferences("widgets_prefs", Context.MODE_PRIVATE).edit().putString("city", "Lahore").commit();
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("temperature", "F").commit();
        WeatherResponse forecast;
        // The expected data comes from the same server in metric units, so the test follows the
        // data file rather than a fixed number.
        try (InputStreamReader in = new InputStreamReader(
                new URL(server.baseUrl() + "forecast?q=Lahore&cnt=1&units=metric").openStream(), StandardCharsets.UTF_8)) {
            forecast = new Gson().fromJson(in, WeatherResponse.class);
        }
        // The cast truncates toward zero: 21.5 °C gives 21.5 * 9 / 5 + 32 = 70.7, so the widgets
        // must show "70".
        String fahrenheit = String.valueOf((int) (forecast.getList().get(0).getMain().getTemp() * 9 / 5 + 32));

        // Each row pairs a provider class with the layout passed to createWidget.
        Object[][] kinds = {
                {WeatherHighLowWidget.class, R.layout.current_day_weather_widget},
                {WeatherDetailsWidget.class, R.layout.current_day_forecast_widget},
                {WeatherDaysForecastWidget.class, R.layout.weekly_forecast_weather_widget},
                {WeatherTimelyForecastWidget.class, R.layout.weather_widget_medium},
                {WeatherLargeWidget.class, R.layout.weather_large_widget},
        };
        for (Object[] kind : kinds) {
            @SuppressWarnings("unchecked")
            int id = widgets.createWidget((Class<? extends AppWidgetProvider>) kind[0], (Integer) kind[1]);
            // The class name is the failure message, naming the widget kind that failed; await
            // returns the last text even on timeout, so the failure shows what was drawn.
            assertEquals(kind[0].toString(), fahrenheit, await(id, R.id.current_temp, fahrenheit));
            assertEquals("Lahore", text(widgets.getViewFor(id), R.id.weather_location_text));
        }

        // The sun widget shows the sunset from sunset on, the sunrise before it.
        int sunId = widgets.createWidget(WeatherSunSetSunRiseWidget.class, R.layout.sun_set_sun_rise_widget);
        long now = System.currentTimeMillis() / 1000;
        // Sunrise and sunset are epoch seconds; with sunrise 1000 and sunset 2000, a now of 2500
        // picks the sunset and 1500 picks the sunrise.
        int sun = now >= forecast.getCity().getSunset() ? forecast.getCity().getSunset() : forecast.getCity().getSunrise();
        // The multiplication by 1000L is done in long, since epoch seconds times 1000 overflow
        // int; "h:mm" is a 12-hour time without AM or PM, in the JVM's default time zone.
        String sunTime = new SimpleDateFormat("h:mm", Locale.ENGLISH).format(new Date(sun * 1000L));
        assertEquals(sunTime, await(sunId, R.id.suntime_time, sunTime));
    }

    @Test
    public void anUnknownCityLeavesTheWidgetAsItWas() throws Exception {
        int id = widgets.createWidget(WeatherHighLowWidget.class, R.layout.current_day_weather_widget);
        // Lets the first update's posted work run so that before holds what the widget already
        // shows.
        shadowOf(Looper.getMainLooper()).idle();
        String before = text(widgets.getViewFor(id), R.id.current_temp);

        // The server answers 404; the fetcher draws nothing.
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // runBlocking takes the lambda as a suspend block and hands update the continuation, so it
        // returns only when the update has finished.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> new WeatherWidgetUpdater2("Atlantis", app, manager, id).update(done));
        // Runs anything the update posted to the main looper before the view is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, text(widgets.getViewFor(id), R.id.current_temp));
    }

    // The fetch runs off the main thread and draws on it.
    private String await(int id, int viewId, String expected) throws InterruptedException {
        // At most 250 passes of 20 ms, about five seconds; each pass idles the main looper so
        // posted draws land.
        for (int i = 0; i < 250 && !expected.equals(text(widgets.getViewFor(id), viewId)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(widgets.getViewFor(id), viewId);
    }

    private static String text(View root, int id) {
        // String.valueOf turns a null text into "null" rather than throwing.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }
}
