/*
 * Runs the app's accessibility service, which owns a thin overlay strip at one screen edge and the
 * broadcast receivers that feed the panel and island views. onCreate does the setup once per
 * process: it builds the prefs and ReferenceViewManager, picks one of two panel helpers from
 * isIos18ControlCenterEnabled, and publishes the service through static companion fields.
 * onServiceConnected then widens the service's event types and flags. When isControlCenterEnabled
 * is on, it calls registerReceivers before createForeverView. onDestroy removes the registrations
 * and clears instance and iosClickCallback, and the companion holds the Bluetooth class mapping
 * and a reflective call that opens the notification shade.
 */
package com.example.controlcenter.services

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.media.AudioManager
import android.os.Build
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.seekbar.SeekbarGestureListener

import com.control.center.ioscontrol.R
import com.example.controlcenter.receivers.WakeLockReceiver
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import com.example.controlcenter.ui.fragments.island.ZenteNixFragment

import app.accessibility.actions.IslandViewManager
import app.accessibility.actions.AccServiceTask
import app.accessibility.actions.ServiceEventReceiver
import app.accessibility.actions.delayedLayoutJob

import app.prefs.ControlCenterPrefs

import app.zentenix.BluetoothDeviceType
import app.zentenix.ChargingMessage
import app.zentenix.DynamicViewHelper
import app.zentenix.MusicMessage
import app.zentenix.NavigationMessage
import app.zentenix.NotificationMessage

import app.dordaro.DordaRoViewHelper
import app.dordaro.DordaRoViewHelper2
import app.dordaro.ReferenceViewManager
import app.dordaro.XpanelWidgetReceiver

import app.util2.DeviceUtils
import base.IosLayoutListener

import receivers.BluetoothStateReceiver
import receivers.PackageReceiver
import receivers.RingerModeReceiver

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccService : AccessibilityService() {
  @JvmField val logTag: String = "AccService"

  /**
   * onCreate sets exactly one of these two helpers, chosen by isIos18ControlCenterEnabled, and the
   * other stays null.
   */
  private var ios18ViewHelper: DordaRoViewHelper? = null
  private var legacyViewHelper: DordaRoViewHelper2? = null
  /**
   * Both lateinit fields are assigned only in onCreate's first-instance branch, so
   * onServiceConnected and foreverView() check isInitialized before reading foreverViewHelper.
   */
  lateinit var foreverViewHelper: ReferenceViewManager
  lateinit var sharedPrefs: ControlCenterPrefs

  /**
   * Registered for ACTION_TIME_TICK in onCreate and removed in onDestroy, outside the
   * register/unregisterReceivers pair.
   */
  private val timeTickReceiver = XpanelWidgetReceiver(2)
  private val bluetoothStateReceiver = BluetoothStateReceiver()
  /**
   * Registered in onCreate, but unregisterReceivers removes it, and registerReceivers does not add
   * it back.
   */
  private val ringerModeReceiver = RingerModeReceiver()

  /**
   * Builds the overlay strip from prefs, adds it to the window manager, then has foreverViewHelper
   * create its reference view and listeners. onServiceConnected calls it only after
   * registerReceivers.
   */
  fun createForeverView() {
    val localForeverViewHelper3 = foreverViewHelper
    val resources = resources
    // A missing orientation pref falls back to "TOP", the same default used for
    // createReferenceView below.
    var orientation = sharedPrefs.getOrientation()
    if (orientation == null) {
      orientation = "TOP"
    }
    // A fresh prefs object, read below for the strip's size, opacity and colour.
    localForeverViewHelper3.statusBarHelper = ControlCenterPrefs(this)
    localForeverViewHelper3.foreverView =
      LayoutInflater.from(this).inflate(R.layout.forever_view_layout, null)
    localForeverViewHelper3.windowManager =
      ContextCompat.getSystemService(this, WindowManager::class.java)
    localForeverViewHelper3.layoutParams = WindowManager.LayoutParams()
    val eventPriority = localForeverViewHelper3.statusBarHelper
    val width = if (eventPriority != null) {
      eventPriority.getResizeWidth().toInt()
    } else {
      -1
    }
    // -1 means no stored width or no helper: on a 1080 px wide screen the strip's length becomes
    // 1080 / 3 = 360 px.
    val intResize = if (width == -1) {
      resources.displayMetrics.widthPixels / 3
    } else {
      width
    }
    val eventPriority1 = localForeverViewHelper3.statusBarHelper
    val height = if (eventPriority1 != null) {
      eventPriority1.getResizeHeight().toInt()
    } else {
      -1
    }
    // Both -1 and a stored 0 become a 10 px thickness, so the strip never ends up with zero
    // thickness.
    var intResizeHei = if (height == -1) {
      10
    } else {
      height
    }
    if (intResizeHei == 0) {
      intResizeHei = 10
    }
    val layoutParams = localForeverViewHelper3.layoutParams
    // An accessibility overlay type lets the service add the view without the overlay permission.
    // NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the strip reach the
    // windows below.
    layoutParams?.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
    layoutParams?.flags =
      WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    layoutParams?.format = PixelFormat.TRANSLUCENT
    layoutParams?.x = 0
    layoutParams?.y = 0
    // TOP and BOTTOM lay the strip out horizontally (360 × 10 in the example above), and LEFT and
    // RIGHT swap the sides (10 × 360). Any other stored value leaves gravity and size at the
    // LayoutParams defaults.
    when (orientation) {
      "TOP" -> {
        layoutParams?.gravity = Gravity.TOP or Gravity.END
        layoutParams?.windowAnimations = R.style.ActionViewAnimationTop
        layoutParams?.height = intResizeHei
        layoutParams?.width = intResize
      }

      "LEFT" -> {
        layoutParams?.gravity = Gravity.TOP or Gravity.LEFT
        // A vertical margin of 0.3 moves the side strips down by 30% of the screen height instead
        // of pinning them to the top corner.
        layoutParams?.verticalMargin = 0.3f
        layoutParams?.windowAnimations = R.style.ActionViewAnimationLeft
        layoutParams?.width = intResizeHei
        layoutParams?.height = intResize
      }

      "RIGHT" -> {
        layoutParams?.gravity = Gravity.TOP or Gravity.RIGHT
        layoutParams?.verticalMargin = 0.3f
        layoutParams?.windowAnimations = R.style.ActionViewAnimationRight
        layoutParams?.width = intResizeHei
        layoutParams?.height = intResize
      }

      "BOTTOM" -> {
        val navigationBarHeight = DeviceUtils.getNavigationBarHeight(this)
        layoutParams?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        layoutParams?.horizontalMargin = 0.3f
        layoutParams?.windowAnimations = R.style.ActionViewAnimationBottom
        // Adding the navigation bar height to y lifts the bottom strip above the bar.
        layoutParams?.let { it.y += navigationBarHeight }
        layoutParams?.height = intResizeHei
        layoutParams?.width = intResize
      }
    }
    localForeverViewHelper3.foreverView?.let {
      val localStatusBarHelper = localForeverViewHelper3.statusBarHelper
      // 0.8 applies only when statusBarHelper is null; otherwise the stored opacity is used as is.
      val alpha = localStatusBarHelper?.getResizeOpacity() ?: 0.8f
      it.alpha = alpha
    }
    localForeverViewHelper3.foreverView?.let {
      val localStatusBarHelper3: ControlCenterPrefs? =
        localForeverViewHelper3.statusBarHelper
      val selectedColor = localStatusBarHelper3?.getSelectedColor()
      val color = selectedColor ?: ContextCompat.getColor(this, R.color.light_grey)
      it.setBackgroundColor(color)
    }
    localForeverViewHelper3.foreverView?.let {
      // A failed addView is only logged, and the reference view and listeners below are still set
      // up.
      try {
        localForeverViewHelper3.windowManager?.addView(it, localForeverViewHelper3.layoutParams)
      } catch (e: Exception) {
        Log.e("ForeverView", "createForeverView: error is ${e.message}", e)
      }
    }
    val localForeverViewHelper6 = foreverViewHelper
    localForeverViewHelper6.createReferenceView(
      context = this,
      resources = resources,
      orientation = sharedPrefs.getOrientation() ?: "TOP"
    )
    val localForeverViewHelper7 = foreverViewHelper
    localForeverViewHelper7.initListeners()
    DeviceUtils.queryLauncherPackages(this)
  }

  /**
   * ServiceEventReceiver takes this service and a number; this class uses 0 for battery, 1 for
   * Bluetooth ACL, 2 for configuration and 3 for power broadcasts.
   */
  private val batteryReceiver = ServiceEventReceiver(this, 0)
  private val bluetoothAclReceiver = ServiceEventReceiver(this, 1)
  private val powerReceiver = ServiceEventReceiver(this, 3)

  /**
   * Each registration sits in its own try, so one failing filter does not keep the later receivers
   * from registering.
   */
  fun registerReceivers() {
    // The screen receiver is registered only while screenReceiverState is null. The instance is
    // kept there, so unregisterReceivers removes it.
    if (screenReceiverState == null) {
      try {
        val screenReceiver = WakeLockReceiver()
        val screenFilter = IntentFilter().apply {
          addAction(Intent.ACTION_SCREEN_OFF)
          addAction(Intent.ACTION_SCREEN_ON)
          addAction(Intent.ACTION_USER_PRESENT)
        }
        registerReceiver(screenReceiver, screenFilter)
        screenReceiverState = screenReceiver
      } catch (
        e: Exception
      ) {
        e.printStackTrace()
      }
    }
    try {
      registerReceiver(
        bluetoothStateReceiver,
        IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
      )
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      registerReceiver(
        batteryReceiver,
        IntentFilter(Intent.ACTION_BATTERY_CHANGED)
      )
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      // powerReceiver is registered once per action. A single unregisterReceiver call in
      // unregisterReceivers drops all of its filters.
      registerReceiver(
        powerReceiver, IntentFilter(Intent.ACTION_POWER_CONNECTED)
      )
      registerReceiver(
        powerReceiver, IntentFilter(Intent.ACTION_POWER_DISCONNECTED)
      )
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      registerReceiver(
        configReceiver, IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED)
      )
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      // A new PackageReceiver replaces the field on each call, and the field is the one
      // unregisterReceivers removes.
      packageReceiver = PackageReceiver()
      registerReceiver(
        packageReceiver, IntentFilter().apply {
          addAction(Intent.ACTION_PACKAGE_ADDED)
          addAction(Intent.ACTION_PACKAGE_REMOVED)
          // Package broadcasts carry a "package:" data URI, and a filter without this scheme would
          // not match them.
          addDataScheme("package")
        }
      )
    } catch (e: Exception) {
      e.printStackTrace()
    }

    // Bluetooth ACL connect/disconnect receiver
    try {
      val btFilter = IntentFilter().apply {
        addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
      }
      registerReceiver(
        bluetoothAclReceiver, btFilter
      )
    } catch (e: Exception) {
      Log.e(logTag, "registerReceivers: $e")
    }
  }

  private val configReceiver = ServiceEventReceiver(this, 2)
  private var packageReceiver: PackageReceiver? = null
  /**
   * Each removal has its own try because unregisterReceiver throws for a receiver that was never
   * registered, for example when registerReceivers never ran.
   */
  fun unregisterReceivers() {
    try {
      (screenReceiverState as? WakeLockReceiver)?.let { unregisterReceiver(it) }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    // Clearing the state lets the next registerReceivers call register a new screen receiver.
    screenReceiverState = null
    try {
      unregisterReceiver(bluetoothStateReceiver)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      unregisterReceiver(ringerModeReceiver)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      unregisterReceiver(batteryReceiver)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      unregisterReceiver(powerReceiver)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      unregisterReceiver(configReceiver)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      packageReceiver?.let {
        unregisterReceiver(it)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      unregisterReceiver(bluetoothAclReceiver)
    } catch (e: Exception) {
      Log.e(logTag, "unregisterReceivers: $e")
    }
  }

  /**
   * Every event is logged. Only a window state change while the island is expanded cancels its
   * auto-hide and re-expands the music island.
   */
  override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    Log.i("ACCESSIBILITY_TOUCH", "onAccessibilityEvent: ${event?.eventType}")
    // If dynamicViewHelper was never assigned, reading it throws
    // UninitializedPropertyAccessException, which this catch absorbs.
    try {
      if (event?.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
        val isBluetoothView = DynamicViewHelper.isBluetoothShown
        val isExpanded = DynamicViewHelper.isExpanded

        if (isExpanded) {
          dynamicViewHelper.cancelAutoHide()
          dynamicViewHelper.expandMusicIsland()
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  var lastChargingMessage: ChargingMessage? = null

  override fun onCreate() {
    super.onCreate()
    Log.d(logTag, "onCreate: ")
    // Only the first service object does the setup. A second onCreate while instance is set leaves
    // sharedPrefs and foreverViewHelper unassigned in that object.
    if (instance == null) {
      instance = this

      sharedPrefs = ControlCenterPrefs(instance!!)
      foreverViewHelper = ReferenceViewManager()
      if (sharedPrefs.isIos18ControlCenterEnabled()) {
        Log.i("IOS_18_VIEW_TAG", "onCreate:${sharedPrefs.isIos18ControlCenterEnabled()} ")
        ios18ViewHelper = DordaRoViewHelper()
        // The number passed with the helper tells IosClickCallback which of the two helper types
        // it was given.
        iosClickCallback = IosClickCallback(ios18ViewHelper!!, this, 0)
      } else {
        legacyViewHelper = DordaRoViewHelper2()
        iosClickCallback = IosClickCallback(legacyViewHelper!!, this, 1)
      }
      val filter = IntentFilter(Intent.ACTION_TIME_TICK)
      registerReceiver(timeTickReceiver, filter)
      try {
        registerReceiver(
          ringerModeReceiver,
          IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION)
        )
      } catch (e: Exception) {
        e.printStackTrace()
      }
      // These static hooks keep a reference to this service inside the helper classes until they
      // are replaced.
      DordaRoViewHelper.listenerA = AccServiceTask(this, 0)
      DordaRoViewHelper2.callbackHolder = AccServiceTask(this, 1)
      // After the Screen Record tile's countdown the panel hands over to the recording start.
      (ios18ViewHelper ?: legacyViewHelper)?.actionListener = DordaRoViewHelper.ActionListener {
        // Each call launches the job in a new main-thread scope, so it runs on the UI thread.
        CoroutineScope(Dispatchers.Main).launch { delayedLayoutJob(this@AccService) }
      }

      // Set only on first creation, and never cleared in onDestroy.
      serviceHelper = IslandViewManager(this)
    }
    GestureDetector(this, SeekbarGestureListener(this, 1))
  }

  /**
   * Undoes both registration groups and clears the statics that point at this service.
   */
  override fun onDestroy() {
    super.onDestroy()
    Log.d(logTag, "onDestroy: service destroyed")
    unregisterReceivers()
    // The time-tick receiver belongs to onCreate, so unregisterReceivers does not cover it.
    try { unregisterReceiver(timeTickReceiver) } catch (e: Exception) { e.printStackTrace() }
    if (instance != null) {
      instance = null
      iosClickCallback = null
    }
  }

  var lastNotificationMessage: NotificationMessage? = null

  override fun onInterrupt() {
  }

  override fun onServiceConnected() {
    super.onServiceConnected()
    Log.d(logTag, "onServiceConnected: ")
    val serviceInfo = serviceInfo
    // Changes to the returned info take effect only when it is assigned back through
    // setServiceInfo below.
    serviceInfo.eventTypes = serviceInfo.eventTypes or
            AccessibilityEvent.TYPE_TOUCH_INTERACTION_START
    serviceInfo.flags = serviceInfo.flags or
            AccessibilityServiceInfo.FLAG_REQUEST_TOUCH_EXPLORATION_MODE

    this@AccService.serviceInfo = serviceInfo
    // The isInitialized check keeps a service object that skipped onCreate's setup from reading
    // its lateinit fields.
    if (::foreverViewHelper.isInitialized) {
      Log.d(logTag, "onServiceConnected: foreverViewHelper is initialized")
      // A null foreverView keeps a reconnect from adding a second strip or registering the
      // receivers twice.
      if (foreverViewHelper.foreverView == null && instance != null) {
        if (sharedPrefs.getPreferences()
            .getBoolean("isControlCenterEnabled", false)
        ) {
          Log.d(logTag, "onServiceConnected: enabling forever view")
          registerReceivers()
          createForeverView()
        }
      }
    }
    // Each connection gives these three static holders their own new IslandViewManager for this
    // service.
    GeneralControlFragment.accServiceHolder = IslandViewManager(this)
    ZenteNixFragment.islandViewManager = IslandViewManager(this)
    // The island comes back with the service when its switch was left on.
    if (ControlCenterPrefs(this).getPreferences().getBoolean("zenteNixVisibility", false)) {
      ZenteNixFragment.islandViewManager?.inflateDynamicView()
    }
    MyProjectionService.listener = IslandViewManager(this)
  }

  lateinit var dynamicViewHelper: DynamicViewHelper

  /** True while a screen recording runs. */
  val isRecordingContinue: Boolean get() = MyProjectionService.instance != null

  /** The Screen Record tile's step: asks for capture consent, or stops the running recording. */
  fun startScreenRecording() = AccServiceTask(this, 0).toggleScreenRecord()

  /** The recording overlay's tap: a running recording is stopped. */
  fun initializeStopRecordingBottomSheet() {
    if (!isRecordingContinue) return
    val intent = Intent(this, MyProjectionService::class.java)
    intent.action = "ACTION_STOP_SERVICE"
    startService(intent)
  }

  /** Gives `pulses` short vibrations, unless the user turned touch feedback off. */
  fun vibrateIfEnabled(pulses: Int) {
    // A missing setting counts as 1, so the device vibrates unless the user has set haptic
    // feedback to 0.
    if (android.provider.Settings.System.getInt(contentResolver, android.provider.Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) == 0) return
    val vibrator = getSystemService(android.os.Vibrator::class.java) ?: return
    // Timings alternate off and on. For pulses = 2 they are [150, 100, 150, 100]: wait 150 ms,
    // buzz 100 ms, twice, and -1 means no repeat.
    val timings = LongArray(pulses * 2) { if (it % 2 == 0) 150L else 100L }
    vibrator.vibrate(android.os.VibrationEffect.createWaveform(timings, -1))
  }

  /**
   * Lets callers test the lateinit field without triggering its uninitialized-access exception.
   */
  val hasDynamicViewHelper: Boolean get() = ::dynamicViewHelper.isInitialized

  fun foreverView(): android.view.View? =
    if (::foreverViewHelper.isInitialized) foreverViewHelper.foreverView else null

  companion object {
    /**
     * Set by the first onCreate and cleared in onDestroy; onServiceConnected needs it to be
     * non-null before creating the strip.
     */
    var instance: AccService? = null


    /**
     * Holds the WakeLockReceiver that registerReceivers registered, or null when none is
     * registered.
     */
    var screenReceiverState: Any? = null

    var overlayHelper: Any? = null

    /**
     * Assigned in onCreate only.
     */
    var serviceHelper: IslandViewManager? = null

    var iosLayoutListener: IosLayoutListener? = null

    // The panel this service created, for the receivers that update its battery and Bluetooth
    // tiles.
    var iosClickCallback: IosClickCallback? = null

    /**
     * Whether the device is made by Itel and runs Android 11 or lower.
     */
    @JvmStatic
    fun isItelOldDevice(): Boolean {
      val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
      val sdkVersion = Build.VERSION.SDK_INT
      return manufacturer == "itel" && sdkVersion <= 30 // Android 11 and below
    }


    @JvmField var lastMusicMessage: MusicMessage? = null

    var zenteNixHelper: Any? = null


    var lastNavigationMessage: NavigationMessage? = null

    fun getBluetoothDeviceType(
      context: AccService,
      bluetoothClass: BluetoothClass?,
    ): BluetoothDeviceType {
      // A device with no class information is reported as a generic DEVICE.
      if (bluetoothClass == null) return BluetoothDeviceType.DEVICE

      Log.d("BluetoothReceiver", "isAudioDevice connected device type is: ${bluetoothClass.deviceClass}")
      // Only the five listed audio/video classes get a specific type; every other class maps to
      // DEVICE.
      return when (bluetoothClass.deviceClass) {
        BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET -> BluetoothDeviceType.HEADSET
        BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE -> BluetoothDeviceType.HANDS_FREE
        BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER -> BluetoothDeviceType.SPEAKER
        BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES -> BluetoothDeviceType.HEADPHONES
        BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO -> BluetoothDeviceType.CAR_AUDIO
        else -> BluetoothDeviceType.DEVICE
      }
    }

    @JvmStatic
    fun expandNotificationBar(context: AccService) {

      // 0 is PERMISSION_GRANTED. Without the permission the method does nothing, not even the
      // toast.
      if (ContextCompat.checkSelfPermission(
          context,
          "android.permission.EXPAND_STATUS_BAR"
        ) == 0
      ) {
        Log.d(context.logTag, "expandNotificationBar: ")
        try {
          // StatusBarManager's expandNotificationsPanel is looked up by reflection and invoked on
          // the "statusbar" system service.
          val localService = context.getSystemService("statusbar")
          val statusBarManager = Class.forName("android.app.StatusBarManager")
          val expandNotificationsPanel =
            statusBarManager.getMethod("expandNotificationsPanel")
          Log.d(context.logTag, "expandNotificationBar: expanding")
          expandNotificationsPanel.invoke(localService)
          Log.d(context.logTag, "expandNotificationBar: expanded")
        } catch (e: Exception) {
          Log.e("StatusBar", e.toString())

          // Any reflection or invocation failure is logged and shown to the user as a short toast.
          Toast.makeText(
            context.applicationContext,
            "Expansion Not Working",
            Toast.LENGTH_SHORT
          ).show()
        }
      }


    }
  }

}
