/*
 * Checks that a player's media session, handed to MyNotificationListener through a MediaStyle
 * notification, drives the floating music view that DynamicViewHelper owns. The notification is
 * posted once first so that the listener holds a MediaController, which the test then steers
 * through its Robolectric shadow. Each track change sets metadata, reposts the same notification
 * and fires a playback-state callback. IslandService.await polls until the view catches up. A tap
 * then expands the view. Its seek bar is checked twice: once after a callback, and once after only
 * the main looper's clock moves one second.
 */
package com.example.controlcenter.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.SeekBar;
import android.widget.TextView;

import app.prefs.ControlCenterPrefs;
import app.zentenix.DynamicViewHelper;
import app.zentenix.IslandService;

import com.control.center.ioscontrol.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaController;

@RunWith(RobolectricTestRunner.class)
public class MyNotificationListenerTest {
    /**
     * The Robolectric application, used as the context for the session and the notification.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Duration 180000 ms (three minutes), so the positions used below, such as 42000 and 43000,
     * lie inside the track.
     */
    private static MediaMetadata track(String title) {
        return new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").putLong(MediaMetadata.METADATA_KEY_DURATION, 180000).build();
    }

    /**
     * Position is in milliseconds at normal speed 1f, so a position read later moves on with the
     * clock.
     */
    private static PlaybackState playing(long position) {
        return new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, position, 1f).build();
    }

    @Test
    public void aPlayersSessionFeedsTheMusicPillWhoseTrackAndSeekBarFollowIt() throws Exception {
        // Both switches are written with commit, which returns only after the write, and before
        // the island is bound, so the service sees them when it starts.
        new ControlCenterPrefs(app).getPreferences().edit().putBoolean("zenteNixVisibility", true)
                .putBoolean("dynamicMusicEnabled", true).commit();
        // The helper is fetched once; its musicView and the static isExpanded are polled later.
        DynamicViewHelper helper = IslandService.bind().getDynamicViewHelper();
        MyNotificationListener listener = Robolectric.setupService(MyNotificationListener.class);
        // Called by hand, as the system would after binding the listener.
        listener.onListenerConnected();

        // The player's notification carries its session; each new track comes with an update of it.
        MediaSession session = new MediaSession(app, "player");
        // The session token in MediaStyle is what lets the listener find the player's session.
        Notification notification = new Notification.Builder(app, "media")
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setStyle(new Notification.MediaStyle().setMediaSession(session.getSessionToken())).build();
        StatusBarNotification sbn = new StatusBarNotification("com.example.player", "com.example.player", 3, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, System.currentTimeMillis());
        // This first post must come before getMediaController is read on the next line.
        listener.onNotificationPosted(sbn);
        ShadowMediaController controller = shadowOf(listener.getMediaController());

        // New metadata alone is not enough; the repost and the state callback follow, as a player
        // sends them on a track change.
        controller.setMetadata(track("First song"));
        listener.onNotificationPosted(sbn);
        controller.executeOnPlaybackStateChanged(playing(1000));
        // The music view is created asynchronously, so wait until it exists before reading its
        // title.
        IslandService.await(() -> helper.musicView != null);
        assertEquals("First song", ((TextView) helper.musicView.findViewById(R.id.music_title_tv)).getText().toString());

        controller.setMetadata(track("Second song"));
        listener.onNotificationPosted(sbn);
        controller.executeOnPlaybackStateChanged(playing(0));
        // The title view is captured before waiting, so this relies on the same musicView being
        // reused for the second track.
        TextView title = helper.musicView.findViewById(R.id.music_title_tv);
        IslandService.await(() -> title.getText().toString().equals("Second song"));
        assertEquals("Second song", title.getText().toString());

        // A tap opens the large player, whose seek bar then follows the position every second.
        helper.musicView.performClick();
        IslandService.await(() -> DynamicViewHelper.isExpanded);
        // setPlaybackState makes later reads of the controller return 42000; the execute call
        // delivers the same state as a callback.
        controller.setPlaybackState(playing(42000));
        controller.executeOnPlaybackStateChanged(playing(42000));
        SeekBar seekBar = helper.musicView.findViewById(R.id.music_slider);
        IslandService.await(() -> seekBar.getProgress() == 42000);
        assertEquals(42000, seekBar.getProgress());
        // No callback this time, so 43000 can reach the bar only through the periodic update.
        controller.setPlaybackState(playing(43000));
        // Advancing the main looper by one second runs that update once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(43000, seekBar.getProgress());
    }
}
