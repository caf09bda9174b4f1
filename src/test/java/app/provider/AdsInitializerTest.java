/*
 * Checks that creating the Robolectric application is enough to start Mobile Ads initialisation.
 * Once the main looper is drained, that initialisation leaves at least one log line under the
 * "ads_init_log" tag.
 */
package app.provider;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsInitializerTest {

    /** The application's start initialises the Mobile Ads SDK, which reports back to AdsInitListener. */
    @Test
    public void applicationStartInitialisesAdsSdk() {
        RuntimeEnvironment.getApplication();
        // Nothing is logged until the main looper runs the pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowLog.getLogsForTag("ads_init_log").isEmpty());
    }
}
