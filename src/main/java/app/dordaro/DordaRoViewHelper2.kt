/*
 * Subclass of DordaRoViewHelper that keeps the same show and remove lifecycle but reports mode 1
 * and keeps its clock in its own static slot. It loads tiles and swipe-up content through other
 * loaders and wires the views with its own listener classes. Thin wrappers expose base members
 * under the names its listeners call. Its companion holds the mobile-data check that the base
 * panel's connectivity card also uses, and sets up this panel's card sliders.
 */
package app.dordaro

import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.control.center.ioscontrol.R
import com.example.controlcenter.services.AccService
import listeners.TorchState

/**
 * The legacy (iOS 17 style) control panel. It shows the same views as [DordaRoViewHelper] but
 * wires its own listener set, whose cards rest GONE.
 */
class DordaRoViewHelper2 : DordaRoViewHelper() {

    // Set while the closing fade runs, so a second touch does not start it again.
    @JvmField var isVisible = false

    /**
     * showOverlayView reads this value and passes it to DordaRoListener, ClockOrientationListener
     * and BluetoothStateListener.
     */
    override val mode = 1

    /**
     * Returns the base receiver instance. If it is unregistered here first, removeOverlayView's
     * own unregister throws IllegalArgumentException, which that method catches.
     */
    val volumeChangeReceiver get() = volumeReceiver

    fun removeDordaRoView() = removeOverlayView()

    fun animateViewPushDown(context: Context, view: View, action: () -> Any?) = pushDown(context, view, action, 1)

    fun showNotSupportedToast() = showUnsupportedToast()

    fun musicPlayerControl(context: Context) = setupMusicPlayer(context)

    /**
     * Writes the companion's layoutListener instead of the base listenerD. removeOverlayView
     * clears the same slot through this override.
     */
    override fun setClockListener(clock: TorchState?) {
        layoutListener = clock
    }

    /**
     * Runs inside the base class's IO context, with two fresh empty lists.
     */
    override suspend fun loadTiles(service: AccService, tiles: RecyclerView) =
        inflateDordaRoRvAdapter(service, ArrayList(), ArrayList(), tiles)

    override suspend fun inflateSwipeUp() = SwipeUpViewInflater(this).inflateSwipeUp()

    override fun initListeners(service: AccService, listener: DordaRoListener) {
        // Both guards must pass, because the listeners below take the main page as an argument.
        val view = rootView ?: return
        val main = controlCenterLayout ?: return
        // Both parents start GONE; this subclass does not use the INVISIBLE state the base panel
        // keeps them in.
        musicDialogParent?.visibility = View.GONE
        wifiDialogParent?.visibility = View.GONE
        view.setOnTouchListener(RemoveViewTouchListener(this, service, main, 1))
        // One listener instance is shared by all four cards, so a tap on any of them takes the
        // same path.
        val close = CardToggleClickListener(
            wifiDialogParent, service, main, musicDialogParent, this, brightnessDialogCard, volumeDialogCard
        )
        for (card in listOf(wifiDialogParent, musicDialogParent, brightnessDialogCard, volumeDialogCard)) {
            card?.setOnClickListener(close)
        }
        // Each tile passes separate click and long-click codes, which are not always the same
        // number.
        tap(view, R.id.ios_cc_cast, 0, 0, service)
        tap(view, R.id.ios_cc_lock_card, 1, 1, service)
        tap(view, R.id.wifi_mode, 3, 2, service)
        tap(view, R.id.bluetooth_mode, 4, 3, service)
        tap(view, R.id.airplane_mode, 5, 4, service)
        tap(view, R.id.data_mode, 6, 6, service)
        tap(view, R.id.ios_cc_ringer, 7, 5, service)
        // The screen-lock tile gets only a click listener.
        view.findViewById<View>(R.id.ios_cc_screen_lock)?.setOnClickListener(QuickActionListener(this, 0))
        view.findViewById<View>(R.id.ios_cc_connectivity_card)?.setOnLongClickListener(
            DialogLongClickListener(
                0, service, wifiDialogParent, musicDialogParent, brightnessDialogCard, volumeDialogCard, main, this
            )
        )
        // The access check closes the panel when it asks for access; else the playing app opens.
        view.findViewById<View>(R.id.ios_cc_music_tile)?.setOnClickListener {
            // The second step runs only if the first left the panel open, which shows up as
            // rootView still being non-null.
            DordaRoClickListener(service, this, 2).onClick(it)
            if (rootView != null) MultiActionClickListener(0, activeSessions(service)?.firstOrNull(), this, service).onClick(it)
        }
        view.findViewById<View>(R.id.ios_cc_music_tile)?.setOnLongClickListener(
            DialogLongClickListener(
                1, service, musicDialogParent, wifiDialogParent, brightnessDialogCard, volumeDialogCard, main, this
            )
        )
        view.findViewById<View>(R.id.brightness_icon)?.setOnLongClickListener {
            // Returning true consumes the long press, so no click follows.
            LongClickHandler(0, service, brightnessDialogCard, wifiDialogParent, musicDialogParent, volumeDialogCard, main, this)
                .onLongPress()
            true
        }
        view.findViewById<View>(R.id.volume_img)?.setOnLongClickListener {
            LongClickHandler(1, service, volumeDialogCard, wifiDialogParent, musicDialogParent, brightnessDialogCard, main, this)
                .onLongPress()
            true
        }
        view.findViewById<SeekBar>(R.id.brightness_seekbar)
            ?.setOnSeekBarChangeListener(SliderSeekListener(listener::onBrightnessChanged))
        view.findViewById<SeekBar>(R.id.volume_seekbar)
            ?.setOnSeekBarChangeListener(SliderSeekListener(SliderChangeListener(this, 1)::onProgressChanged))
        // Called last, after every other listener is in place; it runs the base setupMusicPlayer.
        musicPlayerControl(service)
    }

    /**
     * A separate private helper with its own signature; the base tap is private and not reachable
     * from here.
     */
    private fun tap(view: View, id: Int, action: Int, longAction: Int, service: AccService) {
        val tile = view.findViewById<View>(id) ?: return
        tile.setOnClickListener(DordaRoClickListener(service, this, action))
        tile.setOnLongClickListener(DordaRoLongClickListener(this, service, longAction))
    }

    companion object {
        /** Screen record and screenshot task, set by the service. */
        var callbackHolder: Any? = null

        /** Clock of the open panel, told of orientation changes and time ticks. */
        var layoutListener: TorchState? = null

        /** Whether the active network goes over the mobile network. */
        @JvmStatic
        fun isMobileDataConnected(context: Context): Boolean {
            // Gives false when the service, the active network or its capabilities are missing.
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            // Checks only the cellular transport, so a network that also carries another transport
            // still counts.
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        }

        /** Brightness card slider. */
        @JvmStatic
        fun updateDialogBrightness(helper: DordaRoViewHelper2) {
            val seekBar = helper.brightnessDialogCard?.findViewById<SeekBar>(R.id.brightness_seekbar_dialog) ?: return
            // Same as the base dialogBrightnessControl, but the handler is a SliderChangeListener
            // built with 0.
            seekBar.progress = DordaRoViewHelper.brightnessPercent(helper)
            seekBar.setOnSeekBarChangeListener(SliderSeekListener(SliderChangeListener(helper, 0)::onProgressChanged))
        }

        /** Volume card sliders: music, alarm and ring. */
        @JvmStatic
        fun updateDialogVolumes(helper: DordaRoViewHelper2) {
            // Reuses the base bindStreamSlider; only the listener class differs.
            DordaRoViewHelper.bindStreamSlider(helper, R.id.music_volume_seekbar, AudioManager.STREAM_MUSIC) { max ->
                VolumeChangeListener(max, helper, 1)::onProgressChanged
            }
            DordaRoViewHelper.bindStreamSlider(helper, R.id.alarm_volume_seekbar, AudioManager.STREAM_ALARM) { max ->
                VolumeChangeListener(max, helper, 0)::onProgressChanged
            }
            DordaRoViewHelper.bindStreamSlider(helper, R.id.ring_volume_seekbar, AudioManager.STREAM_RING) { max ->
                VolumeChangeListener(max, helper, 2)::onProgressChanged
            }
        }
    }
}
