/*
 * Drives the splash progress. It checks once whether the active network uses Wi-Fi, cellular or
 * Ethernet and picks the step delay from that. It then runs one SplashAdProgressCoroutine step on
 * the main thread per delay until fragment.progressComplete is true.
 */
package app.onboarding

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.example.controlcenter.ui.fragments.onboarding.SplashFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SplashNetworkCoroutine(private val fragment: SplashFragment, private val context: Context) {
    suspend fun run() {

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Stays false with no active network, no capabilities, or any other transport; whether
        // internet access is validated is not checked.
        var hasNetwork = false

        val network = connectivityManager.activeNetwork
        if (network != null) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                ) {
                    hasNetwork = true
                }
            }
        }

        // Progress steps are slower while a network connection is available
        fragment.delayMillis =
            if (hasNetwork) 150L else 30L

        // Checked before every step, so nothing runs if progress is already complete; for example,
        // 100 steps wait about 15 s with a network versus 3 s without.
        while (!fragment.progressComplete) {
            withContext(Dispatchers.Main) {
                SplashAdProgressCoroutine(fragment, null).invoke(this, null)
            }
            delay(fragment.delayMillis)
        }
    }

}
