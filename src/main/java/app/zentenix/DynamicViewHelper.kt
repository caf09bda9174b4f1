package app.zentenix

import android.animation.AnimatorListenerAdapter
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.dynamic.dispatch.DispatchLambda
import app.prefs.ControlCenterPrefs
import com.control.center.ioscontrol.R
import com.example.controlcenter.zentenix.DynamicMessage
import com.example.controlcenter.services.AccService
import com.example.controlcenter.services.MyNotificationListener
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.Job
import java.util.Locale

/**
 * The dynamic island: a pill drawn as an accessibility overlay at the saved position, size and
 * style. Bus messages (charging, Bluetooth, notifications, music, navigation, silent mode) inflate
 * their sub-view from a ViewStub and run the island's animation jobs; taps open the matching app or
 * settings screen.
 */
class DynamicViewHelper(private val service: AccService) {
    @JvmField val context: Context = service
    @JvmField val windowManager: WindowManager = service.getSystemService(WindowManager::class.java)
    @JvmField val layoutParams = WindowManager.LayoutParams()
    @JvmField val settings = IslandSettings(service)
    @JvmField val displaySettings = settings
    @JvmField val tiltDetector = settings
    private val prefs = ControlCenterPrefs(service)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val autoHide = LayoutAnimationRunnable(this, 0)
    private var attached = false

    @JvmField val screenWidth: Int = service.resources.displayMetrics.widthPixels
    @JvmField val baseWidth: Int = dpToPx(110, service).toInt()
    @JvmField val baseHeight: Int = dpToPx(33, service).toInt()
    // The user's size: the base plus the offsets saved by the size seek bars.
    @JvmField var expandedWidth: Int = baseWidth + prefs.getPreferences().getInt("zenteNixWidth", 0)
    @JvmField var expandedHeight: Int = baseHeight + prefs.getPreferences().getInt("zenteNixHeight", 0)
    val collapsedWidth: Int get() = expandedWidth
    val collapsedHeight: Int get() = expandedHeight

    @JvmField var zenteNixView: View? = null
    @JvmField var islandView: View? = null
    @JvmField var mainView: View? = null
    @JvmField var notificationView: View? = null
    @JvmField var bluetoothView: View? = null
    @JvmField var bluetoothCurrentView: View? = null
    @JvmField var chargingView: View? = null
    @JvmField var musicView: View? = null
    @JvmField var navigationView: View? = null
    @JvmField var silentView: View? = null
    @JvmField var largeView: View? = null
    @JvmField var smallView: View? = null
    // The view holding the music controls (play/pause icon) that the notification listener updates.
    val contentView: View? get() = musicView

    @JvmField var isNotificationVisible = false
    @JvmField var isNavigationVisible = false
    @JvmField var isNavigationMode = false
    @JvmField var isAnimating = false
    @JvmField var isChargingShown = false
    @JvmField var isSocialMediaShown = false
    @JvmField var musicShown = false
    @JvmField var navigationShown = false

    @JvmField var callJob: Job? = null
    @JvmField var ringJob: Job? = null
    @JvmField var volumeJob: Job? = null
    @JvmField var bluetoothJob: Job? = null
    @JvmField var chargingJob: Job? = null
    @JvmField var notificationJob: Job? = null
    @JvmField var musicJob: Job? = null
    @JvmField var navigationJob: Job? = null
    @JvmField var smallViewJob: Job? = null

    /**
     * Adds the island window, inflating it on first use. After a slide-out it comes back at the saved
     * position, fully opaque.
     */
    fun showDynamicView() {
        val root = zenteNixView ?: LayoutInflater.from(context).inflate(R.layout.dynamic_island_layout, null).also {
            zenteNixView = it
            islandView = it
            mainView = it.findViewById(R.id.main_view)
        }
        layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        layoutParams.format = PixelFormat.TRANSLUCENT
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        layoutParams.x = prefs.getDynamicHorizontalPosition()
        layoutParams.y = prefs.getPreferences().getInt("dynamicVerticalPosition", 20)
        // The size may have changed while the island was off; the seek bars reach it only while it shows.
        expandedWidth = baseWidth + prefs.getPreferences().getInt("zenteNixWidth", 0)
        expandedHeight = baseHeight + prefs.getPreferences().getInt("zenteNixHeight", 0)
        layoutParams.width = expandedWidth
        layoutParams.height = expandedHeight
        root.alpha = 1f
        val updater = DynamicViewUpdater(this)
        updater.setBackgroundStyle(settings.cornerStyle())
        // The notification listener moves the music progress through this updater.
        MyNotificationListener.islandHolder = updater
        if (!attached) {
            try {
                windowManager.addView(root, layoutParams)
                attached = true
            } catch (e: Exception) {
                Log.e(TAG, "showDynamicView: ${e.message}", e)
            }
        } else {
            refreshDynamicView()
        }
    }

    fun removeDynamicView() {
        cancelAutoHide()
        if (attached) {
            try {
                windowManager.removeView(zenteNixView)
            } catch (e: Exception) {
                Log.e(TAG, "removeDynamicView: ${e.message}", e)
            }
            attached = false
            // The updater the screen holds touches the window only while a view is set, so a
            // removed island takes no layout updates; the next show inflates it again.
            zenteNixView = null
            islandView = null; mainView = null; notificationView = null; bluetoothView = null
            bluetoothCurrentView = null; chargingView = null; musicView = null; navigationView = null
            silentView = null; largeView = null; smallView = null
        }
    }

    fun isDynamicViewAttached(): Boolean = attached

    /** Messages are taken only while the island is on screen. */
    fun canShow(): Boolean = attached

    fun refreshDynamicView() {
        if (!attached) return
        try {
            windowManager.updateViewLayout(zenteNixView, layoutParams)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "refreshDynamicView: ${e.message}")
        }
    }

    /**
     * Takes one bus message. The bus is collected off the main thread, so the first commit's
     * consumer (DispatchLambda 6) touches the views on the main looper.
     */
    fun setDynamicViewState(message: Any) {
        mainHandler.post { DispatchLambda(service, 6).invoke(message) }
    }

    /** Animates the window to the given size over 250 ms, then runs end. */
    private fun resize(width: Int, height: Int, end: (() -> Unit)?) {
        val widthAnimator = ValueAnimator.ofInt(layoutParams.width, width)
        widthAnimator.addUpdateListener(LayoutParamsAnimator(this, 0))
        val heightAnimator = ValueAnimator.ofInt(layoutParams.height, height)
        heightAnimator.addUpdateListener(LayoutParamsAnimator(this, 1))
        AnimatorSet().apply {
            duration = 250
            playTogether(widthAnimator, heightAnimator)
            if (end != null) {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) = end()
                })
            }
            start()
        }
    }

    /**
     * Shrinks the island back to the user's size after a notification and clears it. With sizeCheck
     * the animation is skipped when the island already has that size; hideMainView leaves the
     * pill's own content hidden.
     */
    fun animateHide(hideMainView: Boolean, sizeCheck: Boolean) {
        val end = {
            notificationView?.visibility = View.GONE
            largeView?.visibility = View.GONE
            zenteNixView?.findViewById<ImageView>(R.id.notification_image)?.visibility = View.GONE
            mainView?.visibility = if (hideMainView) View.GONE else View.VISIBLE
            isNotificationVisible = false
            isLargeViewShown = false
        }
        if (sizeCheck && layoutParams.width == expandedWidth && layoutParams.height == expandedHeight) {
            end()
        } else {
            resize(expandedWidth, expandedHeight, end)
        }
    }

    fun launchApplication(packageName: String) {
        try {
            val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e(TAG, "launchApplication: ${e.message}", e)
        }
    }

    /** Folds the large music view back into the small music pill. */
    fun expandMusicIsland() {
        cancelAutoHide()
        isExpanded = false
        isAnimating = false
        resize(screenWidth - 450, baseHeight, null)
    }

    fun cancelAutoHide() {
        mainHandler.removeCallbacks(autoHide)
    }

    /** The large music view folds back after five seconds without a tap. */
    fun scheduleAutoHide() {
        cancelAutoHide()
        mainHandler.postDelayed(autoHide, 5000)
    }

    /** Ends the Bluetooth pill: back to the user's size, Bluetooth view hidden. */
    fun shrinkIsland() {
        isBluetoothShown = false
        resize(expandedWidth, expandedHeight) {
            bluetoothView?.visibility = View.GONE
            mainView?.visibility = View.VISIBLE
        }
    }

    fun toggleBluetoothMode(message: BluetoothMessage) {
        mainView?.visibility = View.GONE
        bluetoothCurrentView = bluetoothView
        bluetoothCurrentView?.visibility = View.VISIBLE
    }

    fun updateBluetoothView(message: BluetoothMessage) {
        bluetoothView?.findViewById<TextView>(R.id.bluetooth_name_tv)?.text = message.deviceName
        bluetoothView?.findViewById<TextView>(R.id.bluetooth_type_tv)?.text =
            message.deviceType.name.replace('_', ' ').lowercase(Locale.ROOT)
    }

    fun updateBluetooth(message: BluetoothMessage) {
        updateBluetoothView(message)
        bluetoothView?.setOnClickListener(ClickDispatcher(2, this, message))
    }

    /** A tap on the Bluetooth pill opens the Bluetooth settings or widens the pill. */
    fun showBluetooth(message: BluetoothMessage) {
        bluetoothView?.setOnClickListener(ClickDispatcher(2, this, message))
    }

    fun updateMusic(message: MusicMessage) {
        updateMusicView(message)
        musicView?.setOnClickListener(ClickDispatcher(3, this, message))
    }

    fun updateMusicView(message: MusicMessage) {
        val view = musicView ?: return
        view.findViewById<TextView>(R.id.music_title_tv)?.text = message.title
        view.findViewById<TextView>(R.id.music_artist_tv)?.text = message.artist
        view.findViewById<ImageView>(R.id.music_album_iv)?.setImageDrawable(message.albumArt)
        view.findViewById<SeekBar>(R.id.music_slider)?.apply {
            max = message.totalDuration.toInt()
            progress = message.currentTime.toInt()
        }
        view.findViewById<TextView>(R.id.music_current_tv)?.text = formatTime(message.currentTime)
        view.findViewById<ImageView>(R.id.play_pause_iv)?.setImageResource(
            if (message.isPlaying) R.drawable.pause_music_icon else R.drawable.play_music_icon
        )
    }

    fun updateNavigation(message: NavigationMessage) {
        updateNavigationView(message)
    }

    fun bindNavigation(message: NavigationMessage) {
        updateNavigationView(message)
        updateNavigationLayout()
        setNavigationClick(message)
    }

    fun updateNavigationView(message: NavigationMessage) {
        val view = navigationView ?: return
        view.findViewById<TextView>(R.id.navigation_title_tv)?.text = message.title
        view.findViewById<TextView>(R.id.navigation_text_tv)?.text = message.text
        view.findViewById<TextView>(R.id.navigation_subtext_tv)?.text = message.subText
        val icon = view.findViewById<ImageView>(R.id.navigation_icon_iv)
        if (message.icon != null) {
            icon?.setImageDrawable(message.icon)
        } else {
            icon?.setImageIcon(message.largeIcon)
        }
    }

    /** The sub text shows only while the navigation pill is expanded. */
    fun updateNavigationLayout() {
        navigationView?.findViewById<TextView>(R.id.navigation_subtext_tv)?.visibility =
            if (isNavigationMode) View.VISIBLE else View.GONE
    }

    fun setNavigationClick(message: NavigationMessage) {
        navigationView?.setOnClickListener(ClickDispatcher(1, this, message))
    }

    fun updateNotificationView(icon: Drawable?, title: String, text: String, packageName: String) {
        mainView?.visibility = View.GONE
        val view = notificationView ?: return
        view.visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.notification_icon_iv)?.setImageDrawable(icon)
        view.findViewById<TextView>(R.id.notification_title_tv)?.text = title
        view.findViewById<TextView>(R.id.notification_text_tv)?.text = text
        view.setOnClickListener(ClickDispatcher(0, this, packageName))
        isNotificationVisible = true
    }

    fun updateChargingView(message: ChargingMessage) {
        chargingView?.findViewById<TextView>(R.id.charging_percentage)?.text = "${message.batteryLevel}%"
        chargingView?.findViewById<LinearProgressIndicator>(R.id.ios_cc_battery_progress)?.progress =
            message.batteryLevel
    }

    /**
     * Puts the artwork of the message now on show into the pill's image slot, or empties the slot
     * when there is none.
     */
    fun setAlbumArt(albumArt: Drawable?, message: DynamicMessage) {
        val image = zenteNixView?.findViewById<ImageView>(R.id.notification_image) ?: return
        image.setImageDrawable(albumArt)
        image.visibility = if (albumArt != null) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "DynamicViewHelper"

        @JvmField var isBluetoothShown = false
        @JvmField var isExpanded = false
        @JvmField var isBlocked = false
        @JvmField var isLargeViewShown = false
        @JvmField var isMusicRunning = false

        @JvmStatic
        fun dpToPx(dp: Int, context: Context): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

        /** Milliseconds as mm:ss, e.g. 65000 gives "01:05". */
        @JvmStatic
        fun formatTime(millis: Long): String {
            val seconds = millis / 1000
            return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60)
        }

        @JvmStatic
        fun refreshDynamicView(helper: DynamicViewHelper) = helper.refreshDynamicView()

        /** Play/pause, next and previous act on the session the notification listener follows. */
        @JvmStatic
        fun bindMusicControls(helper: DynamicViewHelper, message: MusicMessage) {
            val view = helper.musicView ?: return
            val controls = { MyNotificationListener.instance?.mediaController?.transportControls }
            view.findViewById<View>(R.id.play_pause_iv)?.setOnClickListener {
                if (MyNotificationListener.playingState == android.media.session.PlaybackState.STATE_PLAYING) {
                    controls()?.pause()
                } else {
                    controls()?.play()
                }
                helper.scheduleAutoHide()
            }
            view.findViewById<View>(R.id.music_next_iv)?.setOnClickListener {
                controls()?.skipToNext()
                helper.scheduleAutoHide()
            }
            view.findViewById<View>(R.id.music_prev_iv)?.setOnClickListener {
                controls()?.skipToPrevious()
                helper.scheduleAutoHide()
            }
        }

        @JvmStatic
        fun updateNotificationView(
            helper: DynamicViewHelper,
            icon: Drawable?,
            title: String,
            text: String,
            packageName: String
        ) = helper.updateNotificationView(icon, title, text, packageName)
    }
}
