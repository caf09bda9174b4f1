// Shared by the ad and consent stand-ins (Google Mobile Ads, UMP): whether a request can go out,
// and posting callbacks on the main looper the way the SDKs deliver them.
package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

public final class AdNetwork {
    /** Domain of the errors the ad stand-ins report themselves. */
    public static final String DOMAIN = "com.google.android.gms.ads";

    private AdNetwork() {
    }

    /** Online means the device has an active network; without one every request fails. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && manager.getActiveNetwork() != null;
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** What a load reports when the device is offline (code 2, a network error). */
    public static LoadAdError networkError() {
        return new LoadAdError(2, "Network error: the device is offline.", DOMAIN);
    }
}
