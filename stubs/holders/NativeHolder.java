// Stand-in for the InMobi AdMob adapter's InMobiNativeWrapper: the native ad a load goes to.
package holders;

import com.inmobi.ads.InMobiNative;

public final class NativeHolder {
    public InMobiNative nativeAd;
}
