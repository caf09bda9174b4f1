/*
 * Opens a card only when the Wi-Fi, music, brightness and volume cards are all GONE. It hides the
 * main section and animates the opened card in, then fills the card from system state. Mode 0
 * copies six connectivity states into the selected flags of the dialog buttons, each read in its
 * own try so one failure leaves the rest in place, and then attaches fresh click listeners. Other
 * modes read the active media sessions, show the first session's metadata and playback state, and
 * register a MetadataTextUpdater on that session. The companion object remembers that registration
 * so the next open unregisters it first. The method reports every long click as handled.
 */
package app.dordaro

import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.net.wifi.WifiManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.control.center.ioscontrol.R
import com.example.controlcenter.services.AccService
import com.example.controlcenter.services.MyNotificationListener

/**
 * Opens an expanded card on long click: mode 0 builds the connectivity card, and any other mode
 * fills in the music controls. openedCardLayout is the card that opens (Wi-Fi for mode 0, music
 * otherwise) and otherCardLayout the other of the two.
 */
class DialogLongClickListener(
    private val mode: Int,
    private val context: AccService,
    private val openedCardLayout: ConstraintLayout?,
    private val otherCardLayout: ConstraintLayout?,
    private val brightnessControlConstraintLayout: ConstraintLayout?,
    private val volumeControlConstraintLayout: ConstraintLayout?,
    private val mainControlConstraintLayout: ConstraintLayout?,
    private val controls: DordaRoViewHelper2,
) : View.OnLongClickListener {
    /**
     * Returns true in every path, even when a card is already open and nothing changes.
     */
    override fun onLongClick(v: View?): Boolean {
        when (mode) {
            //Long click listener handler wifi control
            0 -> {
                // The elvis default 0 equals View.VISIBLE, so a null layout counts as open and
                // blocks the card from appearing.
                if ((openedCardLayout?.visibility ?: 0) == View.GONE &&
                    (otherCardLayout?.visibility ?: 0) == View.GONE &&
                    (brightnessControlConstraintLayout?.visibility ?: 0) == View.GONE &&
                    (volumeControlConstraintLayout?.visibility ?: 0) == View.GONE
                ) {
                    // The main section is hidden before the card is shown, so only the card is on
                    // screen.
                    mainControlConstraintLayout?.visibility = View.GONE
                    openedCardLayout?.apply {
                        visibility = View.VISIBLE
                        startAnimation(
                            AnimationUtils.loadAnimation(
                                context,
                                R.anim.anim_cc_card
                            )
                        )
                    }
                    // The card is found by id in the helper's root view. If the root view or the
                    // card is missing, no state is copied.
                    controls.rootView
                        ?.findViewById<ConstraintLayout>(
                            R.id.ios_cc_wifi_dialog_card
                        )
                        ?.apply {
                            val dialogAirplaneMode = findViewById<ImageFilterButton>(
                                R.id.dialog_airplane_mode
                            )
                            val dialogBluetoothMode = findViewById<ImageFilterButton>(
                                R.id.dialog_bluetooth_mode
                            )
                            val dialogWifiMode = findViewById<ImageFilterButton>(
                                R.id.dialog_wifi_mode
                            )
                            val dialogDataMode = findViewById<ImageFilterButton>(
                                R.id.dialog_data_mode
                            )
                            val dialogSyncMode = findViewById<ImageFilterButton>(
                                R.id.dialog_sync_mode
                            )
                            val dialogLocationMode = findViewById<ImageFilterButton>(
                                R.id.dialog_location_mode
                            )
                            // Each state has its own try, so for example a failed airplane check
                            // still lets Bluetooth and the rest update.
                            try {
                                dialogAirplaneMode?.isSelected =
                                    controls.airplaneModeHelper.isAirplaneModeOn()
                            } catch (e:Exception){
                                e.printStackTrace()
                            }
                            try {
                                // getDefaultAdapter returns null on devices without Bluetooth. In
                                // that case the button keeps whatever selected state it had.
                                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                                bluetoothAdapter?.let {
                                    dialogBluetoothMode?.isSelected = it.isEnabled
                                }
                            } catch (e:Exception){
                                e.printStackTrace()
                            }
                            try {
                                // Only WIFI_STATE_ENABLED counts as on. The enabling, disabling
                                // and unknown states all show the button unselected.
                                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                                val wifiState: Int = wifiManager.wifiState
                                dialogWifiMode?.setSelected(wifiState == WifiManager.WIFI_STATE_ENABLED)
                            } catch (e:Exception){
                                e.printStackTrace()
                            }
                            try {
                                dialogDataMode?.isSelected = DordaRoViewHelper2.isMobileDataConnected(context)
                            } catch (e:Exception){
                                e.printStackTrace()
                            }
                            try {
                                // This reflects the global automatic-sync switch, not the sync of
                                // any single account.
                                dialogSyncMode?.isSelected = ContentResolver.getMasterSyncAutomatically()
                            } catch (e:Exception){
                                e.printStackTrace()
                            }
                            try {
                                // getInt without a default throws if the setting is absent, and
                                // that case is caught here. Any location mode other than
                                // LOCATION_MODE_OFF counts as on.
                                val locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
                                dialogLocationMode?.setSelected(locationMode != Settings.Secure.LOCATION_MODE_OFF)
                            } catch (e:Exception){
                                e.printStackTrace()
                            }
                        }
                    // The same card is looked up again to attach listeners. New listener objects
                    // are created on every long click and replace the previous ones.
                    controls.rootView
                        ?.findViewById<ConstraintLayout>(
                            R.id.ios_cc_wifi_dialog_card
                        )
                        ?.apply {
                            // Airplane and Bluetooth use ConnectivityClickListener with modes 0
                            // and 1. Wi-Fi, data and location use DordaRoClickListener with modes
                            // 8, 9 and 10.
                            findViewById<ImageFilterButton>(
                                R.id.dialog_airplane_mode
                            )?.setOnClickListener(
                                ConnectivityClickListener(
                                    controls,
                                    0
                                )
                            )
                            findViewById<ImageFilterButton>(
                                R.id.dialog_bluetooth_mode
                            )?.setOnClickListener(
                                ConnectivityClickListener(
                                    controls,
                                    1
                                )
                            )
                            findViewById<ImageFilterButton>(
                                R.id.dialog_wifi_mode
                            )?.setOnClickListener(
                                DordaRoClickListener(controls, context, 8)
                            )
                            findViewById<ImageFilterButton>(
                                R.id.dialog_data_mode
                            )?.setOnClickListener(
                                DordaRoClickListener(controls, context, 9)
                            )
                            // The sync button gets both a click listener, built from this same
                            // button with 1, and a long-click listener with
                            // DordaRoLongClickListener mode 6.
                            findViewById<ImageFilterButton>(
                                R.id.dialog_sync_mode
                            )?.apply {
                                setOnClickListener(
                                     com.applovin.mediation.nativeAds.ShellClickListener(this, 1)
                                )
                                setOnLongClickListener(
                                    DordaRoLongClickListener(
                                        controls,
                                        context,
                                        6
                                    )
                                )
                            }
                            findViewById<ImageFilterButton>(
                                R.id.dialog_location_mode
                            )?.setOnClickListener(
                                DordaRoClickListener(controls, context, 10)
                            )
                        }
                }
            }

            else -> {
                if ((openedCardLayout?.visibility ?: 0) == View.GONE &&
                    (otherCardLayout?.visibility ?: 0) == View.GONE &&
                    (brightnessControlConstraintLayout?.visibility ?: 0) == View.GONE &&
                    (volumeControlConstraintLayout?.visibility ?: 0) == View.GONE
                ) {
                    mainControlConstraintLayout?.visibility = View.GONE
                    openedCardLayout?.apply {
                        visibility = View.VISIBLE
                        startAnimation(
                            AnimationUtils.loadAnimation(
                                context,
                                R.anim.anim_cc_card
                            )
                        )
                    }
                    // rootView is nullable, so apply runs on a possibly null receiver. That is why
                    // every lookup below uses this?. and every view may be null.
                    controls
                        .rootView.apply {
                            val songTitleTv = this?.findViewById<TextView>(
                                R.id.ios_cc_music_title_dialog
                            )
                            val playPauseBtn = this?.findViewById<ImageView>(
                                R.id.ios_cc_music_play_btn_dialog
                            )
                            val nextBtnMusPl = this?.findViewById<ImageView>(
                                R.id.ios_cc_music_next_btn_dialog
                            )
                            val previousBtnMusPl = this?.findViewById<ImageView>(
                                R.id.ios_cc_music_back_btn_dialog
                            )
                            val sbMusPl = this?.findViewById<SeekBar>(
                                R.id.ios_cc_music_seekbar
                            )
                            val imageViewMusPl = this?.findViewById<ImageView>(
                                R.id.ios_cc_music_img
                            )
                            val albumInfoTv = this?.findViewById<TextView>(
                                R.id.ios_cc_music_album_info_tv
                            )?.apply { isSelected = true }
                            // Selected text views let a marquee ellipsis scroll, if the layout
                            // sets one, for long titles and album info.
                            songTitleTv?.isSelected = true
                            try {
                                //getting active sessions
                                val mediaSessionManager = context.getSystemService(MediaSessionManager::class.java)
                                val componentName = ComponentName(context, MyNotificationListener::class.java)
                                var activeSessions: MutableList<MediaController>? = mediaSessionManager?.getActiveSessions(componentName)
                                Log.d("Sessions", "count: ${activeSessions?.size}")
                                //extracting  music details
                                if (activeSessions != null && activeSessions.size == 0) {
                                    songTitleTv?.text = "Not playing"
                                    playPauseBtn?.setImageResource(R.drawable.play_music_icon)
                                } else {
                                    val updater = MetadataTextUpdater(
                                        controls,
                                        songTitleTv,
                                        albumInfoTv,
                                        imageViewMusPl
                                    )
                                    // The callback from the previous open is removed from its
                                    // controller first, so repeated long clicks do not pile
                                    // callbacks onto sessions.
                                    registeredCallback?.let { registeredController?.unregisterCallback(it) }
                                    // Only the first session in the list is followed. Its
                                    // controller and the new callback are stored in the companion
                                    // object for the next open to remove.
                                    activeSessions?.get(0)?.registerCallback(updater)
                                    registeredController = activeSessions?.get(0)
                                    registeredCallback = updater
                                    val activeSession = activeSessions?.get(0)
                                    if (activeSession != null) {
                                        val metadata = activeSession.metadata
                                        // The title line falls back from the track title to the
                                        // artist and then to Unknown.
                                        var musicTitle = metadata?.getString(MediaMetadata.METADATA_KEY_TITLE)
                                        val artistName = metadata?.getString(MediaMetadata.METADATA_KEY_ARTIST)
                                        if (musicTitle != null)
                                            songTitleTv?.text = musicTitle
                                        else if (artistName != null) songTitleTv?.text = artistName
                                        else
                                            songTitleTv?.text = "Unknown"
                                        val songInfo = metadata?.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST)
                                        val albumArt = metadata?.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
                                        Log.d("MUSIC_TAG", "musicPlayerControl: album info is $songInfo  and album art is ${albumArt}")
                                        // Album art is set only when present, so without art the
                                        // previous image stays.
                                        if (albumArt != null)
                                            imageViewMusPl?.setImageBitmap(albumArt)
                                        // The album info line uses the album-artist key and is
                                        // cleared to an empty string when that key is absent.
                                        if (songInfo != null)
                                            albumInfoTv?.text = songInfo
                                        else albumInfoTv?.text = ""
                                        val playBackStateMusPl = activeSession.playbackState
                                        // States other than playing, paused and stopped, such as
                                        // buffering, leave the play button icon unchanged.
                                        when (playBackStateMusPl?.state) {
                                            PlaybackState.STATE_PLAYING -> {
                                                playPauseBtn?.setImageResource(R.drawable.pause_music_icon)
                                            }

                                            PlaybackState.STATE_PAUSED -> {
                                                playPauseBtn?.setImageResource(R.drawable.play_music_icon)
                                            }

                                            PlaybackState.STATE_STOPPED -> {
                                                playPauseBtn?.setImageResource(R.drawable.play_music_icon)
                                            }
                                        }
                                    }

                                    //Properties for buttons that control music play
                                    playPauseBtn?.setOnClickListener(
                                        ActionClickListener(
                                            controls,
                                            context,
                                            activeSessions,
                                            playPauseBtn,
                                            1
                                        )
                                    )
                                    // All three buttons receive the whole session list. Play/pause
                                    // uses ActionClickListener mode 1 with the button itself. Next
                                    // and previous use PanelClickListener modes 2 and 3.
                                    nextBtnMusPl?.setOnClickListener(
                                        PanelClickListener(
                                            controls,
                                            context,
                                            activeSessions,
                                            2
                                        )
                                    )
                                    previousBtnMusPl?.setOnClickListener(
                                        PanelClickListener(
                                            controls,
                                            context,
                                            activeSessions,
                                            3
                                        )
                                    )
                                    // A value of -1 means the volume could not be read. In that
                                    // case the seekbar keeps its position and listener.
                                    var currentVolume = controls.brightnessVolumeHelper.getMusicVolume()
                                    if (currentVolume != -1) {
                                        val maxVolume = controls.brightnessVolumeHelper.getMaxMusicVolume()
                                        // The volume becomes a percentage with integer division: 7
                                        // of 15 gives 700/15 = 46.
                                        val percentProgress = currentVolume * 100 / maxVolume
                                        Log.d("DordaRoViewHelper", "volumeControl: calculated progress is $percentProgress")
                                        sbMusPl?.progress = percentProgress
                                        // The seekbar listener gets the maximum volume and mode 1,
                                        // which is the music-volume mode in VolumeSeekListener2.
                                        sbMusPl?.setOnSeekBarChangeListener(
                                            VolumeSeekListener(
                                                maxVolume,
                                                1,
                                                controls
                                            )
                                        )
                                    } else {
                                        Log.d("DordaRoViewHelper", "volumeControl: Can't get current volume")
                                    }
                                }
                            } catch (e: Exception) {
                                // Any failure is logged and printed. Views updated before the
                                // failure keep their new values.
                                Log.d("DordaRoViewHelper", "musicPlayerControl: error is ${e.message}")
                                e.printStackTrace()
                            }
                        }
                }
            }
        }
        return true
    }

    /**
     * These fields are shared by every instance, so an open from any listener unregisters the
     * callback left by the last music open.
     */
    private companion object {
        private var registeredController: MediaController? = null
        private var registeredCallback: MediaController.Callback? = null
    }
}
