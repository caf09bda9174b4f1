/*
 * Checks that once Robolectric has created the Application, a notification channel exists under
 * the id held in default_notification_channel_id.
 */
package firebase;

import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;
import android.content.Context;

import com.control.center.ioscontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseInitTest {

    /** The application's start sets up push: the default notification channel exists. */
    @Test
    public void applicationStartCreatesDefaultChannel() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // getNotificationChannel returns null for an unknown id, so this fails unless application
        // start created the channel.
        assertNotNull(manager.getNotificationChannel(context.getString(R.string.default_notification_channel_id)));
    }
}
