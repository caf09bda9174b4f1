/*
 * Builds, shows and removes a full-screen accessibility overlay panel for an AccService, and keeps
 * its sliders, ringer tile, music views and connectivity buttons in step with system state.
 * showOverlayView inflates the layout under a themed context and caches the card views in fields.
 * It then hands wiring to initListeners, adds the window, registers the volume receiver and starts
 * a Main-thread scope that loads the tiles and the swipe-up content. removeOverlayView undoes
 * those steps and nulls every cached view, so the view fields, media callbacks and scope are valid
 * only between a show and the next remove. Open members (mode, setClockListener, loadTiles,
 * inflateSwipeUp, initListeners) let a subclass keep this lifecycle with its own listeners, and
 * companion helpers turn brightness and stream volumes into 0–100 slider values.
 */
package app.dordaro

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ControlCenterAdapter
import app.connectivity.AirplaneModeHelper
import app.connectivity.BluetoothHelper
import app.connectivity.SystemSettingsHelper
import app.connectivity.TorchStateHelper
import app.prefs.ControlCenterPrefs
import com.applovin.mediation.nativeAds.ShellClickListener
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.control.center.ioscontrol.R
import com.example.controlcenter.services.AccService
import com.example.controlcenter.services.MyNotificationListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.TorchState
import java.util.Locale

/**
 * The iOS 18 style control panel: an accessibility overlay over the whole screen with the main
 * page (toggles, sliders, tiles) and the music, connectivity, heart, brightness and volume cards.
 * The service creates one helper; a swipe on the edge strip shows its panel.
 */
open class DordaRoViewHelper : w4.TorchState {

    /**
     * Doubles as the shown flag: it is non-null only between a successful addView and
     * removeOverlayView. Both of those methods key off it, and the music tile's click handler
     * checks it to learn whether its first step already closed the panel.
     */
    @JvmField var rootView: View? = null
    /**
     * Main page of the panel; showCardAnimated hides it whenever another page slides in.
     */
    @JvmField var controlCenterLayout: ConstraintLayout? = null
    /**
     * The two parents wrap the music and connectivity cards. They take the page-level visibility
     * and slide, while the card inside them is only made visible.
     */
    var musicDialogParent: ConstraintLayout? = null
    var wifiDialogParent: ConstraintLayout? = null
    var musicDialogCard: ConstraintLayout? = null
    var wifiDialogCard: ConstraintLayout? = null
    /**
     * Heart, brightness and volume cards have no separate parent, so showCardAnimated treats each
     * of them as its own page.
     */
    var heartDialogCard: ConstraintLayout? = null
    var brightnessDialogCard: ConstraintLayout? = null
    var volumeDialogCard: ConstraintLayout? = null

    // Full-screen layer behind the expanded cards; a tap on it closes the open card.
    var backdrop: ConstraintLayout? = null

    /**
     * Created anew in each showOverlayView. Because it is lateinit, onTorchStateChanged reaching
     * it before the first show throws UninitializedPropertyAccessException.
     */
    lateinit var iosLayoutAdapter: ControlCenterAdapter
    /**
     * The four helpers are rebuilt around the service on every show and are not cleared on remove.
     * brightnessPercent needs brightnessVolumeHelper, so it must not run before the first show.
     */
    lateinit var bluetoothHelper: BluetoothHelper
    lateinit var airplaneModeHelper: AirplaneModeHelper
    lateinit var brightnessVolumeHelper: SystemSettingsHelper
    lateinit var torchStateHelper: TorchStateHelper

    /**
     * Controller behind the music card, set by setupMusicControls. mediaCallback is registered on
     * this same instance, so the field must not be replaced without unregistering that callback
     * first.
     */
    var mediaController: MediaController? = null
    var actionListener: ActionListener? = null

    // The ringer tile steps through these; the index is the mode the next tap applies.
    var ringerStateIndex = 0
    /**
     * Order matters for stepping: if the ringer is now VIBRATE (index 1), muteUnmuteControl sets
     * the index to 2, and the next tap applies SILENT.
     */
    val ringerStates = listOf(
        AudioManager.RINGER_MODE_NORMAL,
        AudioManager.RINGER_MODE_VIBRATE,
        AudioManager.RINGER_MODE_SILENT
    )

    // Keeps the volume slider in step with the hardware keys while the panel is up.
    val volumeReceiver = object : BroadcastReceiver() {
        // Only the main page's volume slider is refreshed here; the volume card's sliders are not.
        override fun onReceive(context: Context, intent: Intent) {
            volumeControl()
        }
    }

    // 0 for this panel, 1 for the legacy one; the shared listeners cast their target by it.
    protected open val mode = 0
    /**
     * Set on show and kept after remove. applyRingerMode, showUnsupportedToast, streamPercent and
     * the setup of the card sliders read it, and each returns early or gives 0 while it is null.
     */
    protected var service: AccService? = null
    /**
     * Kept so removeOverlayView removes the view from the same WindowManager that added it.
     */
    private var windowManager: WindowManager? = null
    private var mediaCallback: MediaController.Callback? = null
    /**
     * The tile's callback is stored with the controller it was registered on. This lets it be
     * unregistered even after mediaController points elsewhere.
     */
    private var tileCallback: MediaController.Callback? = null
    private var tileController: MediaController? = null

    // Jobs of the open panel (tile loading, music progress), cancelled when it closes.
    private var scope: CoroutineScope? = null

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface ActionListener {
        fun onActionCompleted()
    }

    /** Adds the panel over the screen; a second call while it is up does nothing. */
    fun showOverlayView(service: AccService) {
        // A duplicate call returns before anything is rebuilt, so helpers, listeners and the
        // window stay as they are.
        if (rootView != null) return
        this.service = service
        // The helpers are assigned before wiring and before brightnessControl below, which reads
        // brightnessVolumeHelper.
        bluetoothHelper = BluetoothHelper(service)
        airplaneModeHelper = AirplaneModeHelper(service)
        brightnessVolumeHelper = SystemSettingsHelper(service)
        torchStateHelper = TorchStateHelper(service)
        // A service carries no app theme, and the panel's Material views need one.
        val themed = ContextThemeWrapper(service, R.style.Theme_ControlCenter)
        // Inflated with a null parent, so any layout params on the XML root are dropped; the
        // window params below size the view.
        val view = LayoutInflater.from(themed).inflate(R.layout.dorda_ro_view_layout, null)
        rootView = view
        controlCenterLayout = view.findViewById(R.id.ios_cc_layout)
        musicDialogParent = view.findViewById(R.id.ios_cc_music_dialog_parent)
        musicDialogCard = view.findViewById(R.id.ios_cc_music_dialog_card)
        wifiDialogParent = view.findViewById(R.id.ios_cc_wifi_dialog_parent)
        wifiDialogCard = view.findViewById(R.id.ios_cc_wifi_dialog_card)
        heartDialogCard = view.findViewById(R.id.ios_cc_heart_dialog_card)
        brightnessDialogCard = view.findViewById(R.id.ios_cc_brightness_dialog_card)
        volumeDialogCard = view.findViewById(R.id.ios_cc_volume_dialog_card)
        backdrop = view.findViewById(R.id.ios_cc_backdrop)

        // The adapter exists before any torch callback is registered, which onTorchStateChanged
        // depends on.
        iosLayoutAdapter = ControlCenterAdapter(service)
        val tiles = view.findViewById<RecyclerView>(R.id.ios_cc_rv)
        tiles.layoutManager = GridLayoutManager(service, 4)
        tiles.adapter = iosLayoutAdapter
        // One DordaRoListener serves both the adapter's shared requests and the main brightness
        // slider. Because it is stored in a static field, the most recently shown panel's listener
        // wins.
        val listener = DordaRoListener(mode, service, this)
        ControlCenterAdapter.sharedRequests = listener
        // Runs before addView, so every view is wired before it can take touches. It relies on
        // rootView and the card fields assigned just above.
        initListeners(service, listener)

        windowManager = service.getSystemService(WindowManager::class.java)
        // A full-screen accessibility overlay. FLAG_LAYOUT_IN_SCREEN and FLAG_LAYOUT_NO_LIMITS let
        // it lay out over the whole screen, including the area under the system bars.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        )
        // The background, transparency and blur that the home screens store, read on each opening.
        val storedPrefs = ControlCenterPrefs(service)
        val prefs = storedPrefs.getPreferences()
        // A value of 0 means no resource is stored, and the layout's own background stays.
        val background = prefs.getInt("bg_drawable_res", 0)
        if (background != 0) view.setBackgroundResource(background)
        // mutate() keeps the alpha change from reaching other users of the same drawable state.
        // The alpha 128 is about half of the opaque value 255.
        view.background?.mutate()?.alpha = if (prefs.getBoolean("isBgTransparent", false)) 128 else 255
        // Blur is on by default but is applied only on API 31 (S) and later, where
        // FLAG_BLUR_BEHIND and blurBehindRadius exist.
        if (prefs.getBoolean("isBlurEnabled", true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_BLUR_BEHIND
            params.blurBehindRadius = BLUR_RADIUS
        }
        // On failure rootView goes back to null, so a later call can try again. The receiver,
        // clock and scope are only set up after this point, so a failure leaves none of them to
        // undo.
        try {
            windowManager?.addView(view, params)
        } catch (e: Exception) {
            // Only an accessibility service may add this window type.
            Log.e("DordaRoViewHelper", "showOverlayView: ${e.message}", e)
            rootView = null
            return
        }
        // Registered only after the window is added, which is why the failure path above has
        // nothing to unregister.
        service.registerReceiver(volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
        // setClockListener puts the clock in its static slot before the first updateClock, so
        // outside time and orientation events reach this same instance.
        val clock = ClockOrientationListener(this, mode)
        setClockListener(clock)
        clock.updateClock()
        // Passes 1 when the default adapter exists and is enabled. A device without a Bluetooth
        // adapter gets null from getDefaultAdapter, which maps to 0.
        BluetoothStateListener(this, mode)
            .onBluetoothStateChanged(if (BluetoothAdapter.getDefaultAdapter()?.isEnabled == true) 1 else 0)
        brightnessControl()
        volumeControl()
        // Also sets ringerStateIndex, so the ringer tile's first tap steps from the mode in force
        // now.
        muteUnmuteControl(service)
        // The battery bar opens at the level the battery receiver stored last; it follows changes.
        val level = storedPrefs.getChargeState().second
        view.findViewById<LinearProgressIndicator>(R.id.ios_cc_battery_progress)?.progress = level
        view.findViewById<TextView>(R.id.battery_percentage_txt)?.text = "$level%"

        // Runs on Main, and removeOverlayView cancels it. Cancelling it during tile loading also
        // skips the torch registration that follows the load.
        val panelScope = CoroutineScope(Dispatchers.Main)
        scope = panelScope
        panelScope.launch {
            // The load runs on IO and then resumes on Main. The torch callback is registered only
            // after the tiles are in, so onTorchStateChanged can find the Flashlight model to
            // update.
            withContext(Dispatchers.IO) { loadTiles(service, tiles) }
            // The Flashlight tile follows the torch once the tiles are in.
            TorchStateHelper.torchState = this@DordaRoViewHelper
            torchStateHelper.registerTorchCallback2()
        }
        // Also on Main; it starts running once the first coroutine suspends into its IO block.
        panelScope.launch { inflateSwipeUp() }
    }

    /** Closes the panel; calls while it is closed do nothing. */
    fun removeOverlayView() {
        // A second call finds rootView null and returns, so each cleanup below runs once per show.
        val view = rootView ?: return
        // The torch callback is dropped first, so it cannot touch the adapter while the rest is
        // torn down.
        torchStateHelper.unregisterTorchCallback2()
        // Cancelling stops both launch blocks and any MediaProgressLoop that setupMusicControls
        // started.
        scope?.cancel()
        scope = null
        // Both media callbacks are unregistered from the controllers they were registered on,
        // before their fields are cleared.
        mediaCallback?.let { mediaController?.unregisterCallback(it) }
        mediaCallback = null
        tileCallback?.let { tileController?.unregisterCallback(it) }
        tileCallback = null
        tileController = null
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is caught and ignored here.
            service?.unregisterReceiver(volumeReceiver)
        } catch (e: IllegalArgumentException) {
            // Already taken off by a dismiss listener.
        }
        try {
            windowManager?.removeView(view)
        } catch (e: Exception) {
            Log.e("DordaRoViewHelper", "removeOverlayView: ${e.message}", e)
        }
        // Clearing every view field lets the next showOverlayView pass its guard and stops setup
        // calls from reaching views of a closed window. The lateinit helpers and adapter stay set.
        rootView = null
        controlCenterLayout = null
        musicDialogParent = null
        wifiDialogParent = null
        musicDialogCard = null
        wifiDialogCard = null
        heartDialogCard = null
        brightnessDialogCard = null
        volumeDialogCard = null
        backdrop = null
        // Clears the static clock slot, so later time or orientation events do not reach the
        // removed panel's clock.
        setClockListener(null)
    }

    /**
     * Tiles are matched by the name "Flashlight", and only those whose state differs are changed
     * and redrawn. Every matching model is updated, not just the first.
     */
    override fun onTorchStateChanged(enabled: Boolean) {
        iosLayoutAdapter.models.forEachIndexed { i, model ->
            if (model.appName == "Flashlight" && model.isSelected != enabled) {
                model.isSelected = enabled
                iosLayoutAdapter.notifyItemChanged(i)
            }
        }
    }

    /** Tiles that open a settings screen close the panel first. */
    fun onControlClicked() = removeOverlayView()

    /** Pushes the tapped view in and out, then runs [action]. */
    fun slideDownView(context: Context, view: View, action: () -> Any?) =
        pushDown(context, view, action, 0)

    /**
     * The animation is loaded anew for each call, so concurrent taps do not share one Animation or
     * its listener.
     */
    protected fun pushDown(context: Context, view: View, action: () -> Any?, listenerMode: Int) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.push_down_anim)
        animation.setAnimationListener(AnimationEndListener(this, action, listenerMode))
        view.startAnimation(animation)
    }

    /**
     * Writes the companion's listenerD; DordaRoViewHelper2 overrides this to use its own static
     * slot.
     */
    protected open fun setClockListener(clock: TorchState?) {
        listenerD = clock
    }

    /**
     * Called inside withContext(Dispatchers.IO) in showOverlayView, with two fresh empty lists for
     * the inflater to fill.
     */
    protected open suspend fun loadTiles(service: AccService, tiles: RecyclerView) =
        DordaRoInflater(this, service, ArrayList(), ArrayList(), tiles).inflate()

    /**
     * Runs in the panel's Main scope, so cancelling that scope on remove also stops it.
     */
    protected open suspend fun inflateSwipeUp() = SwipeUpInflater(this).inflate()

    /** Wires the panel's views; the legacy panel wires its own listener set. */
    protected open fun initListeners(service: AccService, listener: DordaRoListener) {
        // rootView has just been set by showOverlayView; this guard only matters when the method
        // is called at another time.
        val view = rootView ?: return
        // Flings switch pages and a tap outside the cards closes the panel.
        val detector = GestureDetector(service, SwipeGestureListener(this, service))
        view.setOnTouchListener(ActionTouchListener(detector, this, 0))
        controlCenterLayout?.setOnTouchListener(GestureTouchListener(detector, 0))
        musicDialogParent?.setOnTouchListener(GestureTouchListener(detector, 1))
        wifiDialogParent?.setOnTouchListener(GestureTouchListener(detector, 1))
        // The backdrop's listener gets every card and parent so that one tap can act on whichever
        // is open.
        backdrop?.setOnClickListener(
            IosHelperClickListener(
                this, service, wifiDialogParent, wifiDialogCard, backdrop, musicDialogParent,
                musicDialogCard, brightnessDialogCard, volumeDialogCard
            )
        )
        // Each row passes numeric codes that the listener classes switch on. A null long-click
        // leaves any existing long-click listener on that view in place.
        tap(R.id.airplane_mode, ControlTapListener(service, this, 17), SettingsLongClickListener(this, service, 7))
        tap(R.id.bluetooth_mode, ControlTapListener(service, this, 16), SettingsLongClickListener(this, service, 6))
        tap(R.id.wifi_mode, ControlTapListener(service, this, 15), SettingsLongClickListener(this, service, 5))
        tap(R.id.data_mode, ControlTapListener(service, this, 7), SettingsLongClickListener(this, service, 0))
        tap(R.id.ios_cc_lock_card, ControlTapListener(service, this, 12), SettingsLongClickListener(this, service, 4))
        tap(R.id.ios_cc_ringer, ControlTapListener(service, this, 10), SettingsLongClickListener(this, service, 2))
        tap(R.id.ios_cc_screen_lock, QuickActionListener(this, 0), null)
        tap(R.id.ios_cc_cast, ControlTapListener(service, this, 11), SettingsLongClickListener(this, service, 3))
        tap(R.id.ios_cc_heart_btn, ControlTapListener(service, this, 28), null)
        tap(R.id.ios_cc_others_btn, ControlTapListener(service, this, 13), null)
        view.findViewById<View>(R.id.ios_cc_connectivity_card)?.setOnLongClickListener(
            CardLongClickListener(
                wifiDialogParent, musicDialogParent, brightnessDialogCard, volumeDialogCard, this,
                backdrop, wifiDialogCard, service
            )
        )
        // The second listener runs only if the first left the panel open, which shows up as
        // rootView still being non-null.
        view.findViewById<View>(R.id.ios_cc_music_tile)?.apply {
            // The access check closes the panel when it asks for access; else the music card opens.
            setOnClickListener {
                ControlTapListener(service, this@DordaRoViewHelper, 14).onClick(it)
                if (rootView != null) ControlTapListener(service, this@DordaRoViewHelper, 6).onClick(it)
            }
            setOnLongClickListener(
                SelectedCardLongClickListener(
                    musicDialogParent, wifiDialogParent, brightnessDialogCard, volumeDialogCard,
                    findViewById(R.id.ios_cc_music_play_btn), this@DordaRoViewHelper, backdrop,
                    musicDialogCard, service
                )
            )
        }
        // Returning true consumes the long press, so no click fires when the finger lifts.
        view.findViewById<View>(R.id.brightness_icon)?.setOnLongClickListener {
            PanelLongClickHandler(
                this, brightnessDialogCard, musicDialogParent, wifiDialogParent, volumeDialogCard,
                backdrop, service, 0
            ).onLongPress()
            true
        }
        view.findViewById<View>(R.id.volume_img)?.setOnLongClickListener {
            PanelLongClickHandler(
                this, volumeDialogCard, musicDialogParent, wifiDialogParent, brightnessDialogCard,
                backdrop, service, 1
            ).onLongPress()
            true
        }
        // The main sliders: brightness goes through the shared DordaRoListener, and volume through
        // a BrightnessVolumeListener built with 1.
        view.findViewById<SeekBar>(R.id.brightness_seekbar)
            ?.setOnSeekBarChangeListener(SliderSeekListener(listener::onBrightnessChanged))
        view.findViewById<SeekBar>(R.id.volume_seekbar)
            ?.setOnSeekBarChangeListener(SliderSeekListener(BrightnessVolumeListener(this, 1)::onProgressChanged))
        // Runs after all tap wiring, and gives the music tile's play, next and back buttons their
        // listeners.
        setupMusicPlayer(service)
    }

    /**
     * An id missing from the layout is skipped silently.
     */
    private fun tap(id: Int, click: View.OnClickListener, longClick: View.OnLongClickListener?) {
        val view = rootView?.findViewById<View>(id) ?: return
        view.setOnClickListener(click)
        if (longClick != null) view.setOnLongClickListener(longClick)
    }

    /**
     * Shows the page holding [card] and hides the others. The page slides in from below when
     * [fromBelow] is set, else from above.
     */
    fun showCardAnimated(card: View?, fromBelow: Boolean) {
        // The music and wifi cards map to their parents, and any other card is its own page. For
        // example, the heart card becomes the page; the main page, the brightness card, the volume
        // card and the backdrop go GONE, and both parents go INVISIBLE. A null card, or a card
        // whose parent is gone, returns at once.
        val page = when (card) {
            musicDialogCard -> musicDialogParent
            wifiDialogCard -> wifiDialogParent
            else -> card
        } ?: return
        for (other in listOf(controlCenterLayout, heartDialogCard, brightnessDialogCard, volumeDialogCard, backdrop)) {
            if (other !== page) other?.visibility = View.GONE
        }
        // The card parents rest INVISIBLE, the state the long-press listeners look for.
        for (other in listOf(musicDialogParent, wifiDialogParent)) {
            if (other !== page) other?.visibility = View.INVISIBLE
        }
        page.visibility = View.VISIBLE
        card?.visibility = View.VISIBLE
        // With a height of 2400 and fromBelow set, the page starts at 2400 and slides to 0 in 250
        // ms. If the root is missing or not yet laid out, the height is 0 and the page appears
        // without sliding.
        val height = (rootView?.height ?: 0).toFloat()
        page.translationY = if (fromBelow) height else -height
        page.animate().translationY(0f).setDuration(250L).start()
    }

    /** Reads the six connectivity states into the connectivity card's buttons. */
    fun updateConnectivityStates(context: Context) {
        // Does nothing while the connectivity card is absent, for example after removeOverlayView.
        val card = wifiDialogCard ?: return
        card.findViewById<View>(R.id.dialog_airplane_mode)?.isSelected = airplaneModeHelper.isAirplaneModeOn()
        card.findViewById<View>(R.id.dialog_bluetooth_mode)?.isSelected =
            BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
        // WifiManager is fetched from the application context; a null manager shows Wi-Fi as off.
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        card.findViewById<View>(R.id.dialog_wifi_mode)?.isSelected = wifiManager?.isWifiEnabled == true
        card.findViewById<View>(R.id.dialog_data_mode)?.isSelected = DordaRoViewHelper2.isMobileDataConnected(context)
        card.findViewById<View>(R.id.dialog_sync_mode)?.isSelected = ContentResolver.getMasterSyncAutomatically()
        // Any location mode other than OFF counts as on, and a missing setting reads as OFF.
        card.findViewById<View>(R.id.dialog_location_mode)?.isSelected = Settings.Secure.getInt(
            context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF
        ) != Settings.Secure.LOCATION_MODE_OFF
    }

    /** Listeners of the connectivity card's buttons. */
    fun setupClickListeners(context: Context) {
        // The long-click listeners take the stored service, while the tap listeners take the
        // context argument.
        val service = service ?: return
        tap(R.id.dialog_airplane_mode, QuickActionListener(this, 2), SettingsLongClickListener(this, service, 7))
        tap(R.id.dialog_bluetooth_mode, QuickActionListener(this, 4), SettingsLongClickListener(this, service, 6))
        tap(R.id.dialog_wifi_mode, SettingsClickListener(this, context, 1), SettingsLongClickListener(this, service, 5))
        tap(R.id.dialog_data_mode, ControlTapListener(this, context, 22), SettingsLongClickListener(this, service, 0))
        tap(R.id.dialog_location_mode, ControlTapListener(this, context, 2), null)
        // The sync button gets only a click listener, built around the button view itself.
        rootView?.findViewById<View>(R.id.dialog_sync_mode)?.let { it.setOnClickListener(ShellClickListener(it, 1)) }
        tap(R.id.ios_cc_wifi_dialog_music_btn, ControlTapListener(this, context, 21), null)
    }

    /** Fills the music card from the first active session and wires its buttons. */
    fun setupMusicControls(context: Context) {
        // With no music card, even the existing callback is left registered.
        val card = musicDialogCard ?: return
        // The old callback is unregistered from the old controller before the field is replaced,
        // so at most one card callback is ever registered.
        val controller = activeSessions(context)?.firstOrNull()
        mediaCallback?.let { mediaController?.unregisterCallback(it) }
        mediaCallback = null
        mediaController = controller
        val title = card.findViewById<TextView>(R.id.ios_cc_music_title_dialog)
        val playButton = card.findViewById<ImageView>(R.id.ios_cc_music_play_btn_dialog)
        // With no active session, or with session access missing, the card shows "Not playing" and
        // the play icon.
        if (controller == null) {
            title?.text = "Not playing"
            playButton?.setImageResource(R.drawable.play_music_icon)
            return
        }
        // Registered before the card is first painted. The two update calls below then show the
        // current title and play state without waiting for a change.
        val callback = MediaCallbackForwarder(this)
        controller.registerCallback(callback)
        mediaCallback = callback
        updateMetadata(controller.metadata)
        updatePlaybackState(controller.playbackState)
        playButton?.setOnClickListener(ControlClickListener2(this, context, controller, 0))
        card.findViewById<View>(R.id.ios_cc_music_next_btn_dialog)
            ?.setOnClickListener(ControlClickListener2(this, context, controller, 1))
        card.findViewById<View>(R.id.ios_cc_music_back_btn_dialog)
            ?.setOnClickListener(ControlClickListener2(this, context, controller, 2))
        tap(R.id.ios_cc_music_heart_btn, ControlTapListener(this, context, 19), null)
        tap(R.id.ios_cc_music_others_btn, ControlTapListener(this, context, 20), null)
        val seekBar = card.findViewById<SeekBar>(R.id.ios_cc_music_seekbar)
        val time = card.findViewById<TextView>(R.id.ios_cc_music_time)
        // scope?.launch does nothing while the panel is closed. While it is open, the loop is
        // cancelled along with the scope on remove.
        scope?.launch { MediaProgressLoop(this@DordaRoViewHelper, seekBar, time).run(this) }
    }

    /** The small music tile of the main page: title and play/next/previous. */
    fun setupMusicPlayer(context: Context) {
        val tile = rootView?.findViewById<View>(R.id.ios_cc_music_tile) ?: return
        // The list is null when notification access is missing, and that null is handed to the
        // button listeners as-is.
        val sessions = activeSessions(context)
        val title = tile.findViewById<TextView>(R.id.ios_cc_music_title)
        val playButton = tile.findViewById<ImageView>(R.id.ios_cc_music_play_btn)
        val controller = sessions?.firstOrNull()
        // The previous tile callback is dropped from its own controller before a new one is
        // chosen.
        tileCallback?.let { tileController?.unregisterCallback(it) }
        tileCallback = null
        tileController = null
        if (controller == null) {
            title?.text = "Not playing"
        } else {
            val callback = MediaSessionCallback(0, this, title)
            controller.registerCallback(callback)
            tileCallback = callback
            tileController = controller
            // Falls back to "Music" when the session has no metadata or no title.
            title?.text = controller.metadata?.getString(MediaMetadata.METADATA_KEY_TITLE) ?: "Music"
        }
        playButton?.setOnClickListener(ActionClickListener(this, context, sessions, playButton, 2))
        tile.findViewById<View>(R.id.ios_cc_music_next_btn)?.setOnClickListener(ControlClickListener(this, context, sessions, 0))
        tile.findViewById<View>(R.id.ios_cc_music_back_btn)?.setOnClickListener(ControlClickListener(this, context, sessions, 1))
    }

    /** The heart card's side buttons lead to the music and connectivity cards. */
    fun setupHeartControls(context: Context) {
        tap(R.id.ios_cc_heart_music_btn, ControlTapListener(this, context, 6), null)
        tap(R.id.ios_cc_heart_others_btn, ControlTapListener(this, context, 13), null)
    }

    /**
     * Each update takes the other half from mediaController, so the card always shows metadata and
     * state together. A null controller makes that other half null.
     */
    fun updateMetadata(metadata: MediaMetadata?) =
        updateMusicCard(metadata, mediaController?.playbackState)

    fun updatePlaybackState(state: PlaybackState?) =
        updateMusicCard(mediaController?.metadata, state)

    /**
     * Passes null for the second image, so only the card's artwork view gets album art.
     */
    private fun updateMusicCard(metadata: MediaMetadata?, state: PlaybackState?) {
        val card = musicDialogCard ?: return
        updateMusicUi(
            card.findViewById(R.id.ios_cc_music_title_dialog),
            card.findViewById(R.id.ios_cc_music_artist_tv),
            card.findViewById(R.id.ios_cc_music_img),
            card.findViewById(R.id.ios_cc_music_duration),
            this,
            card.findViewById(R.id.ios_cc_music_album_info_tv),
            null,
            metadata,
            state
        )
    }

    /** Main brightness slider, set to the current screen brightness. */
    fun brightnessControl() {
        val seekBar = rootView?.findViewById<SeekBar>(R.id.brightness_seekbar) ?: return
        // See brightnessPercent for the 0–100 scale the slider expects.
        seekBar.progress = brightnessPercent(this)
    }

    /** Main volume slider, set to the current music volume. */
    fun volumeControl() {
        val seekBar = rootView?.findViewById<SeekBar>(R.id.volume_seekbar) ?: return
        // See streamPercent; the result is 0 when the audio service or stream maximum is
        // unavailable.
        seekBar.progress = streamPercent(this, AudioManager.STREAM_MUSIC)
    }

    /** Shows the ringer mode now in force and lines the next tap up after it. */
    fun muteUnmuteControl(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val current = audioManager.ringerMode
        showRingerMode(current)
        // For example, ringer mode SILENT at index 2 gives (2 + 1) % 3 = 0, so the next tap sets
        // NORMAL. A mode missing from the list gives an indexOf of -1, so the index becomes 0.
        ringerStateIndex = (ringerStates.indexOf(current) + 1) % ringerStates.size
    }

    /** Puts the ringer in the mode at [ringerStateIndex]; the caller moves the index on. */
    fun applyRingerMode() {
        // With no stored service, nothing changes and the tile is not redrawn.
        val audioManager = service?.getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return
        val newMode = ringerStates[ringerStateIndex]
        audioManager.ringerMode = newMode
        showRingerMode(newMode)
    }

    private fun showRingerMode(ringerMode: Int) {
        // The tile reads as selected for vibrate or silent, and as clear only for normal.
        rootView?.findViewById<View>(R.id.ios_cc_ringer)?.isSelected = ringerMode != AudioManager.RINGER_MODE_NORMAL
    }

    fun showUnsupportedToast() {
        // Needs the stored service as its context; without one no toast is shown.
        val context = service ?: return
        Toast.makeText(context, R.string.not_supported_on_device, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns null when the service is missing or session access is refused. Callers treat null
     * the same as no session.
     */
    protected fun activeSessions(context: Context): List<MediaController>? = try {
        val manager = context.getSystemService(MediaSessionManager::class.java)
        manager?.getActiveSessions(ComponentName(context, MyNotificationListener::class.java))
    } catch (e: SecurityException) {
        // Sessions are readable only once notification access is granted.
        Log.d("DordaRoViewHelper", "musicPlayerControl: ${e.message}")
        null
    }

    companion object {
        /** How far, in pixels, the panel's window blurs what is behind it while blur is on. */
        const val BLUR_RADIUS = 60

        /** Screen record and screenshot task, set by the service. */
        var listenerA: Any? = null

        /** Clock of the open panel, told of orientation changes and time ticks. */
        var listenerD: TorchState? = null

        @JvmStatic
        fun updateMusicUi(
            title: TextView?,
            artist: TextView?,
            artwork: ImageFilterView?,
            duration: TextView?,
            helper: DordaRoViewHelper,
            album: TextView?,
            albumArt: ImageView?,
            metadata: MediaMetadata?,
            state: PlaybackState?
        ) {
            // The title falls back to "Not playing", and the artist and album fall back to empty
            // text.
            title?.text = metadata?.getString(MediaMetadata.METADATA_KEY_TITLE) ?: "Not playing"
            artist?.text = metadata?.getString(MediaMetadata.METADATA_KEY_ARTIST) ?: ""
            album?.text = metadata?.getString(MediaMetadata.METADATA_KEY_ALBUM) ?: ""
            val art = metadata?.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
            // Art is set only when present, so a track without art keeps the previous image.
            if (art != null) {
                artwork?.setImageBitmap(art)
                albumArt?.setImageBitmap(art)
            }
            // A missing duration is 0. A duration of 125000 ms shows "2:05" and sets the card
            // seekbar's max to 125000, so progress is in milliseconds.
            val length = metadata?.getLong(MediaMetadata.METADATA_KEY_DURATION) ?: 0L
            duration?.text = formatTime(length)
            helper.musicDialogCard?.findViewById<SeekBar>(R.id.ios_cc_music_seekbar)?.max = length.toInt()
            // Only STATE_PLAYING shows the pause icon; paused, buffering, stopped and null all
            // show play.
            val playing = state?.state == PlaybackState.STATE_PLAYING
            helper.musicDialogCard?.findViewById<ImageView>(R.id.ios_cc_music_play_btn_dialog)
                ?.setImageResource(if (playing) R.drawable.pause_music_icon else R.drawable.play_music_icon)
        }

        /** Milliseconds as m:ss, e.g. 125000 gives 2:05. */
        @JvmStatic
        fun formatTime(millis: Long): String {
            // Integer division drops any leftover milliseconds, so 59999 gives "0:59". Minutes are
            // not wrapped into hours, so 3725000 gives "62:05".
            val seconds = millis / 1000
            return String.format(Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60)
        }

        /** Whether a usable SIM is in, with its operator's name. */
        @JvmStatic
        fun getSimCardInfo(context: Context): Pair<Boolean, String?> {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            return if (telephony?.simState == TelephonyManager.SIM_STATE_READY) {
                Pair(true, telephony.simOperatorName)
            } else {
                Pair(false, null)
            }
        }

        /** Brightness card slider. */
        @JvmStatic
        fun dialogBrightnessControl(helper: DordaRoViewHelper) {
            val seekBar = helper.brightnessDialogCard?.findViewById<SeekBar>(R.id.brightness_seekbar_dialog) ?: return
            // The progress is set before the new listener is attached, so this starting value does
            // not reach that listener.
            seekBar.progress = brightnessPercent(helper)
            seekBar.setOnSeekBarChangeListener(SliderSeekListener(BrightnessVolumeListener(helper, 0)::onProgressChanged))
        }

        /** Volume card sliders: music, alarm and ring. */
        @JvmStatic
        fun dialogVolumeControl(helper: DordaRoViewHelper) {
            // The three sliders share one path and differ only in stream and in the code given to
            // VolumeSeekListener2.
            bindStreamSlider(helper, R.id.music_volume_seekbar, AudioManager.STREAM_MUSIC) { max ->
                VolumeSeekListener2(max, helper, 1)::onProgressChanged
            }
            bindStreamSlider(helper, R.id.alarm_volume_seekbar, AudioManager.STREAM_ALARM) { max ->
                VolumeSeekListener2(max, helper, 0)::onProgressChanged
            }
            bindStreamSlider(helper, R.id.ring_volume_seekbar, AudioManager.STREAM_RING) { max ->
                VolumeSeekListener2(max, helper, 2)::onProgressChanged
            }
        }

        /** Sets a volume card slider to its stream's level and hands moves to the stream's listener. */
        fun bindStreamSlider(
            helper: DordaRoViewHelper,
            id: Int,
            stream: Int,
            listener: (Int) -> (Int, Int) -> Unit
        ) {
            // Returns early without a volume card or audio service. The factory gets the stream's
            // maximum volume and returns the progress handler that SliderSeekListener wraps.
            val seekBar = helper.volumeDialogCard?.findViewById<SeekBar>(id) ?: return
            val audioManager = helper.service?.getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return
            seekBar.progress = streamPercent(helper, stream)
            seekBar.setOnSeekBarChangeListener(SliderSeekListener(listener(audioManager.getStreamMaxVolume(stream))))
        }

        // Current screen brightness in percent of the device's full brightness (255 when unknown).
        internal fun brightnessPercent(helper: DordaRoViewHelper): Int {
            // For example, a full brightness of 255 and a current brightness of 128 give 12800 /
            // 255 = 50. A maximum of 0 or less is replaced by 255, and a negative brightness
            // counts as 0.
            val full = helper.brightnessVolumeHelper.getReflectedBrightnessOn().let { if (it <= 0) 255 else it }
            return helper.brightnessVolumeHelper.getScreenBrightness().coerceAtLeast(0) * 100 / full
        }

        internal fun streamPercent(helper: DordaRoViewHelper, stream: Int): Int {
            val audioManager = helper.service?.getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return 0
            val max = audioManager.getStreamMaxVolume(stream)
            // For example, a maximum of 15 and a volume of 7 give 700 / 15 = 46. A maximum of 0 or
            // less, or a missing service, gives 0 and avoids dividing by zero.
            return if (max <= 0) 0 else audioManager.getStreamVolume(stream) * 100 / max
        }
    }
}
