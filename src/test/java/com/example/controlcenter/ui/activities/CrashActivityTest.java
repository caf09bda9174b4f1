/*
 * Checks the crash path in two halves: the installed default handler and the report it builds from
 * an exception chain, then the crash screen that shows that report and restarts the main screen on
 * a tap.
 */
package com.example.controlcenter.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crash.CrashHandler;

@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {

    /** The handler's uncaughtException would end the test JVM, so its report and screen are run apart. */
    @Test
    public void reportNamesTheCauseAndCrashScreenRetries() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The inner exception reaches the report only if the builder walks getCause(), printing it
        // in the usual stack-trace form.
        String report = CrashHandler.Companion.buildCrashReport(
                new RuntimeException("outer", new IllegalStateException("inner")));
        assertTrue(report.contains("Caused by: java.lang.IllegalStateException: inner"));

        Intent crash = new Intent(RuntimeEnvironment.getApplication(), CrashActivity.class).putExtra("crash_info", report);
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, crash).setup().get();
        // The tap should start MainActivity and finish this screen, both checked below.
        activity.binding.getValue().label.performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
