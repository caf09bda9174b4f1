/*
 * Checks ConsentManager's consent request under Robolectric in two passes that share one activity
 * and one manager. The first pass runs on the default network and the second after the active
 * network is cleared. Each request's callback appends its FormError to one shared list. The list's
 * size therefore counts finished requests, and each index holds one pass's result, with null
 * meaning no error.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.FormError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    /** Online the consent flow ends without an error; offline the info update fails. */
    @Test
    public void consentEndsWithErrorOnlyWhenOffline() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<FormError> errors = new ArrayList<>();
        ConsentManager manager = new ConsentManager(activity);

        manager.requestConsent(activity, errors::add);
        // The callback only arrives once the main looper is drained, so the list is read after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, errors.size());
        assertNull(errors.get(0));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device look offline for the second request on
        // the same manager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        manager.requestConsent(activity, errors::add);
        shadowOf(Looper.getMainLooper()).idle();
        // A size of two proves the offline request also reported back, and its entry is the
        // non-null error.
        assertEquals(2, errors.size());
        assertNotNull(errors.get(1));
    }
}
