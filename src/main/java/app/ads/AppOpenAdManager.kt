/*
 * Keeps an app-open ad loaded and shows it when the whole process comes back to the foreground.
 * Construction registers the object for per-activity callbacks, which track the current non-ad
 * activity, and for process lifecycle events. On ON_START it checks the ads switch, two time gaps
 * and the enable flag. It then either attaches an AdCallbackWrapper of kind 0 and launches the
 * show, or starts a new load. That wrapper's dismiss path clears appOpenAd and calls fetchAd
 * again, which closes the load, show and reload cycle.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.control.center.ioscontrol.R
import com.example.controlcenter.MyApplication
import com.example.controlcenter.ui.activities.MainActivity
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Passing the application lets the instance register its own lifecycle callbacks and supply the
 * context for loading ads.
 */
class AppOpenAdManager(val application: MyApplication) :
    LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * A non-null ad counts as available only together with a recent loadTime; the dismiss path
     * sets it back to null.
     */
    var appOpenAd: AppOpenAd? = null
    /**
     * Replaced on each fetchAd that gets past the early returns; reading it before the first such
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var loadCallback: AppOpenAdLoadListener
    var currentActivity: Activity? = null
    var loadTime: Long = 0
    var lastShowTime: Long = 0
    var showStartTime: Long = 0

    /**
     * Registration happens at construction, so callbacks start arriving as soon as the object
     * exists.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
    companion object {
        /**
         * Minutes are not capped at 59. For example, 125,000 ms gives 02(m):05(s) and 3,600,000 ms
         * gives 60(m):00(s).
         */
        fun formatDuration(timeInMillis: Long): String {
            val minutes = timeInMillis / 60000
            val seconds = (timeInMillis % 60000) / 1000
            return "%02d(m):%02d(s)".format(minutes, seconds)
        }

        var isShowingAd = false
        // A field, since the premium screens' Java listener writes it.
        @JvmField
        var appOpenEnabled = true
    }


    fun fetchAd() {
        if (AppConfig.adsDisabled) {
            return
        }
        // An ad still inside its validity window is kept, so repeated calls do not start duplicate
        // loads.
        if (isAdAvailable()) {
            return
        }
        loadCallback = AppOpenAdLoadListener(this)
        try {
            val request = AdRequest.Builder().build()
            AppOpenAd.load(
                    application,
                    application.getString(R.string.admob_app_open),
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    loadCallback
            )
            Log.i("app_open_ad_log", "fetchAd: Loading AppOpen Ad")

        } catch (e: Exception) {
            // Exceptions from building the request or starting the load are only logged, so
            // callers continue normally.
            Log.i("app_open_ad_log", "fetchAd: EXCEPTION: $e")
        }
    }

    // A loaded ad counts as available for four hours.
    fun isAdAvailable(): Boolean {
        // The window is 14,400,000 ms; an ad loaded 14,399,999 ms ago is still available and one
        // loaded 14,400,000 ms ago is not.
        return appOpenAd != null && (Date().time - loadTime) < 4 * 3600000L
    }

    /**
     * Null events are ignored. The event is lowercased with Locale.ROOT so the name does not
     * depend on the device locale, and it serves as both the bundle key and the value. The shared
     * analytics instance is created on first use.
     */
    fun logAnalyticsEvent(event: String?) {
        if (event == null) {
            return
        }
        val anEvent = event.lowercase(Locale.ROOT)
        val bundle = Bundle().apply {
            putString(anEvent, anEvent)
        }
        if (MainActivity.analytics == null) {
            MainActivity.analytics = FirebaseAnalytics.getInstance(application.applicationContext)
        } else {
            Log.i("ANAL_TAG", "postAnalytic:$event")
        }
        MainActivity.analytics?.a(bundle, anEvent)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Ad activities are skipped, so currentActivity keeps pointing at the app's own screen
        // while an ad is full screen.
        if (activity !is AdActivity) currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // This clears the reference for any destroyed activity, so it stays null until the next
        // create, start, resume, pause, stop or save callback.
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity !is AdActivity) currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity !is AdActivity) currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity !is AdActivity) currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity !is AdActivity) currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity !is AdActivity) currentActivity = activity
    }

    /**
     * Process-level ON_START fires when the app as a whole moves to the foreground, not once for
     * each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The gaps are truncated to whole seconds, so 3,999 ms gives 3 and is blocked, while 4,000
        // ms gives 4 and passes. With lastShowTime still 0, the first gap always passes.
        if (!AppConfig.adsDisabled) {
            Log.d(
                    "app_open_ad_log",
                    "$isShowingAd, ${isAdAvailable()}, ${AdHelper.isShowing} , $appOpenEnabled"
            )
            // Only show when more than three seconds have passed since the last dismissal.
            if (TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis - lastShowTime).toInt() > 3 &&
                    TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis - AdHelper.lastFullScreenDismissTime).toInt() > 3 &&
                    appOpenEnabled
            ) {
                Log.d("app_open_ad_log", "$isShowingAd, ${isAdAvailable()}, ${AdHelper.isShowing}")
                // The ad is shown only if none is already showing, a loaded ad is still within its
                // window and AdHelper.isShowing is false.
                if (!isShowingAd && isAdAvailable() && !AdHelper.isShowing) {
                    Log.d("app_open_ad_log", "Will show ad.")
                    val callback = AdCallbackWrapper(this, 0)

                    // The callback is attached before the show is launched, so the show events
                    // reach the kind 0 branches that set and clear the showing flags.
                    appOpenAd?.fullScreenContentCallback = callback
                    CoroutineScope(Dispatchers.Main).launch { showAppOpenAdCoroutine(null) }
                } else {
                    Log.d("app_open_ad_log", "Can not show ad.")
                    // If the ad was blocked only by a showing flag while still available, fetchAd
                    // returns early and no new load starts.
                    fetchAd()
                }
            }
        }
        Log.d("app_open_ad_log", "onStart")
    }
}
