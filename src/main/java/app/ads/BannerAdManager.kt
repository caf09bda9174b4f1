package app.ads

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.example.controlcenter.ui.activities.MainActivity
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

class BannerAdManager(val activity: FragmentActivity) {
    var bannerAd: AdView? = null
    val logTag = "banner_ad_log"

    companion object {
        /**
         * Logs one analytics event. The bundle carries the lowercased raw name and the derived
         * event name, each as its own key and value.
         */
        fun logAnalyticsEvent(activity: Activity, name: String) {
            val locale = Locale.ROOT
            val logKey = name.lowercase(locale)
            val eventBundle = Bundle().apply {
                putString(logKey, logKey)
            }
            // The shared analytics instance is created on first use.
            if (MainActivity.Companion.analytics == null) {
                MainActivity.Companion.analytics = FirebaseAnalytics.getInstance(activity)
            }
            // Names over 40 characters lose their underscores and are then cut to 40 characters
            val eventName = name.replace(" ", "_").let { intermediate ->
                if (intermediate.length > 40) {
                    // For example, a 45-character name with 6 underscores shrinks to 39 and is
                    // kept whole; with 2 underscores it shrinks to 43 and is cut to 40.
                    val withoutUnderscores = intermediate.replace("_", "")
                    if (withoutUnderscores.length > 40) {
                        withoutUnderscores.substring(0, minOf(withoutUnderscores.length, 40))
                    } else {
                        withoutUnderscores
                    }
                } else {
                    intermediate
                }
            }.lowercase(locale)
            eventBundle.putString(eventName, eventName)

            MainActivity.Companion.analytics?.a(eventBundle, eventName)
            Log.i("ANAL_TAG", "postAnalytic:$eventName")
        }
    }

}
