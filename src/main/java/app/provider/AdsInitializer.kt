/*
 * Starts FirebaseBootstrap and then the Google Mobile Ads SDK, passing an AdsInitListener built
 * from the same application.
 */
package app.provider

import com.example.controlcenter.MyApplication
import com.google.android.gms.ads.MobileAds
import db.FirebaseBootstrap

class AdsInitializer(private val application: MyApplication) {
    fun initialize() {
        FirebaseBootstrap.initialize(application)
        MobileAds.initialize(application, AdsInitListener(application))
    }
}
