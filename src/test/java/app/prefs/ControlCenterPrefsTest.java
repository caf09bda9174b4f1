/*
 * Checks that ControlCenterPrefs keeps the recording bit rate and frame rate. A second instance on
 * the same context reads them back, after a first read shows the default bit rate of 5000.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterPrefsTest {

    @Test
    public void recordingSettingsPersistAcrossInstances() {
        Context context = RuntimeEnvironment.getApplication();
        ControlCenterPrefs prefs = new ControlCenterPrefs(context);
        assertEquals(5000, prefs.getRecordingBitRate());
        prefs.setRecordingBitRate(8000);
        prefs.setRecordingFrameRate(60);

        // A fresh instance proves the values reached storage rather than staying only in the first
        // object.
        ControlCenterPrefs reopened = new ControlCenterPrefs(context);
        assertEquals(8000, reopened.getRecordingBitRate());
        assertEquals(60, reopened.getRecordingFrameRate());
    }
}
