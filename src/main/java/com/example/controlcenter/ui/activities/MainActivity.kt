/*
 * Hosts the app's main screen. Before the context is attached, it applies the saved locale or a
 * default one. onCreate then sets up shared billing state, navigation with the bottom bar, an
 * immediate in-app update check, a lifecycle-bound collector, a layout listener handed to the
 * accessibility service and a screen on/off receiver, and onDestroy undoes the last two. Intents
 * delivered later can move the general control screen to the recording or custom-control screens.
 * Two view stubs are inflated on demand behind guard flags, and colour picker results are saved
 * and pushed to the live control view.
 */
package com.example.controlcenter.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.permissions.DialogClickHandler
import app.permissions.LifecycleLaunchCoroutine
import base.IosLayoutListener
import app.permissions.MainBaseActivity
import app.permissions.NavVisibilityListener
import app.permissions.ViewHideClickListener
import billing.BillingConnectionListener
import app.billing.BillingManager
import billingstore.BillingState
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.android.billingclient.api.BillingClient
import com.control.center.ioscontrol.R
import com.example.controlcenter.MyApplication
import com.example.controlcenter.receivers.WakeLockReceiver
import com.example.controlcenter.services.AccService
import com.google.android.gms.ads.AdView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import controlview.ControlCenterViewUpdater
import databinding.ActivityMainBinding
import databinding.NotchCardLayoutBinding
import databinding.NotificationCardLayoutBinding
import app.zentenix.ClickDispatcher
import app.ads.BillingEventHandler
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.BillingLogger
import app.prefs.ControlCenterPrefs
import purchases.PurchasesUpdatedHandler

class MainActivity : MainBaseActivity(),  ColorPickerDialogListener {

    var isAdLoaded = false
    lateinit var navController: NavController
    /**
     * Not assigned in this class, so it must be set before onColorSelected runs; reading a
     * lateinit property before assignment throws.
     */
    lateinit var sharedPrefs: ControlCenterPrefs
    var adView: AdView? = null

    val tag = "MainActivity"

    // Receiver registered in onCreate, kept so that onDestroy can unregister the same instance
    private var wakeLockReceiver: WakeLockReceiver? = null


    /**
     * Shared by every instance in the process; analytics is created lazily by whichever of
     * onCreate or postAnalytic runs first.
     */
    companion object {
        var appConfig: (() -> Unit)? = null
        var analytics: FirebaseAnalytics? = null
        /**
         * Delegates to the analytics property, so reads and writes through either name hit the
         * same field.
         */
        var firebaseAnalytics by ::analytics
    }

    /**
     * Logs one event whose name is built from the text: spaces become underscores, and if that
     * exceeds 40 characters the underscores are removed and the result is cut to 40. For example,
     * a 50-character name with 5 spaces stays 50 with underscores, becomes 45 without them, then
     * keeps its first 40. The bundle carries two parameters: the lowercased raw text, spaces kept,
     * and the final event name.
     */
    fun postAnalytic(analsys: String){
        val analsys1 = analsys.lowercase()
        val bundle = Bundle()
        bundle.putString(analsys1, analsys1)
        if (analytics == null)
            analytics = FirebaseAnalytics.getInstance(this)
        var analsys2 = analsys.replace(" ", "_")
        if (analsys2.length > 40){
            analsys2 = analsys2.replace("_","")
            if (analsys2.length > 40){
                analsys2 = analsys2.substring(0, 40)
            }
        }
        analsys2 = analsys2.lowercase()
        bundle.putString(analsys2,analsys2)
        analytics?.logEvent(analsys2, bundle)
        Log.i("ANAL_TAG", "postAnalytic:${analsys2}")
    }

    /**
     * Paints both system bars white and hides the overlay stub, or its inflated view if it was
     * already inflated.
     */
    fun setupWindowColors() {
        window.statusBarColor = resources.getColor(R.color.white)
        window.navigationBarColor = resources.getColor(R.color.white)
        binding.overlayViewStub.visibility = View.GONE
    }

    /**
     * Picks the language before any resources are read: the "locale" preference if non-empty,
     * otherwise MyApplication.defaultLanguage. It sets that as the JVM default and writes it into
     * the incoming context's configuration object.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.apply {

            val sharedPref = ControlCenterPrefs(this)

            val locale = sharedPref.getPreferences().getString("locale", "")!!

            Log.d(tag, "attachBaseContext: locale: $locale")

            if (locale.isEmpty()) {

                val configuration: Configuration = resources.configuration

                val newLocale = Locale(MyApplication.defaultLanguage)

                Locale.setDefault(newLocale)

                configuration.setLocale(newLocale)

            }else{

                val configuration: Configuration = resources.configuration

                val newLocale = Locale(locale)

                Locale.setDefault(newLocale)

                configuration.setLocale(newLocale)
            }

            // Called only after the default locale and configuration have been changed, so the
            // attached base context already carries the chosen locale.
            super.attachBaseContext(newBase)

        }
    }


    @OptIn(ExperimentalStdlibApi::class)
    override fun onColorSelected(dialogId: Int, color: Int) {
        Log.d("MY_COLOR_TAG","onColorSelected: $color")
        // A value of 0 is treated as no selection and nothing is saved, so fully transparent black
        // can never be stored.
        if (color == 0)
            return
        val hexString = color.toHexString()
        hexString.substring(2..7)
        // toHexString gives all 8 digits, so 0xFF336699 logs as "FF336699"; this value is only
        // logged, and the int itself is what gets saved.
        val colorHex = hexString.uppercase(Locale.ROOT)
        Log.d("MY_COLOR_TAG","onColorSelected: $colorHex")
        val editor = sharedPrefs.editor
        // Saved as the raw ARGB int under "selectedColor", then applied at once to the control
        // view's background if an updater is currently active.
        editor.putInt("selectedColor", color)
        editor.apply()

        val viewUpdater = ControlCenterViewUpdater.current
        if (viewUpdater != null) {
            viewUpdater.layout.backgroundView?.setBackgroundColor(color)
        }
    }

    override fun onDialogDismissed(dialogId: Int) {}



    /**
     * This function is a callback method in Android that is called when an activity is finished and a result is returned. It takes three parameters:
     *
     * requestCode is an integer that is used to identify the request, in this case, 1000 for the app update request.
     * resultCode is an integer that is used to determine whether the request was successful or not.
     * data is an Intent object that may contain the result data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000 is the request code passed to startUpdateFlowForResult in checkForAppUpdate.
        if (requestCode == 1000) {
            // Any result other than OK, including cancel, shows a dialog that cannot be dismissed
            // by tapping outside. Its two buttons are routed to DialogClickHandler with indices 0
            // and 1.
            if (resultCode != RESULT_OK) {
                AlertDialog.Builder(this)
                    .setTitle("Update Required")
                    .setIcon(R.drawable.ic_google_play_store)
                    .setMessage("Cool features and bug fixes are added in new version. Update is required")
                    .setCancelable(false)
                    .setPositiveButton("Ok", DialogClickHandler(this, 0))
                    .setNegativeButton("Cancel", DialogClickHandler(this, 1))
                    .show()
            }
            // After a successful update flow, the activity relaunches itself with CLEAR_TOP and
            // finishes; any exception while doing so is ignored.
            if (resultCode == RESULT_OK){
                try {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or  Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                } catch (e: Exception) {
                }
            }
            Log.i("TAG", "onActivityResult: force update result $resultCode  ${Activity.RESULT_OK}")
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only logs the new orientation; other orientation values fall through with no action.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                Log.d("Orientation_TAG", "Landscape mode")
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                Log.d("Orientation_TAG", "Portrait mode")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First access to binding, so the lazy inflation happens here, before any view lookups
        // below.
        setContentView(binding.root)


        if (analytics == null)
            analytics = FirebaseAnalytics.getInstance(this)

        // Initialize Billing Manager
        val billingManager = BillingManager(this)

        // in case if pref value of premium is missing (i.e., null), this will set to false, by default.
        val billingClient = billingManager.repository
        // The stored premium flag is copied into shared state so later checks start from the last
        // known value.
        var is_premium_user_from_pre = billingClient.preferences
        pa.c_2.d =
            is_premium_user_from_pre.getBoolean("is_premium_user", false)

        Log.d("Billing_TAG", "Premium check executed. Current status: isPremiumUser = " + pa.c_2.d)

        BillingState.subscriptionIds.addAll(arrayListOf("control_subs"))
        BillingState.inAppIds.addAll(arrayListOf("control_full"))

        // Set only after both product id lists have been filled.
        BillingState.isConfigured = true

        // Billing event handlers
        BillingState.billingEventHandler = BillingEventHandler(billingManager, this)
        BillingState.purchaseEventHandler = BillingEventHandler(billingManager, this)

        // if billing client is null, initialize the billing client and start the connection
        if (BillingState.billingClient == null) {
            BillingLogger.log("Setup new billing client")
            // Because the client lives in shared BillingState, a recreated activity reuses the
            // existing client and does not connect again. Purchase updates are delivered to
            // PurchasesUpdatedHandler.
            BillingState.billingClient = BillingClient.newBuilder(billingManager.context)
                .setListener(PurchasesUpdatedHandler(billingManager, 7))
                .enablePendingPurchases()
                .build()

            // Connect with Google Play logic
            BillingLogger.log("Connect start with Google Play")
            // startConnection returns immediately; the setup result arrives later through
            // BillingConnectionListener.
            BillingState.billingClient?.startConnection(BillingConnectionListener(billingManager))
        }


        Log.d(tag, "onCreate: manufacturer is ${Build.MANUFACTURER}")

        // If the host fragment is missing or has another type, the exception is swallowed and
        // navController stays unassigned, so a later navigate call would throw.
        try {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
                        as NavHostFragment

            navController = navHostFragment.navController

            // Links menu item ids to destination ids so taps navigate and destination changes
            // update the selection.
            binding.bottomNavView.setupWithNavController(navController)

            if (binding.bottomNavView.isVisible && navController.currentDestination?.id == R.id.generalControlFragment) {
                binding.bottomNavView.selectedItemId =
                    R.id.generalControlFragment
            }

            // NavVisibilityListener is told of every later destination change.
            navController.addOnDestinationChangedListener(NavVisibilityListener(this))

        } catch (e: Exception) {
        }

        // Check for app update
        checkForAppUpdate()

        // lifecycleScope is cancelled when the activity is destroyed, so the collector stops with
        // it; the inner launch pins it to the main dispatcher.
        lifecycleScope.launch {
            launch(Dispatchers.Main) {
                LifecycleLaunchCoroutine(this@MainActivity).collectWhileCreated()
            }
        }

        try {
            // Assigned on each onCreate, so the newest activity replaces any earlier listener;
            // onDestroy clears it only when it still points here.
            AccService.iosLayoutListener = IosLayoutListener(this)
        } catch (e: Exception) {
            Log.d(tag, "mainIosLayoutListeners: ${e.message}")
        }

        //check Screen off, screen on receiver and register
        try {
            // Screen on and off broadcasts reach only receivers registered at runtime, which is
            // why this receiver is registered in code.
            val receiver = WakeLockReceiver()
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_USER_PRESENT)
            registerReceiver(receiver, filter)
            // Stored only after registration succeeds, so onDestroy never tries to unregister a
            // receiver that was never registered.
            wakeLockReceiver = receiver
        } catch (e: java.lang.Exception) {
            Log.e(tag, "onCreate: Error in registering receiver: ${e.message}")
        }

    }



    override fun onDestroy() {
        super.onDestroy()
        // The static listener is cleared only while it is still this activity's.
        if (AccService.iosLayoutListener?.activity === this) AccService.iosLayoutListener = null
        try {
            // Nulling the field after unregistering keeps a repeat call from unregistering the
            // same receiver twice.
            wakeLockReceiver?.let { unregisterReceiver(it) }
            wakeLockReceiver = null
        } catch (e: java.lang.Exception) {
            Log.e(tag, "onDestroy: Error in unregistering receiver: ${e.message}")
        }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val action = intent.action
        // Both actions navigate only when the current destination is the general control screen;
        // from any other screen the intent is ignored.
        if (action != null) {
            if (action == "screen_record_long_click") {
                Log.d(tag, "on new intent: Screen record long click")
                if (db.b_2.l(this).currentDestination?.id == R.id.generalControlFragment) {
                    db.b_2.l(this).navigate(
                        R.id.action_generalControlFragment_to_videoRecordingFragment,
                        null,
                        null
                    )
                }
            }
            if (action == "Add More Apps") {
                Log.d(tag, "onNewIntent: add more apps")

                if (db.b_2.l(this).currentDestination?.id == R.id.generalControlFragment) {
                    db.b_2.l(this).navigate(
                        R.id.action_generalControlFragment_to_customControlFragment,
                        null,
                        null
                    )
                    // Clears the action only on the intent passed in and only in this branch;
                    // getIntent() is not replaced here.
                    intent.action = null // Reset intent action after handling
                }
            }
        }
    }


    /**
     * This function is an app update function that checks for a new version of the app to be updated. If there is a new update available,
     * the update flow is started for the user to download and install the update.
     */
    fun checkForAppUpdate() {

        // The flow starts only when an update is available and immediate updates are allowed. Its
        // outcome returns to onActivityResult under code 1000. If fetching the info fails, no
        // listener runs and nothing is shown.
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        // Task that fetches the update info.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Callback for when update info has been fetched successfully.
        appUpdateInfoTask.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, 1000)
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // A ViewStub loses its parent once inflated. Setting visibility on it then applies to the
        // inflated overlay, which is hidden whenever the activity pauses.
        if (binding.overlayViewStub.parent == null) {
            binding.overlayViewStub.visibility = View.GONE
        }
    }


    /**
     * Inflated on first access; binding2 returns the same instance.
     */
    val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    val binding2 get() = binding

    /**
     * Starts false; collectors see only later changes pushed into it.
     */
    val premiumState = MutableStateFlow(false)


    /*------------ function to setup switch for notch from manage switch ----------*/

    var isNotchInflated: Boolean = false

    /**
     * The `inflateNotchCard` function is an Android function that is used to inflate and bind the notch card layout to an existing view.
     * This function is responsible for inflating the layout and binding the necessary views to the activity.
     * It is also responsible for setting up the switch and adding the necessary listeners.
     */
    fun inflateNotchCard() {

        //function to setup dynamic island switch
        if (binding.enableZenteNixLayoutCopy.parent != null) {

            // The stub still has a parent, so it has not been inflated yet; the flag still stops a
            // second inflate in this branch.
            if (isNotchInflated) return

            // inflate() replaces the stub in the hierarchy, so every later call takes the else
            // branch.
            val inflated = binding.enableZenteNixLayoutCopy.inflate()
            val notchBinding = NotchCardLayoutBinding.bind(inflated)
            // The switch starts checked each time the card is first inflated.
            notchBinding.viewstubNotchSwitch.isChecked = true
            isNotchInflated = true
            notchBinding.viewstubNotchSwitch.setOnClickListener(
                ClickDispatcher(
                    5,
                    inflated,
                    notchBinding
                )
            )
            notchBinding.root.setOnClickListener(
                com.applovin.mediation.nativeAds.ShellClickListener(
                    inflated,
                    5
                )
            )
        } else {
            // The stub is already inflated, so setting VISIBLE shows the existing card again
            // instead of inflating a new one.
            isNotchInflated = true
            binding.enableZenteNixLayoutCopy.visibility = View.VISIBLE
        }

    }

    var isDarkModeEnabled: Boolean = false

    /** Set when the language screen's Next button restarts the app. */
    var nextBtnClick: Boolean = false

    /**
     * Depends on navController having been assigned in onCreate.
     */
    fun navigate(id: Int) = navController.navigate(id)

    /*------------ function to setup switch for notification from manage switch ----------*/

    var isNotificationInflated: Boolean = false
    /**
     * Follows the same one-time inflate pattern as inflateNotchCard. The card, its switch and its
     * root each get a ViewHideClickListener with codes 3, 4 and 5.
     */
    fun inflateNotificationCard() {
        if (binding.zenteNixNotificationViewStub.parent != null) {
            if (isNotificationInflated) return
            val inflated = binding.zenteNixNotificationViewStub.inflate()
            val binding13 = NotificationCardLayoutBinding.bind(inflated)
            isNotificationInflated = true
            binding13.notificationCard.setOnClickListener(
                ViewHideClickListener(
                    inflated,
                    this, 3
                )
            )
            binding13.notificationSwitch.setOnClickListener(
                ViewHideClickListener(
                    inflated,
                    this,
                    4
                )
            )
            binding13.root.setOnClickListener(
                ViewHideClickListener(
                    inflated,
                    this,
                    5
                )
            )

        } else {
            Log.i("Main_Activity_Tag", "inflateNotificationZenteNixViewStub:inside else ")
            // Unlike the notch card, an already visible card returns early without touching the
            // flag.
            if (binding.zenteNixNotificationViewStub.visibility == View.VISIBLE) return
            binding.zenteNixNotificationViewStub.visibility = View.VISIBLE
            isNotificationInflated = true
        }
    }


    //billing session
    fun openPremiumScreen() {
        // The shared flag decides which of the two premium screens is opened.
        if (ub.t1_2.i) {
            startActivity(Intent(this@MainActivity, NewPremiumActivity::class.java))
        } else {
            startActivity(Intent(this@MainActivity, PremiumActivity::class.java))
        }
    }


}
