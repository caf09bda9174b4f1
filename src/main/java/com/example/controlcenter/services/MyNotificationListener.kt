package com.example.controlcenter.services

import android.app.Notification
import android.graphics.drawable.Drawable
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import android.widget.ImageView
import app.accessibility.actions.PlaybackPositionLoop
import app.accessibility.actions.PlaybackPositionPoller
import app.dordaro.MediaSessionCallback
import app.prefs.ControlCenterPrefs
import app.zentenix.DynamicMessageBus
import app.zentenix.DynamicViewUpdater
import app.zentenix.MusicMessage
import app.zentenix.NavigationMessage
import app.zentenix.NotificationMessage
import com.control.center.ioscontrol.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Notification access for the island: posted notifications become NotificationMessage, map-app
 * guidance becomes NavigationMessage, and a notification carrying a media session is followed
 * through its MediaController so playback turns into MusicMessage and the island's progress bar
 * moves once a second.
 */
class MyNotificationListener : NotificationListenerService() {
    val tag = "MyNotificationListener"
    var playbackState: PlaybackState? = null
    var job: Job? = null
    var mediaController: MediaController? = null
    var metadata: MediaMetadata? = null
    var settings: ControlCenterPrefs? = null
    private var sessionCallback: MediaSessionCallback? = null

    override fun onListenerConnected() {
        super.onListenerConnected()
        instance = this
        settings = ControlCenterPrefs(this)
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        job?.cancel()
        unregisterSession()
        if (instance === this) instance = null
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        if (sbn == null || sbn.packageName == packageName) return
        val prefs = settings ?: ControlCenterPrefs(this).also { settings = it }
        val extras = sbn.notification.extras
        val token = extras.getParcelable<MediaSession.Token>(Notification.EXTRA_MEDIA_SESSION)
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: ""
        val text = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: ""
        when {
            token != null -> followSession(token, sbn)

            sbn.notification.category == Notification.CATEGORY_NAVIGATION -> {
                if (prefs.getPreferences().getBoolean("dynamicNavigationEnabled", false)) {
                    DynamicMessageBus.send(
                        NavigationMessage(
                            title,
                            extras.getCharSequence(Notification.EXTRA_SUB_TEXT)?.toString() ?: "",
                            text,
                            sbn.notification.getLargeIcon(),
                            sbn.notification.smallIcon?.loadDrawable(this),
                            true,
                            sbn.packageName
                        )
                    )
                }
            }

            prefs.isDynamicNotificationEnabled() -> {
                // Ongoing notifications (downloads, services) would keep the island busy.
                if (sbn.isOngoing || (title.isEmpty() && text.isEmpty())) return
                val appIcon = appIcon(sbn.packageName) ?: return
                val icon = sbn.notification.smallIcon?.loadDrawable(this) ?: appIcon
                DynamicMessageBus.send(NotificationMessage(sbn.id, title, text, icon, appIcon, sbn.packageName))
            }
        }
    }

    private fun appIcon(pkg: String): Drawable? =
        try {
            packageManager.getApplicationIcon(pkg)
        } catch (e: Exception) {
            null
        }

    /**
     * Follows the session of a media notification; a new session replaces the old one. The session
     * callback reads [metadata] but never refreshes it, so the player's notification update that
     * comes with each new track is where it is taken again.
     */
    private fun followSession(token: MediaSession.Token, sbn: StatusBarNotification) {
        if (mediaController?.sessionToken == token) {
            metadata = mediaController?.metadata
            return
        }
        unregisterSession()
        val controller = MediaController(this, token)
        val callback = MediaSessionCallback(1, this, sbn)
        controller.registerCallback(callback)
        mediaController = controller
        sessionCallback = callback
        metadata = controller.metadata
        playbackState = null
        callback.onPlaybackStateChanged(controller.playbackState)
    }

    private fun unregisterSession() {
        sessionCallback?.let { mediaController?.unregisterCallback(it) }
        sessionCallback = null
        mediaController = null
    }

    /** Sends the island the playback position every second until the job is cancelled. */
    fun startTimeCalculation() {
        job = CoroutineScope(Dispatchers.Main).launch {
            PlaybackPositionLoop(this, this@MyNotificationListener)
        }
    }

    /** Sends the position every second while playing. */
    suspend fun updatePlaybackProgress() {
        PlaybackPositionPoller(this)
    }

    /** Shows pause while playing and play otherwise on the island's music controls. */
    fun updatePlayPauseIcon() {
        islandHolder?.helper?.contentView?.findViewById<ImageView>(R.id.play_pause_iv)?.setImageResource(
            if (playingState == PlaybackState.STATE_PLAYING) R.drawable.pause_music_icon else R.drawable.play_music_icon
        )
    }

    override fun onDestroy() {
        job?.cancel()
        unregisterSession()
        if (instance === this) instance = null
        super.onDestroy()
        Log.d(tag, "onDestroy")
    }

    companion object {
        var instance: MyNotificationListener? = null

        // The island's updater, set while the island is on screen.
        var islandHolder: DynamicViewUpdater? = null

        var playingState: Int = PlaybackState.STATE_NONE
    }
}
