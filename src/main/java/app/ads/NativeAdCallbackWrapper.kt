/*
 * Wraps a nullable NativeAd callback as a function object; each kind value forwards the ad
 * unchanged to the wrapped callback.
 */
package app.ads

import com.google.android.gms.ads.nativead.NativeAd

internal class NativeAdCallbackWrapper(val kind: Int, val callback: (NativeAd?) -> Unit) : (NativeAd?) -> Unit {
    override fun invoke(ad: NativeAd?) {
        when (kind) {
            0 -> callback(ad)
            else -> callback(ad)
        }
    }
}
