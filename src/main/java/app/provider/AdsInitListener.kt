package app.provider

import android.util.Log
import com.example.controlcenter.MyApplication
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Told when MobileAds.initialize has finished; the ads load on their own screens afterwards. */
class AdsInitListener(private val application: MyApplication) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        Log.i("ads_init_log", "onInitializationComplete: ${application.packageName}")
    }
}
