/*
 * Opens the panel from a bound AccService with the alternate style switched on, then checks its
 * music tile. In the first test, a fake ISessionController records transport calls. It is wrapped
 * in a MediaController, registered with the shadow MediaSessionManager, and MyNotificationListener
 * is listed as an enabled notification listener. A tap on the tile then shows a card filled from
 * that controller's metadata, and the card's buttons reach the fake in order. The second test
 * leaves that setting unset for both styles, so the tap starts PermissionActivity and closes the
 * panel. Preferences are committed and tiles seeded before each bind, so the service reads them at
 * start.
 */
package com.example.controlcenter.services;

import static com.example.controlcenter.services.OverlayBinding.bind;
import static com.example.controlcenter.services.OverlayBinding.idleFor;
import static com.example.controlcenter.services.OverlayBinding.openPanel;
import static com.example.controlcenter.services.OverlayBinding.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.dordaro.DordaRoViewHelper;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.PermissionActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The panel's music card (iOS 18 style), opened from a bound AccService by a swipe on the strip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PanelMusicCardTest {
    /**
     * The Robolectric application, used for the controller, the system services and the settings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the text of the TextView with the given id inside the card.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** With a player's session active, the card shows its track, and its buttons reach the session. */
    @Test
    public void musicCardShowsTheSessionsTrackAndDrivesIt() throws Exception {
        // Committed before bind so the service starts with the enabled, top-oriented panel in the
        // alternate style.
        prefs().edit().putBoolean("isControlCenterEnabled", true).putString("orientation", "TOP")
                .putBoolean("isIos18ControlCenterEnabled", true).commit();
        OverlayBinding.seedTiles();
        AccService service = bind();

        // The player's side of its session: the controller's transport calls land here.
        List<String> calls = new ArrayList<>();
        // Default stubs every call; asBinder returns a real Binder so the token has one to hold.
        // The overridden transport calls append to calls in the order they arrive.
        ISessionController player = new ISessionController.Default() {
            private final Binder binder = new Binder();
            @Override public IBinder asBinder() { return binder; }
            @Override public void play(String from) { calls.add("play"); }
            @Override public void pause(String from) { calls.add("pause"); }
            @Override public void next(String from) { calls.add("next"); }
            @Override public void previous(String from) { calls.add("previous"); }
        };
        // The token wraps the fake directly, so the controller's transport calls go straight to it
        // in this process.
        MediaController controller = new MediaController(app, new MediaSession.Token(Process.myUid(), player));
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song").putString(MediaMetadata.METADATA_KEY_ARTIST, "Band")
                .putString(MediaMetadata.METADATA_KEY_ALBUM, "Album").build());
        // Paused at 0, so the first button tapped, play, is expected to send play rather than
        // pause.
        shadowOf(controller).setPlaybackState(
                new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 0, 1f).build());
        // Registering the controller puts it among the sessions the panel can query.
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        // Listing the listener component here grants notification access; the second test leaves
        // it unset.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, MyNotificationListener.class).flattenToString());

        DordaRoViewHelper panel = openPanel(service);
        // The tap opens the card that getMusicDialogCard returns next.
        panel.rootView.findViewById(R.id.ios_cc_music_tile).performClick();
        View card = panel.getMusicDialogCard();
        assertEquals("Song", text(card, R.id.ios_cc_music_title_dialog));
        assertEquals("Band", text(card, R.id.ios_cc_music_artist_tv));
        assertEquals("Album", text(card, R.id.ios_cc_music_album_info_tv));

        card.findViewById(R.id.ios_cc_music_play_btn_dialog).performClick();
        // Each tap is followed by one second of main-looper time, so its call lands before the
        // next tap.
        idleFor(1000);
        card.findViewById(R.id.ios_cc_music_next_btn_dialog).performClick();
        idleFor(1000);
        card.findViewById(R.id.ios_cc_music_back_btn_dialog).performClick();
        idleFor(1000);
        // The exact list checks both that each button reached the session and the order of the
        // calls.
        assertEquals(List.of("play", "next", "previous"), calls);
    }

    /** Without notification access, a tap on the music tile of either style asks for it and closes the panel. */
    @Test
    public void musicTileAsksForNotificationAccess() throws Exception {
        // Seeded once; each pass of the loop binds a fresh service, because bind clears the
        // previous instance.
        OverlayBinding.seedTiles();
        for (boolean ios18 : new boolean[] {true, false}) {
            prefs().edit().putBoolean("isControlCenterEnabled", true).putString("orientation", "TOP")
                    .putBoolean("isIos18ControlCenterEnabled", ios18).commit();
            DordaRoViewHelper panel = openPanel(bind());
            panel.rootView.findViewById(R.id.ios_cc_music_tile).performClick();

            // Pops the most recently started activity, so each pass reads its own tap's intent.
            Intent asked = shadowOf(app).getNextStartedActivity();
            assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
            assertEquals("notification_access_permission", asked.getStringExtra("home_permission"));
            // A null rootView shows the panel was closed after the request.
            assertNull(panel.rootView);
        }
    }
}
